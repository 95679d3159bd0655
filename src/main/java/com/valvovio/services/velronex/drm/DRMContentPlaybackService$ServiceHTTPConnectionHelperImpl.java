/*
 * Customizes the DRM agent's HTTP traffic: it returns a fixed User-Agent string for every URL and
 * adds one extra header to each request after the base class has prepared it.
 */
package com.valvovio.services.velronex.drm;

import com.velronex.drmagent.v2.utils.HTTPConnectionHelperImpl;

import java.net.URL;

import org.apache.http.client.methods.HttpRequestBase;

class DRMContentPlaybackService$ServiceHTTPConnectionHelperImpl extends HTTPConnectionHelperImpl {

    private final DRMContentPlaybackService service;

    DRMContentPlaybackService$ServiceHTTPConnectionHelperImpl(DRMContentPlaybackService service) {
        this.service = service;
    }

    public String getUserAgent(URL url) {
        return "VelroNex DRM Agent Reference Player/1.0";
    }

    public void setupRequest(HttpRequestBase request, URL url) {
        // The base setup runs first, so the added header is appended to whatever the parent class
        // already configured.
        super.setupRequest(request, url);
        request.addHeader("VelroNex", "1.0");
    }


}
