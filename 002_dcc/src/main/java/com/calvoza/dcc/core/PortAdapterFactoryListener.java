package com.calvoza.dcc.core;

/**
 * Listener interface to port adapter factory events.
 *
 */
public interface PortAdapterFactoryListener
{
    //--------------------------------------------------------------------------
    //  Methods
    //--------------------------------------------------------------------------

    /**
     * Event invoked on port adapter closing.
     * @param portAdapterFactory Target port adapter factory.
     * @param portAdapter        Port adapter.
     */
    void onPortAdapterClosed(PortAdapterFactory portAdapterFactory, PortAdapter portAdapter);

    /**
     * Event invoked on port adapter adding.
     * @param portAdapterFactory Target port adapter factory.
     * @param portAdapter        Added port adapter.
     */
    void onPortAdapterAdded(PortAdapterFactory portAdapterFactory, PortAdapter portAdapter);

    /**
     * Event invoked on port adapter removing.
     * @param portAdapterFactory Target port adapter factory.
     * @param portAdapter        Removed port adapter.
     */
    void onPortAdapterRemoved(PortAdapterFactory portAdapterFactory, PortAdapter portAdapter);

    /**
     * Event invoked on port adapter allocation.
     * @param portAdapterFactory Target port adapter factory.
     * @param portAdapter        Allocated port adapter.
     */
    void onPortAdapterAllocated(PortAdapterFactory portAdapterFactory, PortAdapter portAdapter);

    /**
     * Event invoked on port adapter release.
     * @param portAdapterFactory Target port adapter factory.
     * @param portAdapter        Released port adapter.
     */
    void onPortAdapterReleased(PortAdapterFactory portAdapterFactory, PortAdapter portAdapter);
}
