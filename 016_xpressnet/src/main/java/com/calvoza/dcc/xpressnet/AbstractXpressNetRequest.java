/*
 * Base for outgoing requests that expect an answer; it fixes the REQUEST type and starts from an
 * empty frame built from the request type.
 */
package com.calvoza.dcc.xpressnet;

/**
 * A request the command station answers with a response.
 */
public abstract class AbstractXpressNetRequest extends AbstractXpressNetMessage {

    protected AbstractXpressNetRequest(MessageClass messageClass, XpressNetRequestType requestType) {
        super(messageClass, MessageType.REQUEST, requestType);
    }
}
