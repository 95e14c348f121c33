/*
 * Stand-in for com.calvoza.trainopedia.common.types.ConnectionDefinition, an outside package that can't be had here.
 * Only the members this project calls; written from its callers.
 */
package com.calvoza.trainopedia.common.types;

public record ConnectionDefinition(ConnectionType connectionType, PinDefinition pin, WireColor wireColor,
        SignalIdentifier signal, String comment) {
}
