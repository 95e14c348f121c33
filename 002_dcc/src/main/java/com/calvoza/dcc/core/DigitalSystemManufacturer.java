/*
 * Makers of digital systems, as reported by gateway factories and gateway identifications.
 */
package com.calvoza.dcc.core;

public enum DigitalSystemManufacturer {
    LENZ,
    ROCO,
    DIGIKEIJS,
    CALVOZA
}
