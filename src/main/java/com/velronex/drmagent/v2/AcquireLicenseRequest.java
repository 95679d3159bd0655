package com.velronex.drmagent.v2;

import com.velronex.drmagent.v2.internal.DRMUtilities;

import java.net.URI;

/**
 * Request object to carry all the data to be sent to the backend license server for a particular
 * content URI.
 */

public class AcquireLicenseRequest
{
    /**
     * Custom data to be sent with the request.
     */
    private String mCustomData;

    /**
     * The DRM Content to be used in the request
     */
    private DRMContent mDRMContent;

    /**
     * If set, delegated license acquisition is used. Can be null.
     */
    private DRMLicenseAcquisitionHandler mDRMLicenseAcquisitionHandler;

    /**
     * Scheme of the content to be used in the request. Null if not set.
     */
    private DRMScheme mDRMScheme;

    /**
     * License Acquisition mode. Silent by default, delegated once a license acquisition handler
     * is set.
     */
    private LicenseAcquisitionMode mLicenseAcquisitionMode = LicenseAcquisitionMode.SILENT_LICENSE_ACQUISITION;

    /**
     * DRM content ID.
     */
    private final URI mURI;

    /**
     * Initializes the request with the DRM content; the content ID is taken from it.
     *
     * @param drmContent The DRM content to be used
     */
    public AcquireLicenseRequest(DRMContent drmContent)
    {
        this.mDRMContent = drmContent;
        // A null drmContent fails here with a NullPointerException. The content ID is fixed for
        // the life of the request, while other fields stay settable.
        this.mURI = drmContent.getURI();
    }

    /**
     * Initializes the object with the DRM Content object tbe used for the request
     *
     * @param drmContent The DRM content object used for the request
     * @param drmLicenseAcquisitionHandler The DRM license handler
     */
    public AcquireLicenseRequest(DRMContent drmContent, DRMLicenseAcquisitionHandler drmLicenseAcquisitionHandler)
    {
        // Delegating first keeps the content and URI capture in one constructor.
        this(drmContent );

        this.mDRMLicenseAcquisitionHandler = drmLicenseAcquisitionHandler;

        // A null handler is accepted here and leaves the mode silent. The setter, by contrast,
        // always switches to delegated.
        if(drmLicenseAcquisitionHandler != null)
        {
            this.mLicenseAcquisitionMode = LicenseAcquisitionMode.DELEGATED_LICENSE_ACQUISITION;
        }
    }

    @Override
    public boolean equals( Object o )
    {
        if ( this == o )
        {
            return true;
        }
        if ( !( o instanceof AcquireLicenseRequest ))
        {
            return false;
        }

        AcquireLicenseRequest that = (AcquireLicenseRequest) o;

        // All six fields take part in equality, matching hashCode. Every field except the URI can
        // change through setters, so equality can change after construction.
        if ( mCustomData != null ? !mCustomData.equals( that.mCustomData ) : that.mCustomData != null )
        {
            return false;
        }
        if ( mDRMContent != null ? !mDRMContent.equals( that.mDRMContent ) : that.mDRMContent != null )
        {
            return false;
        }
        if ( mDRMLicenseAcquisitionHandler != null
                ? !mDRMLicenseAcquisitionHandler.equals( that.mDRMLicenseAcquisitionHandler )
                : that.mDRMLicenseAcquisitionHandler != null )
        {
            return false;
        }
        // Scheme and mode are compared by reference, not with equals().
        if ( mDRMScheme != that.mDRMScheme )
        {
            return false;
        }
        if ( mLicenseAcquisitionMode != that.mLicenseAcquisitionMode )
        {
            return false;
        }
        // for the request object to be identical, the request must be for the same URI
        return ( mURI != null ? mURI.equals( that.mURI ) : that.mURI == null );
    }

    /**
     * Gets custom data which will be sent to the backend server (if required).
     *
     * @return The custom data
     */
    public String getCustomData()
    {
        return this.mCustomData;
    }

    /**
     * Gets the DRM Content object to be used
     *
     * @return The DRM Content to be used
     */
    public DRMContent getDRMContent()
    {
        return this.mDRMContent;
    }

    /**
     * Gets the license acquisition handler of this request. Can be null
     *
     * @return The DRMLicenseAcquisitionHandler to be used for this request
     */
    public DRMLicenseAcquisitionHandler getDRMLicenseAcquisitionHandler()
    {
        return this.mDRMLicenseAcquisitionHandler;
    }

    /**
     * The DRM scheme of the content to be used in the request. Null if not set
     *
     * @return The DRMScheme to be used
     */
    public DRMScheme getDRMScheme()
    {
        return this.mDRMScheme;
    }

    /**
     * Gets the license acquisition mode of this request.
     *
     * @return The LicenseAcquisitionMode to be used
     */
    public LicenseAcquisitionMode getLicenseAcquisitionMode()
    {
        return this.mLicenseAcquisitionMode;
    }

    /**
     * Gets the DRM content ID of this request.
     *
     * @return The DRM content ID
     */
    public URI getURI()
    {
        return mURI;
    }

    @Override
    public int hashCode()
    {
        // Uses the same six fields as equals, so equal requests give equal hashes. Changing one
        // method without the other breaks hash-based collections. A request modified while stored
        // in a HashSet or used as a HashMap key will no longer be found.
        int result = mURI != null ? mURI.hashCode() : 0;
        result = 31 * result + ( mLicenseAcquisitionMode != null ? mLicenseAcquisitionMode.hashCode() : 0 );
        result = 31 * result + ( mCustomData != null ? mCustomData.hashCode() : 0 );
        result = 31 * result + ( mDRMScheme != null ? mDRMScheme.hashCode() : 0 );
        result = 31 * result + ( mDRMLicenseAcquisitionHandler != null ? mDRMLicenseAcquisitionHandler.hashCode()
                : 0 );
        result = 31 * result + ( mDRMContent != null ? mDRMContent.hashCode() : 0 );
        return result;
    }

    /**
     * Sets custom data which will be sent to the backend server (if required)
     *
     * @param customData The custom data
     */
    public void setCustomData( String customData )
    {
        DRMUtilities.DEFENSE( "customData", customData );
        this.mCustomData = customData;
    }

    /**
     * Set the DRM license handler to be used. When it is set, Delegated License Acquisition
     * mode is used.
     *
     * @param drmLicenseAcquisitionHandler The DRM license acquisition handler to be used
     */
    public void setDRMLicenseAcquisitionHandler( DRMLicenseAcquisitionHandler drmLicenseAcquisitionHandler )
    {
        DRMUtilities.DEFENSE( "drmLicenseAcquisitionHandler", drmLicenseAcquisitionHandler );
        this.mDRMLicenseAcquisitionHandler = drmLicenseAcquisitionHandler;
        // Setting a handler always forces delegated mode. No method switches the mode back to
        // silent.
        this.mLicenseAcquisitionMode = LicenseAcquisitionMode.DELEGATED_LICENSE_ACQUISITION;
    }

    /**
     * Specifies the DRMScheme of this content
     *
     * @param drmScheme The DRMScheme of the content to be used in the request
     */
    public void setDRMScheme( DRMScheme drmScheme )
    {
        DRMUtilities.DEFENSE( "drmScheme", drmScheme );
        this.mDRMScheme = drmScheme;
    }

    @Override
    public String toString()
    {
        return "AcquireLicenseRequest{mURI=" + mURI + ", mLicenseAcquisitionMode=" + mLicenseAcquisitionMode
                + ", mCustomData='" + mCustomData + '\'' + ", mDRMScheme=" + mDRMScheme
                + ", mDRMLicenseAcquisitionHandler=" + mDRMLicenseAcquisitionHandler + ", mDRMContent=" + mDRMContent
                + '}';
    }
}
