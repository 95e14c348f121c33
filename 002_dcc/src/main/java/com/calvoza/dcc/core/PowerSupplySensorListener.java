package com.calvoza.dcc.core;

/**
 * The listener for events occurring to a PowerSupplySensor.
 *
 */
public interface PowerSupplySensorListener
{
    //--------------------------------------------------------------------------
    //  Methods
    //--------------------------------------------------------------------------

    /**
     * Method called on PowerSupplySensor state changes.
     * @param powerSupplySensor The modified power supply sensor.
     */
    void onPowerSupplySensorStateChanged(PowerSupplySensor powerSupplySensor);
}
