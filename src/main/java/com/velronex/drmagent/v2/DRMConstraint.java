/*
 * Enumerates the kinds of DRM constraint as fixed constants.
 */
package com.velronex.drmagent.v2;

/**
 *  DRM constraint definition.
 *
 */
public enum DRMConstraint
{
    /**
     * Reordering these constants changes each one's ordinal() value.
     */
    COUNT,
    START_DATE,
    END_DATE,
    INTERVAL,
    ACCUMULATED,
    TIMER,
    TIMED_COUNT
}
