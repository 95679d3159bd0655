package com.velronex.drmagent.v2.internal.media;

import com.velronex.drmagent.v2.DRMContentFormat;
import com.velronex.drmagent.v2.DRMContentType;
import com.velronex.drmagent.v2.DRMScheme;
import com.velronex.drmagent.v2.internal.DRMUtilities;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

/**
 * Headers are ordered by base URL string. Equal strings compare as 0.
 */
public class ProgressiveDownloadHeader extends MediaDescriptor implements Comparable {

    /** The tag used for logging */
    public static final String TAG = "ProgressiveDownloadHeader";

    private byte[] mPDData;
    
    private File mPDFileLocation;
    
    private DRMScheme mDRMScheme;

    /**
     * @param baseURL The base URL where the PD can be retrieved
     */
    public ProgressiveDownloadHeader (URL baseURL, DRMScheme drmScheme, DRMContentFormat drmContentFormat) {

        // have base
        super (baseURL);

        // Ensure that the drmScheme is there
        DRMUtilities.DEFENSE ("drmScheme", drmScheme);
        // drmContentFormat is checked for presence only and is not stored.
        DRMUtilities.DEFENSE ("drmContentFormat", drmContentFormat);

        // isProtected() returns false only for CLEARTEXT.
        mDRMScheme = drmScheme;
    }

    /**
     * Helper method to standardize creation of a file name.  Pass in the same URL and get the same name.
     * @param url The base URL
     * @return The individual name used to reference the progressive download data
     */
    private static String createName (URL url) {
        // The name is the MD5 of the URL plus ".mseg". The same URL always maps to the same file.
        return (DRMUtilities.md5 (url.toString ().getBytes ()) + ".mseg");
    }

    /**
     * Helper that sets up the return data as required on completion of a retrieval
     * @param numberOfBytesRequested The number of requested bytes
     * @return The data actually retrieved
     */
    private byte[] setupReturnData (int numberOfBytesRequested) {

        // the return data
        byte returnData[];

        // setup return data
        if (mPDData.length <= numberOfBytesRequested) {
            // When no more bytes are held than requested, the cached array itself is returned, so
            // a caller that writes to it changes mPDData.
            returnData = mPDData;
        }
        else {
            returnData = new byte[numberOfBytesRequested];
            // For example, with 20000 bytes held and 5000 requested, this returns a new 5000-byte
            // array holding bytes 0..4999. A negative request throws NegativeArraySizeException. The
            // data is never fetched again for a larger request.
            System.arraycopy (mPDData, 0, returnData, 0, numberOfBytesRequested);
        }

        // return result
        return (returnData);
    }

    /* (non-Javadoc)
     * @see com.velronex.drmagent.v2.internal.media.MediaDescriptor#clearCachedData()
     */
    @Override
    public boolean clearCachedData () {

        // clear the cached data
        boolean result = false;
        String cacheFileName = createName (mBaseURL);
        if (MediaHelper.hasCacheDataFile (cacheFileName)) {
            // Only the file is removed. mPDData stays in memory, so retrieveHeader() keeps
            // returning it.
            result = MediaHelper.clearCachedFile (cacheFileName);
        }

        // return result
        return (result);
    }

    /**
     * Orders headers by their base URL
     */
    public int compareTo (ProgressiveDownloadHeader pdh) {

        // does a simplistic test ensuring uniqueness *only*
        return (this.mBaseURL.toString ().compareTo (pdh.mBaseURL.toString ()));
    }

    /* (non-Javadoc)
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    @Override
    public int compareTo (Object o) {
        // Any argument other than a ProgressiveDownloadHeader throws ClassCastException.
        return (this.compareTo ((ProgressiveDownloadHeader) o));
    }

    public File getPDFileLocation() {
        // Null until retrieveHeader() has run.
        return mPDFileLocation;
    }

    /* (non-Javadoc)
     * @see com.velronex.drmagent.v2.internal.media.MediaDescriptor#getValidContentTypes()
     */
    @Override
    public List getValidContentTypes() {
        return (Arrays.asList (new String[] {
            DRMContentType.DRM_MIMETYPE_ASF.getContentType (),
            DRMContentType.DRM_MIMETYPE_WMA.getContentType (),
            DRMContentType.DRM_MIMETYPE_WMV.getContentType (),
            DRMContentType.DRM_MIMETYPE_PLAYREADY_AUDIO.getContentType (),
            DRMContentType.DRM_MIMETYPE_PLAYREADY_VIDEO.getContentType (),
            DRMContentType.DRM_MIMETYPE_MPEG4_VIDEO.getContentType(),
            DRMContentType.DRM_MIMETYPE_MPEG4_AUDIO.getContentType(),
            DRMContentType.DRM_MIMETYPE_MPEG4_APPLICATION.getContentType()
            }));
    }

    /* (non-Javadoc)
     * @see com.velronex.drmagent.v2.internal.media.MediaDescriptor#isProtected()
     */
    @Override
    public boolean isProtected() {

        // override based on source drmScheme
        return (mDRMScheme != DRMScheme.CLEARTEXT);
    }

    /* (non-Javadoc)
     * @see com.velronex.drmagent.v2.internal.media.MediaDescriptor#parse()
     */
    @Override
    public void parse() throws IOException {

        // only retrieve the header if it hasn't been retrieved yet
        if (mPDData == null) {
            // default to 20k
            this.retrieveHeader (20000);
        }
    }

    /**
     * Retrieve the progressive download header from the protected URL up to the desired number of bytes
     * @param numberOfBytesRequested The number of bytes to attempt to retrieve
     * @return The data from the download
     * @throws IOException
     */
    public byte[] retrieveHeader (int numberOfBytesRequested) throws IOException {

        // attempt to retrieve the data progressively
        DRMUtilities.d (TAG, "Retrieving header data: " + numberOfBytesRequested);

        // the return data
        byte[] returnData;

        // attempt to retrieve the data
        if (mPDData != null) {
            // the bytes were retrieved - cached
            returnData = setupReturnData (numberOfBytesRequested);
        }
        else {
            // use the locally cached data if present, otherwise retrieve it
            String cacheFileName = createName (mBaseURL);
            if (MediaHelper.hasCacheDataFile (cacheFileName)) {
                // A cached file is read whole, whatever count was requested. setupReturnData()
                // then trims the result.
                mPDData = MediaHelper.getCacheDataBytes (cacheFileName);
                mPDFileLocation = MediaHelper.getCacheDataFile (cacheFileName);
            }
            else {
                // The fetch is asked for only the requested count. Later requests for more than
                // this get only the bytes held.
                mPDData = retrieveContentForURL (cacheFileName, mBaseURL, numberOfBytesRequested);
                mPDFileLocation = MediaHelper.getCacheDataFile (cacheFileName);
            }
            DRMUtilities.d (TAG, "Retrieved media segment data - cached at " + mPDFileLocation);

            // setup return data
            returnData = setupReturnData (numberOfBytesRequested);
        }

        // return the data
        return (returnData);
    }
}
