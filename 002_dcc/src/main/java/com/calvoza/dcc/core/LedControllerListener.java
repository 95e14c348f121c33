package com.calvoza.dcc.core;

/**
 * The listener for events occurring to an LED controller device.
 *
 */
public interface LedControllerListener
{
    //--------------------------------------------------------------------------
    //  Methods
    //--------------------------------------------------------------------------

    /**
     * Method called on LED controller state changes.
     * @param ledController The modified ledController.
     */
    void onLedControllerStateChanged(LedController ledController);
}
