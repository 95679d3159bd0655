package com.velronex.drmagent.v2;

/**
 * The formats content can come in
 */
public enum DRMContentFormat {
	
	   /**
     * Smooth Streaming content.
     */
    SMOOTH_STREAMING,
    
    /**
     * HTTP Live Streaming content.
     */
    HTTP_LIVE_STREAMING,
    
    /**
     * WMDRM packaging format 
     */
    WINDOWS_MEDIA,
    
    /**
     * PlayReady WMA / WMV 
     */
    PLAYREADY_ASF,
    
    /**
     * PlayReady PYV / PYA
     */
    PLAYREADY_ENVELOPE,
    
    /**
     * OMA 2.0 DCF
     */
    OMA20_DCF,
    
    /**
     * Protected Interoperable File Format
     */
    PIFF

}
