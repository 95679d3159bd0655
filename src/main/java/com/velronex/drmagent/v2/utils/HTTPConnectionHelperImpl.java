/*
 * Implements HTTPConnectionHelper with a fixed User-Agent string and three callbacks that each
 * write one debug log line naming the URL. The client, the request and the response are left
 * unchanged.
 */
package com.velronex.drmagent.v2.utils;

import com.velronex.drmagent.v2.HTTPConnectionHelper;
import com.velronex.drmagent.v2.internal.DRMUtilities;

import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpRequestBase;

/***
 * Implementation of HTTPConnectionHelper which logs each step.
 * 
 */
public class HTTPConnectionHelperImpl implements HTTPConnectionHelper {
    public static final String TAG = "HTTPConnectionHelperImpl";

    @Override
    public String getUserAgent(URL riUrl) {
        // The same string is returned for every URL, and riUrl is not used.
        return "VelroNex DRM Agent for Android";
    }

    @Override
    public void processResponse(HttpResponse httpResponse, URL riUrl) {
        // The response entity is not read here, so its content stays available to the caller.
        DRMUtilities.d(TAG, "Processing HTTP response for " + riUrl);

    }

    @Override
    public void setupClient(HttpClient httpClient, URL riUrl) {
        DRMUtilities.d(TAG, "Setting up client for " + riUrl);
    }

    @Override
    public void setupRequest(HttpRequestBase httpRequest, URL riUrl) {
        DRMUtilities.d(TAG, "Setting up HTTP request for " + riUrl);
    }

}
