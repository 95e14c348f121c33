package com.calvoza.dcc.core;

/**
 * Describes a detected command station: vendor, model, designation, serial, and protocol family
 * and version. The version is split into two digits, for example 3.6 as high 3 and low 6.
 * isSupported, isTraction and isAccessory are independent flags. createInstance builds the gateway
 * on the given port adapter.
 */
public interface GatewayIdentification {

    /**
     * Returns the manufacturer of the system
     *
     * @return System manufacturer
     */
    DigitalSystemManufacturer getManufacturer();

    /**
     * Returns the model of the command station.
     *
     * @return Gateway model
     */
    String getModel();

    /**
     * Returns the designation of the command station.
     *
     * @return Gateway designation
     */
    String getDesignation();

    /**
     * Returns the serial number of the unit.
     *
     * @return Gateway serial number
     */
    String getSerial();

    /**
     * Returns the supported protocol familly
     *
     * @return Supported protocol familly
     */
    ProtocolFamilly getProtocolFamilly();

    /**
     * Supported protocol version, high order digit
     *
     * @return High order digit
     */
    int getProtocolVersionHigh();

    /**
     * Supported protocol version, low order digit
     *
     * @return Low order digit
     */
    int getProtocolVersionLow();

    /**
     * Test if the gateway is supported by the implementation
     *
     * @return {@code true} if the gateway is supported, {@code false} otherwise
     */
    boolean isSupported();

    /**
     * Test if the gateway supports a traction system
     *
     * @return {@code true} if the gateway supports traction, {@code false} otherwise
     */
    boolean isTraction();

    /**
     * Test if the gateway supports an accessory system
     *
     * @return {@code true} if the gateway supports accessories, {@code false} otherwise
     */
    boolean isAccessory();

    /**
     * Create a gateway instance corresponding to the identification
     *
     * @param portAdapter Port adapter to use
     *
     * @return Created gateway instance
     */
    Gateway createInstance(PortAdapter portAdapter);
}
