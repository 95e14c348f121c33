package com.calvoza.dcc.core;

/**
 * The listener for events occurring to a command station device.
 *
 */
public interface GatewayListener
{
    //--------------------------------------------------------------------------
    //  Methods
    //--------------------------------------------------------------------------

    /**
     * Method called on command station state changes.
     * @param commandStation The modified command station.
     */
    void onGatewayStateChanged(Gateway commandStation);

    /**
     * Method called on command station disconnection.
     * @param commandStation The disconnected gateway.
     */
    void onGatewayDisconnected(Gateway commandStation);

    /**
     * Method called on the connection of a bus to a command station.
     * @param commandStation The modified gateway.
     * @param bus The modified bus.
     */
    void onBusConnected(Gateway commandStation, Bus bus);

    /**
     * Method called on the disconnection of a bus from a command station.
     * @param commandStation The modified command station.
     * @param bus The modified bus.
     */
    void onBusDisconnected(Gateway commandStation, Bus bus);
}
