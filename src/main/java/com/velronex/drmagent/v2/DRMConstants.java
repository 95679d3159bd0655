package com.velronex.drmagent.v2;

/**
 * Constants used for the DRM agent
 */

public class DRMConstants
{
    /**
     * User string of the DRM agent
     */
    public static final String DRM_AGENT_USER_STRING =
            "Examplecorp DRM Agent for Android";
}
