package com.velronex.drmagent.v2;

/**
 * Runtime exception thrown by the DRM Agent upon encountering error cases.
 */
public class DRMAgentException extends RuntimeException
{
    /**
     * Constructor for instantiating a DRMAgentException from a String
     *
     * @param description The String to be used as the error description
     */
    public DRMAgentException( String description )
    {
        // Unchecked, so callers are not forced to catch it. The factory throws it for state errors
        // such as a missing agent or PKI installed too late.
        super( description );
    }

    /**
     * Constructor for instantiating a DRMAgentException from a String, and a throwable object
     *
     * @param description The String to be used as the error description
     * @param t           The throwable to be wrapped into the exception
     */
    public DRMAgentException( String description, Throwable t )
    {
        super( description, t );
    }

    /**
     * Constructor for instantiating a DRMAgentException from a Throwable
     *
     * @param t The throwable to be wrapped by this exception
     */
    public DRMAgentException( Throwable t )
    {
        super( t );
    }
}
