package com.calvoza.dcc.core;

/**
 * Interface that defines the basic manipulation of a LED controller.
 *
 */
public interface LedController extends Device
{
    /**
     * Adds a listener.
     * @param listener The listener.
     */
    void addLedControllerListener(LedControllerListener listener);

    /**
     * Removes a listener.
     * @param listener The listener.
     */
    void removeLedControllerListener(LedControllerListener listener);
}
