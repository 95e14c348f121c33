package com.calvoza.dcc.core;

import java.util.EnumSet;

/**
 * The listener for events occurring to a PowerSupply device.
 *
 */
public interface PowerSupplyListener
{
    //--------------------------------------------------------------------------
    //  Methods
    //--------------------------------------------------------------------------

    /**
     * Method called on PowerSupply state changes.
     * @param powerSupply The modified power supply.
     * @param states      The new electrical state.
     */
    void onPowerSupplyStateChanged(PowerSupply powerSupply, EnumSet<PowerSupplyState> states);
}
