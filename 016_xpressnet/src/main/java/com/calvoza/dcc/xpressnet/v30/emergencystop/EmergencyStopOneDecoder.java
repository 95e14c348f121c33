/*
 * Builds the request that emergency-stops one decoder. The parent receives the OPERATION class and
 * the EMERGENCY_STOP_ONE_DECODER type, and the payload carries only the decoder address.
 */
package com.calvoza.dcc.xpressnet.v30.emergencystop;

import com.calvoza.dcc.xpressnet.AbstractXpressNetUnidirectional;
import com.calvoza.dcc.xpressnet.MessageClass;
import com.calvoza.dcc.xpressnet.XpressNetAddress;
import com.calvoza.dcc.xpressnet.XpressNetRequestType;

/**
 * Unidirectional Request to Emergency Stop a single Decoder
 */
public class EmergencyStopOneDecoder extends AbstractXpressNetUnidirectional {

    public EmergencyStopOneDecoder(int address)
    {
        super(MessageClass.OPERATION, XpressNetRequestType.EMERGENCY_STOP_ONE_DECODER);
        // The two bytes are the address high byte followed by the low byte, both split out by
        // XpressNetAddress.
        byte[] buffer = new byte[2];
        buffer[0] = XpressNetAddress.getHighByte(address);
        buffer[1] = XpressNetAddress.getLowByte(address);
        loadXpressNetBuffer(buffer);
    }
}
