package com.calvoza.dcc.core;

/**
 * The listener for events occurring to a motor device.
 *
 */
public interface MotorControllerListener
{
    //--------------------------------------------------------------------------
    //  Methods
    //--------------------------------------------------------------------------

    /**
     * Method called on motor controller state changes.
     * @param motorController The modified motor controller.
     */
    void onMotorControllerStateChanged(MotorController motorController);
}
