/*
 * Frames XpressNet messages in both directions: outgoing ones are built from a request type and a
 * payload into header, data and xor byte, and received ones keep their bytes as given. The
 * request, response, notification and unidirectional subclasses only fix the message type passed
 * here. The frame lives in the buffer inherited from AbstractMessage, filled by loadBuffer or by
 * the frame constructor, and getPayload reads the data back out of it.
 */
package com.calvoza.dcc.xpressnet;

import com.calvoza.dcc.core.AbstractMessage;

/**
 * Wire layout: one header byte (group in the high nibble, data length in the low nibble), the
 * data bytes, then the xor of all bytes before it.
 */
public abstract class AbstractXpressNetMessage extends AbstractMessage {

    private MessageType messageType;
    private XpressNetRequestType requestType;

    /**
     * An outgoing message. The frame holds no data until the subclass loads its payload.
     */
    protected AbstractXpressNetMessage(MessageClass messageClass, MessageType messageType, XpressNetRequestType requestType) {
        super();
        this.messageType = messageType;
        this.requestType = requestType;
        // Runs after requestType is set, because the header is built from it; the result is a
        // two-byte frame whose length nibble is 0 and whose xor equals the header.
        loadXpressNetBuffer(new byte[0]);
    }

    /**
     * A received message: the frame is kept as received, header and xor included.
     */
    protected AbstractXpressNetMessage(MessageClass messageClass, MessageType messageType, byte[] frame) {
        super(frame);
        this.messageType = messageType;
        this.requestType = null;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    /**
     * The data bytes: the frame less its header and its xor byte.
     */
    public byte[] getPayload() {
        // A frame shorter than two bytes gives an empty payload instead of a negative array size.
        byte[] payload = new byte[Math.max(0, buffer.length - 2)];
        for (int i = 0; i < payload.length; i++) {
            payload[i] = buffer[i + 1];
        }
        return payload;
    }

    /**
     * Builds the frame: header from the request group and the payload length, the payload, then
     * the xor of both.
     */
    protected void loadXpressNetBuffer(byte[] payload) {
        byte[] frame = new byte[payload.length + 2];
        // For a key with high nibble 0x2 and the one-byte payload 0x81, the header is 0x21 and the
        // xor byte is 0x21 ^ 0x81 = 0xA0.
        frame[0] = (byte) ((requestType.getKey() & 0xF0) | (payload.length & 0x0F));
        byte xor = frame[0];
        for (int i = 0; i < payload.length; i++) {
            frame[i + 1] = payload[i];
            xor ^= payload[i];
        }
        frame[frame.length - 1] = xor;
        loadBuffer(frame);
    }
}
