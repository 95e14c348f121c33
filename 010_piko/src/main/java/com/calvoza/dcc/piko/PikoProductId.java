/*
 * Catalogue of PIKO decoder products. Each entry holds a designation, a socket type, a numeric
 * product code and the connection list taken from that socket's pinout. The decoder type reads
 * these through the getters, and fromCode maps a numeric code back to a constant.
 */
package com.calvoza.dcc.piko;

import com.calvoza.trainopedia.common.types.ConnectionDefinition;
import com.calvoza.trainopedia.common.types.SocketType;

import java.util.List;

/**
 * Represents a set of product IDs for PIKO decoders.
 *
 */
public enum PikoProductId {
    GENERIC_PIKO("Generic PIKO", SocketType.UNKNOWN, 0);

    private String designation;
    private SocketType socketType;
    private int product;
    private List<ConnectionDefinition> connections;

    PikoProductId(String designation, SocketType socketType, int product) {
        this.designation = designation;
        this.socketType = socketType;
        this.product = product;

        // Connections are fixed once, at construction, from the socket pinout; getConnections
        // returns this stored list rather than asking the socket again.
        this.connections = socketType.getPinout();
    }

    @Override
    public String toString() {
        return designation;
    }

    public String getDesignation() {
        return designation;
    }

    public SocketType getSocketType() {
        return socketType;
    }

    /**
     * The code is stored as an int but exposed as text, so GENERIC_PIKO yields "0".
     */
    public String getProduct() {
        return String.valueOf(product);
    }

    public List<ConnectionDefinition> getConnections() {
        return connections;
    }

    /**
     * Scans the constants in order, and an unmatched code falls back to GENERIC_PIKO rather than
     * null. For example, fromCode(0) returns GENERIC_PIKO by a match, and fromCode(42) returns it
     * by the fallback.
     */
    public static PikoProductId fromCode(int code) {
        for (PikoProductId item : PikoProductId.values()) {
            if (item.product == code) {
                return item;
            }
        }

        return GENERIC_PIKO;
    }
}
