package com.calvoza.dcc.trainomatic;

import com.calvoza.trainopedia.common.types.ConnectionDefinition;
import com.calvoza.trainopedia.common.types.SocketType;

import java.util.List;

/**
 * Product identifiers known for Trainomatic.
 * 
 *
 */
public enum TrainomaticProductId {

    // Special
    GENERIC_TRAINOMATIC("Generic TRAINOMATIC", SocketType.NMRA_6P, 0);

    /** Designation as provided by the manufacturer */
    private String designation;

    /** Base socket type used by variant */
    private SocketType socketType;

    /** Manufacturer product ID. */
    private int product;

    /** List of connections for particular type */
    private List<ConnectionDefinition> connections;

    /**
     * Constructor
     * 
     * @param designation Designation
     * @param socketType Base socket type
     * @param product Product ID
     */
    private TrainomaticProductId(String designation, SocketType socketType, int product) {

        this.designation = designation;
        this.socketType = socketType;
        this.product = product;
        // Connections are always the base socket's pinout, so variants on the same socket get the
        // same list.
        this.connections = socketType.getPinout();

    } //Constructor


    @Override
    public String toString() {
        // The designation is returned instead of the constant name, for example "Generic
        // TRAINOMATIC".
        return designation;
    }

    /**
     * @return the designation
     */
    public String getDesignation() {
        return designation;
    }

    /**
     * @return the socketType
     */
    public SocketType getSocketType() {
        return socketType;
    }

    /**
     * @return the product ID
     */
    public String getProduct() {
        // Returns the decimal form, for example 0 becomes "0".
        return String.valueOf(product);
    }

    /**
     * @return the connections
     */
    public List<ConnectionDefinition> getConnections() {
        return connections;
    }

    /**
     * Return product by the type code, falling back to the generic product.
     * 
     * @param product The type code required
     * @return Decoder product
     */
    public static TrainomaticProductId fromCode(int product) {

        // Linear scan in declaration order. If two constants share a code, the earlier one wins.
        for (TrainomaticProductId item: values()) {
            if (item.product == product) {
                return item;
            }
        }

        // Unknown codes never yield null. For example, fromCode(42) returns the generic product.
        return GENERIC_TRAINOMATIC;

    } 


}
