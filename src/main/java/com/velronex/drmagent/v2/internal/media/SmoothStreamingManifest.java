package com.velronex.drmagent.v2.internal.media;

import com.velronex.drmagent.v2.DRMContentType;
import com.velronex.drmagent.v2.internal.DRMUtilities;
import com.velronex.drmagent.v2.utils.Base64;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Manifests are ordered by base URL string. The protection header is read from the first
 * ProtectionHeader element.
 */
public class SmoothStreamingManifest extends MediaDescriptor implements Comparable {
    
    public static final String TAG = "SmoothStreamingManifest";

    private String mManifestData;
    
    private String mProtectionHeader;
    
    public SmoothStreamingManifest(URL manifestURL) {
        // mManifestData stays null, so parse() fetches the manifest.
        super(manifestURL);
    }
    
    public SmoothStreamingManifest (URL manifestURL, String manifestData) {
        super (manifestURL);
        
        // lets make sure the parameters are valid
        DRMUtilities.DEFENSE ("manifestURL", manifestURL);
        DRMUtilities.DEFENSE ("manifestData", manifestData);
        
        // set the data
        mManifestData = manifestData;
        
        // cache the data
        try {
            // The cached bytes are the string re-encoded in the platform default charset. They
            // need not match the bytes that were received.
            MediaHelper.cacheData (createName (manifestURL), mManifestData.getBytes ());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Helper method to standardize creation of a file name.  Pass in the same URL and get the same name.
     * @param url The base URL
     * @return The individual name used to reference the manifest data
     */
    private static String createName (URL url) {
        return (DRMUtilities.md5 (url.toString ().getBytes ()) + ".ss");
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
            // Only the file is removed. mManifestData and mProtectionHeader stay set.
            result = MediaHelper.clearCachedFile (cacheFileName);
        }

        // return result
        return (result);
    }
    
    /**
     * Orders manifests by their base URL
     */
    public int compareTo (SmoothStreamingManifest ssm) {

        // does a simplistic test ensuring uniqueness *only*
        return (this.mBaseURL.toString ().compareTo (ssm.mBaseURL.toString ()));
    }

    /* (non-Javadoc)
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    @Override
    public int compareTo (Object o) {
        // Any argument other than a SmoothStreamingManifest throws ClassCastException.
        return (this.compareTo ((SmoothStreamingManifest) o));
    }
    
    public byte[] extractProtectedHeader() throws IOException {
        String protectedHeaders = getProtectionHeader();
        
        byte[] decodedProtectedHeader = null;
        if(protectedHeaders != null) {
            // Returns null when the manifest has no usable ProtectionHeader element.
            decodedProtectedHeader = Base64.decode(protectedHeaders);
        }
        
        return decodedProtectedHeader;
    }
    
    public String getProtectionHeader() throws UnsupportedEncodingException {
        // parse() runs on every call. After the first call it skips the fetch, but it repeats the
        // header search while no header has been found.
        parse();
        
        return mProtectionHeader;
    }

    /* (non-Javadoc)
     * @see com.velronex.drmagent.v2.internal.media.MediaDescriptor#getValidContentTypes()
     */
    @Override
    public List getValidContentTypes() {
        return(Arrays.asList(new String[] {
                DRMContentType.DRM_MIMETYPE_TEXT_XML.getContentType()
        }));
    }

    /* (non-Javadoc)
     * @see com.velronex.drmagent.v2.internal.media.MediaDescriptor#isProtected()
     */
    @Override
    public boolean isProtected() throws UnsupportedEncodingException {
        parse();
        
        return (mProtectionHeader != null);
    }
    
    /* (non-Javadoc)
     * @see com.velronex.drmagent.v2.internal.media.MediaDescriptor#parse()
     */
    @Override
    public void parse() throws UnsupportedEncodingException {
        if(mManifestData == null) {
            DRMUtilities.d (TAG, "Loading Smooth Streaming manifest for URL: " + mBaseURL);
            byte manifestData[] = retrieveContentForURL (createName (mBaseURL), mBaseURL, 0);
            
            // peek at the start of the manifest as UTF-16LE to detect its encoding
            final String first150Bytes = new String(manifestData, 0, Math.min(150, manifestData.length), "UTF-16LE");
            DRMUtilities.d(TAG, "First 150 bytes: " + first150Bytes);
            
            // The 150 bytes decode to at most 75 characters, so the declaration must fall within
            // them. The match ignores case, so encoding="UTF-16" is detected too. A UTF-8
            // body decoded this way turns into unrelated characters and never matches.
            if (first150Bytes.toLowerCase(Locale.ROOT).indexOf("encoding=\"utf-16\"") > -1) {
                mManifestData = new String(manifestData, "UTF-16LE");
            }
            else {
                // otherwise, we decode it with the platform default charset
                mManifestData = new String(manifestData);
            }
        }
        // The search runs only while no header has been found, so a manifest without one is
        // searched again on every call.
        if(mProtectionHeader == null) {
            
            DRMUtilities.d(TAG, "Evaluating manifest for protected data: " + mManifestData);
            
            if(mManifestData.indexOf("Protection") >= 0 && mManifestData.indexOf("ProtectionHeader") >= 0) {
                DRMUtilities.d (TAG, "Found protection header in Smooth Streaming manifest for URL: " + mBaseURL);

                final String PROTECTION_HEADER_START_TAG = "<ProtectionHeader";
                final String TAG_CLOSING = ">";
                final String PROTECTION_HEADER_END_TAG = "</ProtectionHeader>";
                
                
                // Only the first element is used. For example, <ProtectionHeader
                // SystemID="x">ABC=</ProtectionHeader> yields "ABC=".
                int startTagPos = mManifestData.indexOf(PROTECTION_HEADER_START_TAG);
                if (startTagPos >= 0) {
                    int tagClosingPos = mManifestData.indexOf(TAG_CLOSING, startTagPos);
                    if (tagClosingPos >= 0) {
                        int startHeaderDataPos = tagClosingPos + 1;
                        int endHeaderDataPos = mManifestData.indexOf(PROTECTION_HEADER_END_TAG, startHeaderDataPos);
                        // A missing end tag gives -1, which fails this test and leaves the header
                        // null. An empty element yields "", which is non-null, so isProtected()
                        // returns true.
                        if (endHeaderDataPos >= startHeaderDataPos) {
                            mProtectionHeader = mManifestData.substring(startHeaderDataPos, endHeaderDataPos);
                        }
                    }
                }
            }
        }
    }
}
