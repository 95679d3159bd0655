package com.velronex.drmagent.v2.internal.media;

import com.velronex.drmagent.v2.DRMContentFormat;
import com.velronex.drmagent.v2.DRMScheme;

import java.io.IOException;
import java.net.URL;

/**
 * An internal helper class for progressive download.
 */
public class ProgressiveDownloadMediaHelper {

    /**
     * Retrieves the progressive download header for the specified content URL
     * @param contentURL The URL where the progressive download is located (can point to the PD itself as well)
     * @param drmScheme The originating DRM scheme
     * @param drmContentFormat The DRM content format
     * @return The header object reflecting the URL
     * @throws IOException
     */
    public static ProgressiveDownloadHeader retrieveHeader (URL contentURL, DRMScheme drmScheme, DRMContentFormat drmContentFormat) throws IOException {

        // create the header instance
        ProgressiveDownloadHeader progressiveDownloadHeader = new ProgressiveDownloadHeader (contentURL, drmScheme, drmContentFormat);

        // retrieves the header data
        progressiveDownloadHeader.parse ();

        // return the header
        return (progressiveDownloadHeader);
    }
}
