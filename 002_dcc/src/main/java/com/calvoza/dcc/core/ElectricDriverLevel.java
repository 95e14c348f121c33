package com.calvoza.dcc.core;

import java.math.BigDecimal;

/**
 * Pairs a level key with its decimal value. Neither is checked for null.
 */
public class ElectricDriverLevel {

    private BigDecimal value;
    private String key;

    /**
     * @param key Level key
     * @param value Level value
     */
    public ElectricDriverLevel(String key, BigDecimal value) {
        this.key = key;
        this.value = value;
    }

    /**
     * @return the value
     */
    public BigDecimal getValue() {
        return value;
    }

    /**
     * @return the key
     */
    public String getKey() {
        return key;
    }
}
