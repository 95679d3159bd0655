/*
 * Shared constants for the DRM agent: integer return codes from native calls (0 success, negative
 * values for failure, end of stream and unknown length), callback key names and one MIME-type
 * string.
 */
package com.velronex.drmagent.v2.internal;

public class DRMAgentConstants
{   
    public static final int JNI_DRM_SUCCESS = 0;
    public static final int JNI_DRM_FAILURE = -1;
    public static final int JNI_DRM_EOF = -2;
    public static final int JNI_DRM_UNKNOWN_DATA_LEN = -3;

    public static String CALLBACK_URI = "CALLBACK_URI";
    public static String CALLBACK_URL = "CALLBACK_URL";

    public static final String DRM_MIMETYPE_PR_CLIENT_INFO_STRING = "application/vnd.velronex-internal.ms-wmdrm.client-info";
}
