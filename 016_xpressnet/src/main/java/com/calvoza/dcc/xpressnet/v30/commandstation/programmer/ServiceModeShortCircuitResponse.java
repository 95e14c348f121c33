/*
 * Wraps a received buffer as a programming-class response, with no fields decoded beyond what the
 * base class keeps.
 */
package com.calvoza.dcc.xpressnet.v30.commandstation.programmer;

import com.calvoza.dcc.xpressnet.AbstractXpressNetResponse;
import com.calvoza.dcc.xpressnet.MessageClass;

public class ServiceModeShortCircuitResponse extends AbstractXpressNetResponse {
	public ServiceModeShortCircuitResponse(byte[] buffer) {
		super(MessageClass.PROGRAMMATION, buffer);
	}
}
