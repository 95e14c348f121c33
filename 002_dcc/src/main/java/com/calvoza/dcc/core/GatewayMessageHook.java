package com.calvoza.dcc.core;

/**
 * Message hooks are used to be notified of received messages.
 *
 */
public interface GatewayMessageHook
{
    //--------------------------------------------------------------------------
    //  Methods
    //--------------------------------------------------------------------------

    /**
     * Invoked by CSP upon reception of a matching message.
     * @param message Message being received.
     * @return False to uninstall the hook from CSP, true otherwise.
     */
    boolean onMessageReceived(Message message);
}
