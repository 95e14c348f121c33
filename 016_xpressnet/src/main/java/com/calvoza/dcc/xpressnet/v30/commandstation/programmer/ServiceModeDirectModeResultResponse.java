/*
 * Decodes a direct-mode result: byte 2 is the CV, and byte 3 is the value. The buffer must hold at
 * least four bytes.
 */
package com.calvoza.dcc.xpressnet.v30.commandstation.programmer;

import com.calvoza.dcc.xpressnet.AbstractXpressNetResponse;
import com.calvoza.dcc.xpressnet.MessageClass;

@Deprecated
public class ServiceModeDirectModeResultResponse extends AbstractXpressNetResponse {

	private int cv;
	private int value;

	public ServiceModeDirectModeResultResponse(byte[] buffer) {
		super(MessageClass.PROGRAMMATION, buffer);

		// CV 0 cannot be addressed on the wire, so it stands for 256.
		cv = buffer[2] & 0xFF;
		if (cv == 0) {
			cv = 256;
		}

		// Turns the signed byte into 0–255, so 0xC8 (-56) becomes 200.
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
