package com.velronex.drmagent.v2.utils;

import com.velronex.drmagent.v2.DRMAgent;
import com.velronex.drmagent.v2.DRMScheme;

import org.apache.http.client.methods.HttpRequestBase;

/**
 * WMDRMLicenseAcquisitionHandler implements a subset of the WMDRM license 
 * acquisition protocol, necessary to acquire WMDRM licenses from any Windows
 * Media DRM RI. Note that developers should specify the Windows Media DRM
 * RI URL in the DRM challenge, so that the DRM agent can then forward
 * the license request to the RI using the RI URL in the DRM challenge.
 * 
 */
public class WMDRMLicenseAcquisitionHandler extends AbstractDRMLicenseAcquisitionHandler {

	/**
	 * Constructs a new WMDRMLicenseAcquisitionHandler.
	 */
	public WMDRMLicenseAcquisitionHandler() {
		// Licenses go into the agent returned by DRMAgentFactory.getInstance().
		super(DRMAgent.DRMAgentFactory.getInstance(), DRMScheme.WMDRM);
	}

	public final static String CONTENT_TYPE_LICENSE_ACQUISITION_HEADER_VALUE = "application/x-www-form-urlencoded";
    public final static String CONTENT_TYPE_LICENSE_ACQUISITION_HEADER_NAME = "Content-type";

	@Override
	final void setupDRMSpecificHttpHeaders(HttpRequestBase httpPost) {
		/*
		 * Replace whatever 'Content-type' is set by default when using Apache
		 * HttpClient with 'application/x-www-form-urlencoded'.
		 */
		httpPost.removeHeaders(CONTENT_TYPE_LICENSE_ACQUISITION_HEADER_NAME);
		// Removing first leaves exactly one Content-type header on the request.
		httpPost.addHeader(CONTENT_TYPE_LICENSE_ACQUISITION_HEADER_NAME,
				CONTENT_TYPE_LICENSE_ACQUISITION_HEADER_VALUE);
	}

	/**
	 * This field hides the parent's static TAG and does not replace it; the parent's log calls
	 * still use the parent's TAG.
	 */
	protected String TAG = "WMDRMLicenseAcquisitionHandler";
}
