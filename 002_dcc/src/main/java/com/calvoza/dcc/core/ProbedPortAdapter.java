package com.calvoza.dcc.core;

import java.util.UUID;

/**
 * Describes a probed port adapter and the command station is has access to.
 * Instances of this class are generally created by command station factories (CSF) when their call to Create Probe is successful.
 * It uses the CSF to probe port adapters, test that the response messages of the adapters are legitimate and  interpret its response messages.
 *
 */
public class ProbedPortAdapter
{
    //--------------------------------------------------------------------------
    //  Fields
    //--------------------------------------------------------------------------

    /**
     * Uuid of the entity.
     */
    private UUID uuid = UUID.randomUUID();

    /**
     * Port adapter used to probe a command station device.
     */
    private PortAdapter portAdapter;

    /**
     * Identification information returned by the application of the probe of the port adapter interface.
     */
    private GatewayIdentification commandStationIdentification;

    //--------------------------------------------------------------------------
    //  Properties
    //--------------------------------------------------------------------------

    /**
     * Gets the UUID of the entity.
     * @return The UUID of the entity.
     */
    public UUID getUuid()
    {
        // Random per instance and kept unchanged when the port or identification is replaced
        // through the setters.
        return uuid;
    }

    /**
     * Gets the port adapter used to probe a command station device.
     * @return The port adapter.
     */
    public PortAdapter getPortAdapter()
    {
        return portAdapter;
    }

    /**
     * Sets the port adapter used to probe a command station device.
     * @param portAdapter The port adapter.
     */
    public void setPortAdapter(PortAdapter portAdapter)
    {
        this.portAdapter = portAdapter;
    }

    /**
     * Gets the identification information returned by the application of the probe of the port adapter interface.
     * @return The identification information.
     */
    public GatewayIdentification getGatewayIdentification()
    {
        // Named after gateways, while the setter and constructor parameter still speak of command
        // stations; both access the same field.
        return this.commandStationIdentification;
    }

    /**
     * Sets the identification information returned by the application of the probe of the port adapter interface.
     * @param commandStationIdentification Identification information.
     */
    public void setCommandStationIdentification(GatewayIdentification commandStationIdentification)
    {
        this.commandStationIdentification = commandStationIdentification;
    }

    //--------------------------------------------------------------------------
    //  Constructors
    //--------------------------------------------------------------------------

    /**
     * Complete constructor.
     * @param portAdapter                  Port address (serial, ..) used to probe the device.
     * @param commandStationIdentification Identification information returned by the application of the probe of the port adapter interface.
     */
    public ProbedPortAdapter(PortAdapter portAdapter, GatewayIdentification commandStationIdentification)
    {
        // Neither argument is checked, so a null port or identification is stored as given.
        this.portAdapter = portAdapter;
        this.commandStationIdentification = commandStationIdentification;
    }
}
