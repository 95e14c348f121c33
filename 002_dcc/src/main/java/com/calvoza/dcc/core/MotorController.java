package com.calvoza.dcc.core;

/**
 * Interface that defines the basic manipulation of a motor controller.
 *
 */
public interface MotorController extends Device
{
    /**
     * Adds a listener.
     * @param listener The listener.
     */
    void addMotorControllerListener(MotorControllerListener listener);

    /**
     * Removes a listener.
     * @param listener The listener.
     */
    void removeMotorControllerListener(MotorControllerListener listener);
}
