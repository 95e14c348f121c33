/*
 * Wraps a received multi-unit error notification buffer under the OPERATION message class. It
 * decodes no fields of its own.
 */
package com.calvoza.dcc.xpressnet.v30.multifunctiondecoder;

import com.calvoza.dcc.xpressnet.AbstractXpressNetResponse;
import com.calvoza.dcc.xpressnet.MessageClass;

/**
 * Multi Unit Error Notification response
 */
public class MultiUnitErrorNotification extends AbstractXpressNetResponse {

    public MultiUnitErrorNotification(byte[] xpressBuffer) {
        super(MessageClass.OPERATION, xpressBuffer);
    }

}
