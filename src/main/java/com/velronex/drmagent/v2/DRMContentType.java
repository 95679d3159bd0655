/*
 * Maps MIME type strings to enum constants and back. Each constant stores one string, and
 * getContentType returns it unchanged. fromContentType scans the constants in declaration order
 * and returns the first exact match, or falls back to the binary/octet-stream constant.
 */
package com.velronex.drmagent.v2;

/**
 * Represents a mime type.
 * 
 */
public enum DRMContentType {
	/* DRM MIME types */
	DRM_MIMETYPE_MESSAGE_STRING("application/vnd.oma.drm.message"),
	DRM_MIMETYPE_RIGHTS_XML_STRING("application/vnd.oma.drm.rights+xml"),
	DRM_MIMETYPE_RIGHTS_WBXML_STRING("application/vnd.oma.drm.rights+wbxml"),
	DRM_MIMETYPE_CONTENT_STRING("application/vnd.oma.drm.content"),
	DRM_MIMETYPE_DCF_STRING("application/vnd.oma.drm.dcf"),
	DRM_MIMETYPE_ROAP_TRIGGER_XML_STRING("application/vnd.oma.drm.roap-trigger+xml"),	
	DRM_MIMETYPE_ROAP_TRIGGER_WBXML_STRING("application/vnd.oma.drm.roap-trigger+wbxml"),
	DRM_MIMETYPE_ROAP_PDU_XML_STRING("application/vnd.oma.drm.roap-pdu+xml"),
	DRM_MIMETYPE_DD_STRING("application/vnd.oma.dd+xml"),
	DRM_MIMETYPE_PR_INITIATOR_XML_STRING("application/vnd.ms-playready.initiator+xml"),
    DRM_MIMETYPE_PR_LICENSE_STRING("application/vnd.ms-wmdrm.lic-resp"),
    DRM_MIMETYPE_PR_ENVELOPE("application/vnd.ms-playready.envelope"),

	/* Streaming types */
	DRM_MIMETYPE_M3U8_APPLE("application/vnd.apple.mpegurl"),
	DRM_MIMETYPE_M3U("audio/mpegurl"),
	
	DRM_MIMETYPE_TEXT_XML("text/xml"),
    DRM_MIMETYPE_VELRONEX_CONTENT_DESCRIPTOR("application/vnd.velronex.content.descriptor"),
    
    /* Common Media MIME types */    
    DRM_MIMETYPE_ASF("video/x-ms-asf"),
    DRM_MIMETYPE_WMV("video/x-ms-wmv"),
    DRM_MIMETYPE_WMA("audio/x-ms-wma"),

    /**
     * fromContentType also returns this constant for any unknown string, so its result alone
     * cannot tell a real "binary/octet-stream" from an unrecognised type.
     */
    DRM_MIMETYPE_BINARY_OCTET_STREAM("binary/octet-stream"),
    
    DRM_MIMETYPE_VIDEO_MP2T("video/mp2t"),	
    DRM_MIMETYPE_AUDIO_XAAC("audio/x-aac"),
    DRM_MIMETYPE_AUDIO_AAC("audio/aac"),

	DRM_MIMETYPE_AUDIO_MPEG("audio/mpeg"),
	DRM_MIMETYPE_PLAYREADY_VIDEO("video/vnd.ms-playready.media.pyv"),
	DRM_MIMETYPE_PLAYREADY_AUDIO("audio/vnd.ms-playready.media.pya"),

	/* MP4 MIME type */
    DRM_MIMETYPE_MPEG4_VIDEO("video/mp4"),	
    DRM_MIMETYPE_MPEG4_AUDIO("audio/mp4"),	
    DRM_MIMETYPE_MPEG4_APPLICATION("application/mp4");

	private String _contentType;
	
	private DRMContentType(String contentType) {
		_contentType = contentType;
	}
	
	/**
	 * The match uses case-sensitive String.equals, so "video/MP4" yields
	 * DRM_MIMETYPE_BINARY_OCTET_STREAM rather than DRM_MIMETYPE_MPEG4_VIDEO. A null argument
	 * matches no constant and also gets the fallback.
	 */
	public static DRMContentType fromContentType(String contentType) {

		DRMContentType[] types = DRMContentType.values();
		
		// Because declaration order decides the winner, a string shared by two constants would
		// always resolve to the earlier one.
		for(DRMContentType type : types) {
			if (type._contentType.equals(contentType))
				return type;
		}
						
		return DRM_MIMETYPE_BINARY_OCTET_STREAM;
	}
	
	public String getContentType() {
		return _contentType;
	}
}
