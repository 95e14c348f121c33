/*
 * Base for broadcasts from the command station, built from the received frame and typed as
 * NOTIFICATION.
 */
package com.calvoza.dcc.xpressnet;

/**
 * A received message the command station sends on its own, such as a power state broadcast.
 */
public abstract class AbstractXpressNetNotification extends AbstractXpressNetMessage {

    protected AbstractXpressNetNotification(MessageClass messageClass, byte[] frame) {
        super(messageClass, MessageType.NOTIFICATION, frame);
    }
}
