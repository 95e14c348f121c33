/*
 * Decodes a paged- or register-mode result the same way as the direct-mode response. Byte 2 gives
 * the CV, with 0 read as 256, and byte 3 gives the value as 0–255.
 */
package com.calvoza.dcc.xpressnet.v30.commandstation.programmer;

import com.calvoza.dcc.xpressnet.AbstractXpressNetResponse;
import com.calvoza.dcc.xpressnet.MessageClass;

@Deprecated
public class ServiceModePagedAndRegisterModeResultResponse extends AbstractXpressNetResponse {

	private int cv;
	private int value;

	public ServiceModePagedAndRegisterModeResultResponse(byte[] buffer) {
		super(MessageClass.PROGRAMMATION, buffer);

		cv = buffer[2] & 0xFF;
		if (cv == 0) {
			cv = 256;
		}

		// For example, byte -1 (0xff) becomes 255.
		value = buffer[3] >= 0
				? buffer[3] : 256 + buffer[3];
	}

	public int getCV() {
		return cv;
	}

	public int getValue() {
		return value;
	}

}
