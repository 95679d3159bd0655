package com.velronex.drmagent.v2;

/**
 * Log levels
 *
 */

public enum DRMLogLevel {
    /**
     * No log details are provided
     */
    NONE,

    /**
     * Only warning messages are logged
     */
    WARNING,

    /**
     * Only info messages are logged
     */
    INFO,

    /**
     * All details are logged on the log device.
     */
    DETAIL
}
