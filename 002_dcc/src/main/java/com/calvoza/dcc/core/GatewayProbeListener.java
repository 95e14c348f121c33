package com.calvoza.dcc.core;

/**
 * The listener for CP probe facility.
 *
 */
public interface GatewayProbeListener
{
    //--------------------------------------------------------------------------
    //  Methods
    //--------------------------------------------------------------------------

    /**
     * Method called on successful auto-detection of a command station on a port.
     * @param portAdapter                  Port adapter having a matching command station.
     * @param commandStationIdentification Identification information of the found command station.
     */
    void onProbeSuccess(PortAdapter portAdapter, GatewayIdentification commandStationIdentification);

    /**
     * Method called on failed auto-detection.
     * @param portAdapter Probed port adapter.
     */
    void onProbeFailed(PortAdapter portAdapter);
}
