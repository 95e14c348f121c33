/*
 * Binding states that a DecoderController reports from getBindingState.
 */
package com.calvoza.dcc.core;

public enum DecoderBindingState {
    UNBOUND,
    PENDING,
    BOUND
}
