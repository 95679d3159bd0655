/*
 * Builds a DRMContentInfo in the background and hands it, with the original Content, to the
 * callback on the main thread. The info holds the agent's content for the given URI, format and
 * scheme, a fresh random playback token, the device's Android id and the current session token.
 * After the callback runs, the service's fetchTask slot is cleared if it still points to this
 * task. Callers pass params in the order URI, DRMContentFormat, DRMScheme.
 */
package com.valvovio.services.velronex.drm;

import android.os.AsyncTask;
import android.provider.Settings;
import android.util.Log;

import com.velronex.drmagent.v2.DRMContentFormat;
import com.velronex.drmagent.v2.DRMScheme;
import com.valvovio.model.Content;
import com.valvovio.session.SessionManager;

import java.net.URI;
import java.util.UUID;

/**
 * Resolves a stream through the service's DRM agent off the main thread; params are the playlist
 * URI, the content format and the DRM scheme. The callback gets null when the agent fails.
 */
class DrmContentFetchTask extends AsyncTask<Object, Void, DRMContentInfo> {
	private final DRMContentPlaybackService service;
	private final Content content;
	/**
	 * Not final and package-visible; when it is null the result is dropped, but fetchTask is still
	 * cleared.
	 */
	ContentFetchCallback callback;

	DrmContentFetchTask(DRMContentPlaybackService service, ContentFetchCallback callback, Content content) {
		this.service = service;
		this.callback = callback;
		this.content = content;
	}

	@Override
	protected DRMContentInfo doInBackground(Object... params) {
		try {
			// A param of the wrong type throws ClassCastException here, which the catch turns into
			// a null result like any agent failure.
			URI uri = (URI) params[0];
			DRMContentInfo info = new DRMContentInfo();
			info.drmContent = service.drmAgent.getDRMContent(uri, (DRMContentFormat) params[1], (DRMScheme) params[2]);
			info.uri = uri;
			// The same stream address as uri in string form; LicenseRequestTask passes it to
			// onLicenseFailure.
			info.serverUrl = uri.toString();
			// A new random UUID on every fetch, so two fetches of the same title get different
			// tokens.
			info.playbackToken = UUID.randomUUID().toString();
			info.deviceId = Settings.Secure.getString(service.getContentResolver(), Settings.Secure.ANDROID_ID);
			// Null while logged off, so the license request then carries no entitlement id.
			info.sessionToken = SessionManager.getInstance().currentSession;
			return info;
		} catch (Exception e) {
			Log.w("DRMContentPlaybackService", "Could not retrieve DRM content: " + e.getMessage(), e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(DRMContentInfo info) {
		if (callback != null) {
			callback.onContentInfoFetched(content, info);
		}
		// Only clears the slot if it still holds this task, so a newer fetch that replaced it
		// stays in place.
		if (service.fetchTask == this) {
			service.fetchTask = null;
		}
	}
}
