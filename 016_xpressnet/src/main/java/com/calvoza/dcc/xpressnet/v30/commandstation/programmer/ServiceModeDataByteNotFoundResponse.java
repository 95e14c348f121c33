/*
 * Wraps a received buffer as a programming-class response. It decodes no fields of its own and
 * keeps only what the base class holds.
 */
package com.calvoza.dcc.xpressnet.v30.commandstation.programmer;

import com.calvoza.dcc.xpressnet.AbstractXpressNetResponse;
import com.calvoza.dcc.xpressnet.MessageClass;

public class ServiceModeDataByteNotFoundResponse extends AbstractXpressNetResponse {
	public ServiceModeDataByteNotFoundResponse(byte[] buffer) {
		super(MessageClass.PROGRAMMATION, buffer);
	}
}
