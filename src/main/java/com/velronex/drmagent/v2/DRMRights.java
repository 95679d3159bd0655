package com.velronex.drmagent.v2;

import java.util.Date;

/**
 * Represent a rights object on a piece of content. Rights have a type and may also carry a start
 * date and an end date, which may be <code>null</code> when they were not given.
 */
public class DRMRights
{
    private DRMRightsType   mDRMRightsType;
    private Date            mEndDate;
    private Date            mStartDate;

    /**
     * The start and end dates stay null with this constructor.
     */
    public DRMRights(DRMRightsType drmRightsType)
    {
        mDRMRightsType = drmRightsType;
    }

    /**
     * The dates are stored as given: either may be null, and nothing checks that the start
     * precedes the end.
     */
    public DRMRights(DRMRightsType drmRightsType, Date startDate, Date endDate)
    {
        mDRMRightsType = drmRightsType;
        mEndDate = endDate;
        mStartDate = startDate;
    }

    /**
     * @return rights type for this piece of content.
     */
    public DRMRightsType getDRMRightsType()
    {
        return mDRMRightsType;
    }

    /**
     * @return the end date, or <code>null</code> if none was given.
     */
    public Date getEndDate()
    {
        // This returns the stored Date itself, so changing it changes this object.
        return mEndDate;
    }

    /**
     * @return the start date, or <code>null</code> if none was given.
     */
    public Date getStartDate()
    {
        return mStartDate;
    }

    /**
     * Rights type (validity) of a piece of content.
     */
    public enum DRMRightsType
    {
        /** Rights are valid at this point in time. */
        VALID,
        /** No rights are available or applicable */
        NO_RIGHTS,
        /** No current rights, but rights will be valid in the future. */
        RIGHTS_IN_FUTURE,
        /** Rights had expired */
        EXPIRED,
        /** Device time is not trusted. */
        UNTRUSTED_TIME,
        /** reserved */
        UNKNOWN
    }
}
