/*
 * Builds the request that emergency-stops every decoder: it hands the OPERATION class and the
 * EMERGENCY_STOP_ALL_DECODERS type to the parent, then loads an empty payload because the request
 * carries no operand bytes.
 */
package com.calvoza.dcc.xpressnet.v30.emergencystop;

import com.calvoza.dcc.xpressnet.AbstractXpressNetUnidirectional;
import com.calvoza.dcc.xpressnet.MessageClass;
import com.calvoza.dcc.xpressnet.XpressNetRequestType;

/**
 * Unidirectional Request to Emergency Stop all Decoders
 */
public class EmergencyStopAllDecoders extends AbstractXpressNetUnidirectional {

    public EmergencyStopAllDecoders() {
        super(MessageClass.OPERATION, XpressNetRequestType.EMERGENCY_STOP_ALL_DECODERS);
        byte[] buffer = new byte[] {};
        loadXpressNetBuffer(buffer);
    }
}
