package com.velronex.drmagent.v2.utils;

import com.velronex.drmagent.v2.DRMAgent;
import com.velronex.drmagent.v2.DRMScheme;

import org.apache.http.client.methods.HttpRequestBase;

/**
 * PlayReadyDRMLicenseAcquisitionHandler implements a subset of 
 * the PlayReady license acquisition protocol, necessary to acquire 
 * PlayReady licenses from any PlayReady-compliant server. 
 * 
 * Note that developers should specify the PlayReady RI URL
 * in the DRM challenge, so that the DRM agent can then forward
 * the license request to the PlayReady Rights Issuer using the 
 * RI URL in the DRM challenge.
 * 
 */
public class PlayReadyDRMLicenseAcquisitionHandler extends AbstractDRMLicenseAcquisitionHandler {

    /**
     * Constructs a new PlayReadyDRMLicenseAcquisitionHandler
     */
    public PlayReadyDRMLicenseAcquisitionHandler() {
        // Licenses go into the agent returned by DRMAgentFactory.getInstance().
        super(DRMAgent.DRMAgentFactory.getInstance(), DRMScheme.PLAYREADY);
    }

    public final static String CONTENT_TYPE_LICENSE_ACQUISITION_HEADER_VALUE_PLAYREADY = "text/xml";
    public final static String CONTENT_TYPE_LICENSE_ACQUISITION_HEADER_NAME = "Content-type";
            
	/**
	 * Final, so no subclass can change the headers the PlayReady server expects.
	 */
	@Override
	final void setupDRMSpecificHttpHeaders(HttpRequestBase httpPost) {
		/*
		 *  Replace previous SOAP action header with the one required by 
		 *  PR RI.
		 */
	    httpPost.removeHeaders(SOAP_ACTION_LICENSE_ACQUISITION_HEADER_NAME);
	    // Both headers are removed first so each is sent exactly once, replacing anything set by
	    // setupRequest() or the helper.
	    httpPost.removeHeaders(CONTENT_TYPE_LICENSE_ACQUISITION_HEADER_NAME);
		
 	    // Fixed SOAP action for license acquisition; it does not depend on the URL or the
 	    // challenge.
 	    httpPost.addHeader(SOAP_ACTION_LICENSE_ACQUISITION_HEADER_NAME, SOAP_ACTION_LICENSE_ACQUISITION_HEADER_VALUE);
        httpPost.addHeader(CONTENT_TYPE_LICENSE_ACQUISITION_HEADER_NAME, CONTENT_TYPE_LICENSE_ACQUISITION_HEADER_VALUE_PLAYREADY);
	}
    
    /**
     * SOAP action header name to use for license acquisition 
     */
	public final static String SOAP_ACTION_LICENSE_ACQUISITION_HEADER_NAME = "SOAPAction";
	
	/**
	 * SOAP action header value to use for license acquisition
	 */
	public final static String SOAP_ACTION_LICENSE_ACQUISITION_HEADER_VALUE = "http://schemas.microsoft.com/DRM/2007/03/protocols/AcquireLicense";
}
