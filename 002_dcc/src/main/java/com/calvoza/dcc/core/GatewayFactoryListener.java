package com.calvoza.dcc.core;

/**
 * Notified when a command station connects or disconnects. Both events pass the gateway instance.
 */
public interface GatewayFactoryListener {

    /**
     * Fired when a command station is connected
     *
     * @param gateway Connected command station instance
     */
    void onGatewayConnected(Gateway gateway);

    /**
     * Fired when a command station is disconnected
     *
     * @param gateway Disconnected command station reference
     */
    void onGatewayDisconnected(Gateway gateway);
}
