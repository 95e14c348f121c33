/*
 * Stand-in for com.calvoza.trainopedia.common.types.PinDefinition, an outside package that can't be had here.
 * Only the members this project calls; written from its callers.
 */
package com.calvoza.trainopedia.common.types;

public enum PinDefinition {
    PIN_1, PIN_2, PIN_3, PIN_4, PIN_5, PIN_6, PIN_7, PIN_8
}
