package com.velronex.drmagent.v2;

/**
 * To specify what type of DRM scheme is used by a file.
 */
public enum DRMScheme
{
    /** File is not encrypted, i.e. the file is cleartext. */
    CLEARTEXT,
    /** File was protected with OMA DRM v2.0 */
    OMA_V20,
    /** File uses Microsoft WMDRM encryption */
    WMDRM,
    /** File uses Microsoft PlayReady encryption */
    PLAYREADY
}
