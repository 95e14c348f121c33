/*
 * Tags each message with its role; the abstract base class a message extends sets the tag.
 */
package com.calvoza.dcc.xpressnet;

/**
 * The direction and role of an XpressNet message. A REQUEST waits for its RESPONSE, a
 * NOTIFICATION is sent by the station on its own and an UNIDIRECTIONAL request gets no answer.
 */
public enum MessageType {
    REQUEST,
    RESPONSE,
    NOTIFICATION,
    UNIDIRECTIONAL
}
