package com.velronex.drmagent.v2;

/**
 * Defines whether license acquisition is done by the DRM Agent or left to the implementing
 * application.
 */
public enum LicenseAcquisitionMode
{
    /**
     * The license is to be silently acquired by the DRM Agent.
     */
    SILENT_LICENSE_ACQUISITION, 
    
    /**
     * License acquisition is delegated to the implementing application.
     */
    DELEGATED_LICENSE_ACQUISITION
}
