/*
 * Control states that a DecoderController reports from getControlState.
 */
package com.calvoza.dcc.core;

public enum DecoderControlState {
    UNAVAILABLE,
    PENDING,
    LOCAL,
    REMOTE
}
