package com.velronex.drmagent.v2;

/**
 * The container object for the DRM version info
 */

public class DRMAgentVersionInfo
{
    /**
     * The build date of the DRM Agent
     */
    private String mBuildDate;

    /**
     * The version of the DRM Agent
     */
    private String mVersion;

    /**
     * Constructor to initialize the object with the version info
     *
     * @param version   Version of the DRM Agent
     * @param buildDate Build date of the DRM Agent
     */
    public DRMAgentVersionInfo( String version, String buildDate )
    {
        this.mVersion = version;
        this.mBuildDate = buildDate;
    }

    @Override
    public boolean equals( Object o )
    {
        if ( this == o )
        {
            return true;
        }

        if ( !( o instanceof DRMAgentVersionInfo ))
        {
            return false;
        }

        DRMAgentVersionInfo that = (DRMAgentVersionInfo) o;

        // Build dates are compared null-safely. Two instances with both fields null are equal.
        if ( mBuildDate != null ? !mBuildDate.equals( that.mBuildDate ) : that.mBuildDate != null )
        {
            return false;
        }

        // Double negation: true only when the versions match, with two nulls counting as a match.
        return !( mVersion != null ? !mVersion.equals( that.mVersion ) : that.mVersion != null );
    }

    /**
     * Obtains the build date for the DRM Agent
     *
     * @return The build date for the DRM Agent
     */
    public String getBuildDate()
    {
        return this.mBuildDate;
    }

    /**
     * Obtains the version of the DRM Agent
     *
     * @return The version of the DRM Agent
     */
    public String getVersion()
    {
        return this.mVersion;
    }

    @Override
    public int hashCode()
    {
        // Same two fields as equals, so equal objects hash equal. With both fields null the result
        // is 31 * 0 + 0 = 0.
        int result = mVersion != null ? mVersion.hashCode() : 0;
        result = 31 * result + ( mBuildDate != null ? mBuildDate.hashCode() : 0 );
        return result;
    }

    @Override
    public String toString()
    {
        return "DRMAgentVersionInfo{" +
                "mVersion='" + mVersion + '\'' +
                ", mBuildDate='" + mBuildDate + '\'' +
                '}';
    }
}
