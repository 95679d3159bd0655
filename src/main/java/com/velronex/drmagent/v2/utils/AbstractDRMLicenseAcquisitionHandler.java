package com.velronex.drmagent.v2.utils;

import android.net.http.AndroidHttpClient;

import com.velronex.drmagent.v2.DRMAgent;
import com.velronex.drmagent.v2.DRMContent;
import com.velronex.drmagent.v2.DRMContentType;
import com.velronex.drmagent.v2.DRMLicenseAcquisitionHandler;
import com.velronex.drmagent.v2.DRMScheme;
import com.velronex.drmagent.v2.internal.DRMUtilities;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;

/**
 * AbstractDRMLicenseAcquisitionHandler implements generic portions 
 * of the license acquisition procedure using HTTP. Note that method 
 * is only suitable for DRM schemes which use a pull-model for 
 * license acquisition, using HTTP. 
 * 
 */
public abstract class AbstractDRMLicenseAcquisitionHandler implements DRMLicenseAcquisitionHandler {

	/**
	 * The agent that receives every license installed by acquireLicense(); set once in the
	 * constructor.
	 */
	protected DRMAgent mDRMAgent;
	protected DRMScheme mDRMScheme;

	/**
	 * Only cancel() sets this, and nothing in this class clears it, so once cancelled, every later
	 * acquireLicense() on this instance stops at its first check.
	 */
	protected boolean mPendingActivationCancelled = false;
    /**
     * When non-null, this replaces the riUrl argument of acquireLicense() for every request.
     */
    protected URL mRiURL = null;
    // Human-readable TAG
    public static String TAG = "AbstractDRMLicenseAcquisitionHandler";

    /**
     * Constructs a new AbstractDRMLicenseAcquisitionHandler 
     * to be used in conjunction with the supplied DRMAgent to 
     * acquire rights for DRM-protected content that is encrypted 
     * using the desired DRMScheme. 
     * @param drmAgent The DRMAgent which will "own" the 
     *        acquired licenses.
     * @param drmScheme The DRM scheme for which this license 
     *        acquisition is performed.
     */
	public AbstractDRMLicenseAcquisitionHandler(DRMAgent drmAgent, DRMScheme drmScheme) {
		DRMUtilities.DEFENSE("drmAgent", drmAgent);
		DRMUtilities.DEFENSE("drmScheme", drmScheme);
		this.mDRMAgent = drmAgent;
		this.mDRMScheme = drmScheme;		
	}
	
	/* (non-Javadoc)
	 * @see com.velronex.drmagent.v2.DRMLicenseAcquisitionHandler#getRequiredDRMScheme()
	 */
	@Override
	public final DRMScheme getRequiredDRMScheme() {
		return mDRMScheme;
	}

    /**
     * Sets a rights issuer URL which takes precedence over the URL 
     * passed to acquireLicense().
     */
    public void setRightsIssuerURL(URL riURL) {
        this.mRiURL = riURL;
    }

     
	/* (non-Javadoc)
	 * @see com.velronex.drmagent.v2.DRMLicenseAcquisitionHandler#acquireLicense(com.velronex.drmagent.v2.DRMContent, java.net.URL, java.lang.String)
	 */
	@Override
	public void acquireLicense(DRMContent drmContent, URL riUrl,
			String challenge) {
	    // The override is applied before logging and client creation, so the client, the helper
	    // callbacks and the POST all see the same URL.
	    if (mRiURL != null) {
	        riUrl = mRiURL;
	    }
        DRMUtilities.d(TAG, "Rights Acquisition URL: " + riUrl);
		DRMUtilities.d(TAG, "Challenge: " + challenge );
        // A new client is made for each call and closed in the finally block.
        AndroidHttpClient httpClient = DRMUtilities.createHttpClient(riUrl);
	    setupClient(httpClient, riUrl);
        
		try {
			HttpPost httpPost = new HttpPost(riUrl.toURI());
			
			// DRM-specific HTTP headers must, at the end of the day, be 
			// set by a DRM-specific class (such as a subclass of this class).
			// Note: developers may override setupRequest(), but NOT setupDRMSpecificHttpHeaders()
			setupRequest(riUrl, httpPost);
			// This runs after setupRequest(), so headers the scheme requires replace any
			// same-named headers the helper added.
			setupDRMSpecificHttpHeaders(httpPost);
			
			StringEntity stringEntity = new StringEntity(challenge);
			
			httpPost.setEntity(stringEntity);
			
			// Checked before any network traffic, so a cancel during setup never sends the
			// request.
			if (isCancelled()) {
				DRMUtilities.d(TAG, "Request cancelled, bailing out");				
				cancelled();
				return;
			}
			
	        DRMUtilities.v(TAG, "Initiating license acquisition request");
	        
	        // The duration covers execute() only, not reading the response body.
	        long begin = System.currentTimeMillis();
	        HttpResponse httpResponse = httpClient.execute(httpPost);
	        long duration = System.currentTimeMillis() - begin;
	        // Called for every status code, before success or failure is decided.
	        requestComplete(duration, httpResponse.getStatusLine().getStatusCode());


	        // This runs for non-200 responses too, and before the cancellation check.
	        processResponse(riUrl, httpResponse);
			
			if (isCancelled()) {
				DRMUtilities.d(TAG, "Acquisition cancelled on user request, not evaluating response");
				cancelled();
				return;
			}
			
			// Only 200 counts as success; any other status goes to error() and no license is
			// installed.
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				InputStream response = httpResponse.getEntity().getContent();
		        ByteArrayOutputStream baos = new ByteArrayOutputStream();
		        // The whole body is held in memory so it can be logged and then installed with a
		        // known byte length.
		        DRMUtilities.copyStream(response, baos);
				DRMUtilities.d(TAG, "Received license response: " + new String(baos.toByteArray()));
				
				// Last cancellation point; past this the license is installed even if cancel() is
				// called.
				if (isCancelled()) {
					cancelled();
					return;
				}
				
				// Good response, process it and install the license.
				byte[] baosData = baos.toByteArray();
				InputStream is = new ByteArrayInputStream(baosData);				
				mDRMAgent.installLicense(is, baosData.length, DRMContentType.DRM_MIMETYPE_PR_LICENSE_STRING);
					
				licenseInstalled();
			} else {
				// Error. We only work with responses that are HTTP 200 OK, all else is an 
				// error.
				DRMUtilities.e(TAG, "Error received from remote server: " + httpResponse.getStatusLine().getStatusCode());
                error("Error received from remote server" + httpResponse.getStatusLine().getStatusCode(),null);
			}
		} 
		catch (Exception e) {
			// Any exception from URI conversion through licenseInstalled() lands here, so error()
			// can follow licenseInstalled() if that callback throws.
			DRMUtilities.e(TAG, e.getMessage(), e);
            error(e.getMessage(),e);
		}
        finally {
            // Runs on every path, including the early cancellation returns.
            drmContent.release();
            httpClient.close();
        }
	}

    /**
     * Cancels any pending license acquisition. 
     * Once a pending license acquisition is cancelled using this method, 
     * no license installation subsequent to the cancellation happens. 
     */
	protected void cancel() {
		// This only sets the flag; a request already inside execute() is not aborted, and the flag
		// takes effect at the next check.
		mPendingActivationCancelled = true;
	}
	
    /**
     * Subclasses should override cancelled. Called when the activation
     * is cancelled.
     */
	protected void cancelled() {
		DRMUtilities.v(TAG, "License acquisition cancelled");
	}
	
    /**
     * Subclasses should override error. Called when an error occurs.
     * @param e the exception, if any, which caused the error
     */
    protected void error(String msg, Exception e) {
        if (e != null) {
            DRMUtilities.e(TAG, "Error occurred during license acquisition: " + e.getMessage(), e);
        } else {
            DRMUtilities.e(TAG, "Error occurred during license acquisition");
        }
    }

    /**
     * Query whether the acquisition has been cancelled.
     * @return true if acquisition has been cancelled, false otherwise
     */
	protected boolean isCancelled()
	{
		return mPendingActivationCancelled;
	}
	
    /**
     * Subclasses should override licenseInstalled, which is called when the new 
     * license is installed.
     */
	protected void licenseInstalled() {
		DRMUtilities.v(TAG, "License successfully installed");
	}
	
    /**
     * Subclasses may override processResponse, which may be used for notifying 
     * when the HttpResponse -- or something along those lines -- is received
     * 
     * @param riUrl URL used to make to request
     * @param httpResponse response from the HTTP request
     */
    protected void processResponse(URL riUrl, HttpResponse httpResponse) {
        // With no helper registered, this hook does nothing.
        if (DRMUtilities.mHTTPConnectionHelper != null) {
            DRMUtilities.mHTTPConnectionHelper.processResponse(httpResponse, riUrl);
        }
    }
    
    /**
     * Subclasses should override requestComplete, which receives a notification that 
     * the license acquisition request was completed and is passed the status code 
     * of the license response
     * @param duration duration of the license request, in milliseconds
     * @param statusCode the status code from the server response to the license request
     */
	protected void requestComplete(long duration, int statusCode) {
		DRMUtilities.v(TAG, "License acquisition request completed with status " + statusCode + " (" + duration + "ms)");
	}

    /**
     * Subclasses may override setupClient, which is primarily intended for 
     * setting up custom User-Agent
     * 
     * @param httpClient
     * @param riUrl
     */
    protected void setupClient(HttpClient httpClient, URL riUrl) {
        if (DRMUtilities.mHTTPConnectionHelper != null) {
            DRMUtilities.mHTTPConnectionHelper.setupClient(httpClient, riUrl);
        }
    }


    /**
     * Subclasses may override setupRequest, which is primarily intended for setting 
     * custom HTTP headers
     * 
     * @param riUrl
     * @param httpPost
     */
    protected void setupRequest(URL riUrl, HttpRequestBase httpPost) {
        if (DRMUtilities.mHTTPConnectionHelper != null) {
            DRMUtilities.mHTTPConnectionHelper.setupRequest(httpPost, riUrl);
        }
    }


    /**
     * Subclasses override setupDRMSpecificHttpHeaders, which is used 
     * for setting up any HTTP headers required by the DRM scheme
     * @param httpPost the HTTP POST method that is used to perform
     *        the HTTP POST operation
     */
    void setupDRMSpecificHttpHeaders(HttpRequestBase httpPost) {}
}
