package com.calvoza.dcc.core;

/**
 * Exception thrown when an invalid DCC message is decoded.
 *
 */
public class InvalidMessageException extends Exception
{
    //--------------------------------------------------------------------------
    //  Constants
    //--------------------------------------------------------------------------

    /**
     * Serial version UID used by serialization.
     */
    private static final long serialVersionUID = 7385504841217298540L;
}
