/*
 * Stand-in for com.calvoza.trainopedia.common.types.EnergyType, an outside package that can't be had here.
 * Only the members this project calls; written from its callers.
 */
package com.calvoza.trainopedia.common.types;

public enum EnergyType {
    NONE, STEAM, DIESEL, ELECTRICITY
}
