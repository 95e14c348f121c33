package com.calvoza.dcc.core;

/**
 * Interface that describes a message.
 *
 */
public interface Message
{
    //--------------------------------------------------------------------------
    //  Properties
    //--------------------------------------------------------------------------

    /**
     * Gets the underlying buffer of the packet.
     * @return The buffer.
     */
    byte[] getBuffer();

    /**
     * Gets the size of the packet.
     * @return The size.
     */
    int getSize();
}
