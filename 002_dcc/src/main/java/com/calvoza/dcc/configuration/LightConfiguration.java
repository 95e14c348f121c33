/*
 * Decoder configuration part listing the light channels.
 */
package com.calvoza.dcc.configuration;

import java.util.List;

public interface LightConfiguration
    extends DecoderConfiguration
{
  public List<LightChannel> getChannels();
}
