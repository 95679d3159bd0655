package com.velronex.drmagent.v2.internal.media;

import java.io.UnsupportedEncodingException;
import java.net.URL;

/**
 * An internal helper class for Smooth Streaming.  It is used to extract the
 * headers from the Smooth Streaming manifest file and process them appropriately.
 * 
 */
public class SmoothStreamingMediaHelper {

    /**
     * Retrieves the manifest for the specified manifest URL
     * @param manifestURL The URL where the manifest is located (can point to the manifest itself as well)
     * @return The manifest object reflecting the URL
     */
    public static SmoothStreamingManifest retrieveManifest (URL manifestURL) throws UnsupportedEncodingException {

        // create the SS instance
        SmoothStreamingManifest smoothStreamer = new SmoothStreamingManifest (manifestURL);

        // parses the manifest
        smoothStreamer.parse ();

        // return the manifest
        return (smoothStreamer);
    }

    /**
     * Retrieves the manifest for the specified manifest URL and the
     * manifest data. This may be necessary when we're given an already 
     * downloaded manifest.
     * @param manifestURL The URL where the manifest is located (can point to the manifest itself as well)
     * @param manifestData The data associated with the manifest
     * @return A manifest
     */
    public static SmoothStreamingManifest retrieveManifest (URL manifestURL, byte manifestData[]) throws UnsupportedEncodingException {

        // create the SS instance
        SmoothStreamingManifest smoothStreamer = new SmoothStreamingManifest (manifestURL, new String (manifestData, "UTF-16LE"));

        // return the manifest
        return (smoothStreamer);
    }
}
