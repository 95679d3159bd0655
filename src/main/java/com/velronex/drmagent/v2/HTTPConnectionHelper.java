package com.velronex.drmagent.v2;

import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpRequestBase;

/**
 * Hooks into the HTTP transactions performed by the DRM Agent, allowing an application to
 * customize the client, the requests and the handling of responses.
 * <p>
 * For example, to send a custom <code>User-Agent</code> header, you could create a
 * <code>String</code> constant similar to the following:
 * 
 * <pre>
 * static final String CUSTOM_USER_AGENT_STRING = &quot;MyCustomAgentV1.0(DRMAgent)&quot;;
 * </pre>
 * 
 * And would implement {@link #setupRequest(HttpRequestBase, URL)} something like the following:
 * 
 * <pre>
 * <code>
 * public void setupRequest(HttpRequestBase base, URL url)
 * {
 *     base.addHeader(&quot;User-Agent&quot;, CUSTOM_USER_AGENT_STRING );
 * }
 * </code>
 * </pre>
 */
public interface HTTPConnectionHelper
{
    /**
     * Provides the implementing library with an opportunity to set custom parameters on the HTTP
     * client used for DRM objects, e.g. a proxy server or HTTP timeout values.
     * 
     * @param client
     *            the current HTTP client.
     * @param url
     *            connection URL.
     */
    public void setupClient(HttpClient client, URL url);

    /**
     * Provides the implementing library with an opportunity to set custom headers on an HTTP
     * request.
     * 
     * @param request current request.
     * @param url connection URL.
     */
    public void setupRequest(HttpRequestBase request, URL url); 

    /**
     * Provides the implementing library with an opportunity to review an HTTP response.
     *  
     * @param request the HTTP response received.
     * @param url connection URL.
     */
    public void processResponse(HttpResponse request, URL url);
    
    /**
     * Provides the implementing library with custom HTTP <code>User-Agent</code> header for a given url.
     * 
     * @param url connection URL.
     * @return http user agent header, as an instance of string.
     */
    public String getUserAgent(URL url);
}
