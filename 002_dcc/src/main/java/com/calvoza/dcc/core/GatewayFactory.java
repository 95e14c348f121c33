package com.calvoza.dcc.core;

import java.util.Collection;

/**
 * One factory per manufacturer. It builds gateway instances and the probe adapters that match a
 * given port adapter type.
 */
public interface GatewayFactory {

    /**
     * Returns the gateway manufacturer
     *
     * @return Manufacturer
     */
    DigitalSystemManufacturer getManufacturer();

    /**
     * Create a new gateway instance
     *
     * @param portAdapter Port adapter to attach to the command station
     * @param identification Command station identification
     *
     * @return Created instance
     */
    Gateway createInstance(PortAdapter portAdapter, GatewayIdentification identification);

    /**
     * Create command station probe adapters
     *
     * @param portAdapterType Port adapter type handled by the adapters
     *
     * @return List of adapters corresponding to the given port adapter type
     */
    Collection<GatewayProbeAdapter> createProbeAdapters(PortAdapterType portAdapterType);
}
