/*
 * Wraps a received emergency-stop notification buffer under the OPERATION message class. It adds
 * no decoded fields of its own.
 */
package com.calvoza.dcc.xpressnet.v30.emergencystop;

import com.calvoza.dcc.xpressnet.AbstractXpressNetResponse;
import com.calvoza.dcc.xpressnet.MessageClass;

/**
 * Emergency Stop Notification Response
 */
public class EmergencyStopNotification extends AbstractXpressNetResponse {

    public EmergencyStopNotification(byte[] xpressBuffer) {
        super(MessageClass.OPERATION, xpressBuffer);
    }
}
