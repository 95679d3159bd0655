package com.valvovio.services.velronex.drm;

import com.velronex.drmagent.v2.DRMContent;

import java.net.URI;

/**
 * A title resolved by the DRM agent, ready for the player: the agent's content, the stream's
 * address, the token the player looks it up by, and the credentials its license requests carry
 * (deviceId as component id, sessionToken as entitlement id).
 */
public class DRMContentInfo {
	public DRMContent drmContent;
	public URI uri;
	public String playbackToken;
	public String serverUrl;
	public String deviceId;
	public String sessionToken;
}
