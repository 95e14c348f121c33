/*
 * Stand-in for com.calvoza.trainopedia.common.types.WireColor, an outside package that can't be had here.
 * Only the members this project calls; written from its callers.
 */
package com.calvoza.trainopedia.common.types;

public enum WireColor {
    BLACK, BLUE, GREEN, GREY, ORANGE, PURPLE, RED, WHITE, YELLOW
}
