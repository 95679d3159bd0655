package com.velronex.drmagent.v2;

/**
 * This enum provides options for purging different elements from the DRM Agent repository and cache.
 *
 */

public enum DRMPurgeOption {

    /**
     * Removes both licenses and cached files
     */
    ALL,

    /**
     * Removes only licenses
     */
    LICENSES,

    /**
     * Removes only expired licenses
     */
    EXPIRED_LICENSES,

    /**
     * Removes only cached files
     */
    CACHED_FILES
}
