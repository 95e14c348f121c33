/*
 * Base for outgoing requests with no direct answer; it fixes the UNIDIRECTIONAL type, and the
 * frame stays empty until the subclass loads its payload.
 */
package com.calvoza.dcc.xpressnet;

/**
 * A request the command station does not answer directly; any change it causes comes back as a
 * broadcast notification.
 */
public abstract class AbstractXpressNetUnidirectional extends AbstractXpressNetMessage {

    protected AbstractXpressNetUnidirectional(MessageClass messageClass, XpressNetRequestType requestType) {
        super(messageClass, MessageType.UNIDIRECTIONAL, requestType);
    }
}
