/*
 * Builds a two-byte register-mode read request. Masking with 0xf keeps only the register's low
 * four bits, so the sent register is 0 to 15; for example 0x13 is sent as 3.
 */
package com.calvoza.dcc.xpressnet.v30.commandstation.programmer;

import com.calvoza.dcc.xpressnet.AbstractXpressNetRequest;
import com.calvoza.dcc.xpressnet.MessageClass;
import com.calvoza.dcc.xpressnet.XpressNetRequestType;
import com.calvoza.dcc.xpressnet.v30.commandstation.CommandStationRequestType;

public class RegisterModeReadRequest extends AbstractXpressNetRequest {

	public RegisterModeReadRequest(byte reg) {
		super(MessageClass.PROGRAMMATION, XpressNetRequestType.COMMAND_STATION);

		byte[] buffer = new byte[2];

		buffer[0] = CommandStationRequestType.REGISTER_MODE_READ.getKey();
		buffer[1] = (byte) (0xf & reg);

		loadXpressNetBuffer(buffer);
	}

}
