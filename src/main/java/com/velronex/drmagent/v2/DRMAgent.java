package com.velronex.drmagent.v2;

import java.io.InputStream;
import java.net.URI;

/**
 * Main entry point of the DRM Agent API.
 */
public interface DRMAgent
{
    /**
     * Acquires a license using the supplied AcquireLicenseRequest
     *
     * @param req AcquireLicenseRequest representing the information required to acquire a license.
     * @return True on success, false otherwise.
     */
    boolean acquireLicense(AcquireLicenseRequest req);

    /**
     * Registers a DRM Callback listener to receive callback events triggered by the DRM Agent
     *
     * @param drmCallbackListener The DRMCallbackListener object to be used
     */
    void addDRMCallbackListener(DRMCallbackListener drmCallbackListener);

    /**
     * Get the DRMContent object with this contentId (URI).
     *
     * @param uri The URI of the DRM content
     * @param drmContentFormat The format of the file in the URI
     * @return The DRM content object for the URI
     */
    DRMContent getDRMContent(URI uri, DRMContentFormat drmContentFormat);

    /**
     * Get the DRMContent object with the uri and specific DRM scheme.
     *
     * @param contentId The URI of the DRM content
     * @param drmContentFormat The format of the file in the URI
     * @param drmScheme The DRM scheme of the content
     * @return The DRM content object for the URI
     */
    DRMContent getDRMContent(URI contentId, DRMContentFormat drmContentFormat, DRMScheme drmScheme);

    /**
     * A method which allows clients of the DRM Agent to pass a buffer of encrypted data into the
     * DRM Agent and get back a DRM Content object that can be used to query state in the DRM Agent
     * about this data.
     *
     * @param eContentBuffer Buffer containing the encrypted content
     * @param drmContentFormat Format of the content being passed in
     * @param drmScheme DRMScheme to be used
     * @return The resolved DRM content object that can be used to query state in the DRM Agent
     */
    DRMContent getDRMContent(byte[] eContentBuffer, DRMContentFormat drmContentFormat, DRMScheme drmScheme);

    /**
     * Obtains the version info of the DRM Agent
     *
     * @return DRMAgentVersionInfo object with version info of the DRM Agent
     */
    DRMAgentVersionInfo getDRMVersion();

    /**
     * Installs license(s) of the given content type from a stream.
     *
     * @param drmContentType The content type of the license data
     * @param is Stream of opened file input stream
     */
    void installLicense(DRMContentType drmContentType, InputStream is);

    /**
     * Installs a license from a stream.
     *
     * @param licenseStream Stream of opened file input stream
     * @param streamLength Length of the input stream to read
     * @param drmContentType DRM content type of the license to install
     * @see DRMContentType
     */
    void installLicense(final InputStream licenseStream, final int streamLength, final DRMContentType drmContentType);

    /**
     * A method which allows clients of the DRM Agent to clean up the DRM database
     *
     * @param drmPurgeOption Options for DRM database clean up
     * @see DRMPurgeOption
     */
    void purgeDatabase(DRMPurgeOption drmPurgeOption);


    /**
     * Removes a DRM Callback listener from this DRM Agent instance
     *
     * @param drmCallbackListener The DRMCallbackListener object to be removed
     */
    void removeDRMCallbackListener(DRMCallbackListener drmCallbackListener);

    /**
     * A method which allows clients of the DRM Agent to pass in a helper to be used for HTTP
     * connections
     *
     * @param httpConnectionHelper The HTTPConnectionHelper to be used
     */
    void setHTTPConnectionHelper(HTTPConnectionHelper httpConnectionHelper);
}
