/*
 * Receives the gateway bind and unbind events fired from DccServiceImpl's allocate and release
 * calls.
 */
package com.calvoza.dcc.core;

public interface DccServiceListener {

    void onGatewayBind (Gateway gateway);

    void onGatewayUnbind (Gateway gateway);

}
