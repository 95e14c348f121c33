package com.calvoza.dcc.core;

/**
 * Listener interface to port adapter events.
 *
 */
public interface PortAdapterListener
{
    //--------------------------------------------------------------------------
    //  Methods
    //--------------------------------------------------------------------------

    /**
     * Event invoked on port adapter closing.
     * @param adapter Closing port adapter.
     */
    void onClose(PortAdapter adapter);

    /**
     * Event invoked on data receive.
     * @param adapter Receiving port adapter.
     * @param data    Received data.
     */
    void onReceive(PortAdapter adapter, byte[] data);
}
