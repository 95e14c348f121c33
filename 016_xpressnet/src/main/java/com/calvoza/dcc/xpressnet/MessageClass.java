/*
 * Groups XpressNet messages by subject; each message constructor takes one of these constants.
 */
package com.calvoza.dcc.xpressnet;

/**
 * The class of an XpressNet message: driving (OPERATION), command station state (SYSTEM) or
 * programming track (PROGRAMMATION).
 */
public enum MessageClass {
    OPERATION,
    SYSTEM,
    PROGRAMMATION
}
