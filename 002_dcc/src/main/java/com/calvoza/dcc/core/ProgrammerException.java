package com.calvoza.dcc.core;

/**
 * Exception thrown when an invalid CV program is found.
 *
 */
public class ProgrammerException extends Exception
{
    //--------------------------------------------------------------------------
    //  Constants
    //--------------------------------------------------------------------------

    /**
     * Serial version UID used by serialization.
     */
    private static final long serialVersionUID = -5598568048629113025L;

    //--------------------------------------------------------------------------
    //  Constructors
    //--------------------------------------------------------------------------

    /**
     * Default constructor.
     */
    public ProgrammerException()
    {
        // Without a message, getMessage returns null.
        super();
    }

    /**
     * Simple constructor.
     * @param message Description of the error.
     */
    public ProgrammerException(String message)
    {
        // The description becomes the message returned by getMessage.
        super(message);
    }
}
