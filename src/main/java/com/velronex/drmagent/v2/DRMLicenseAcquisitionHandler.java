package com.velronex.drmagent.v2;

import java.net.URL;

/**
 * The handler used in license acquisition process.
 * 
 */
public interface DRMLicenseAcquisitionHandler {
	
	/**
	 * The required DRM scheme of which the handler is specific to.
	 * 
	 * @return the required DRM scheme of which the handler is specific to.
	 */
	DRMScheme getRequiredDRMScheme();
	
	/**
	 * Performs license acquisition for the given content.
	 * 
	 * @param content The content for license acquisition.
	 * @param licenseIssuerUrl The URL where the request should be sent.
	 * @param licenseRequest The license challenge request that should be sent.
	 */
	void acquireLicense(final DRMContent content, final URL licenseIssuerUrl, final String licenseRequest);

}
