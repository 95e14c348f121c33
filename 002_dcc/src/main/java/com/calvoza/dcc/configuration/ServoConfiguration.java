/*
 * Decoder configuration section that lists the decoder's servos.
 */
package com.calvoza.dcc.configuration;

import java.util.List;

public interface ServoConfiguration extends DecoderConfiguration {

	public List<Servo> getServos();

}
