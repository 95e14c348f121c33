/*
 * Base for received answers; the frame is kept as received and typed as RESPONSE.
 */
package com.calvoza.dcc.xpressnet;

/**
 * A received answer to a request; it completes the pending XpressNetTransaction.
 */
public abstract class AbstractXpressNetResponse extends AbstractXpressNetMessage {

    protected AbstractXpressNetResponse(MessageClass messageClass, byte[] frame) {
        super(messageClass, MessageType.RESPONSE, frame);
    }
}
