package com.valvovio.services.velronex.drm;

import android.os.AsyncTask;
import android.util.Log;

/**
 * Requests a license for a content from its license server, off the main thread, with the
 * content's credentials as custom data. Denied when the server gives none or the rights are
 * still not usable afterwards; failed when the request itself breaks.
 */
class LicenseRequestTask extends AsyncTask<Void, Void, Exception> {
	private final DRMContentPlaybackService service;
	private final DRMContentInfo contentInfo;
	DRMContentCallback callback;
	private boolean acquired;

	LicenseRequestTask(DRMContentPlaybackService service, DRMContentInfo contentInfo, DRMContentCallback callback) {
		this.service = service;
		this.contentInfo = contentInfo;
		this.callback = callback;
	}

	@Override
	protected Exception doInBackground(Void... params) {
		try {
			acquired = service.acquireLicense(contentInfo.drmContent, null,
					service.buildCredentialsXml(contentInfo.deviceId, contentInfo.sessionToken))
					&& service.isContentPlayable(contentInfo);
			return null;
		} catch (Exception e) {
			Log.w("DRMContentPlaybackService", "License request failed: " + e.getMessage(), e);
			return e;
		}
	}

	@Override
	protected void onPostExecute(Exception error) {
		if (service.licenseTask == this) {
			service.licenseTask = null;
		}
		if (callback == null) {
			return;
		}
		if (error != null) {
			callback.onLicenseFailure(contentInfo.serverUrl, error);
		} else if (acquired) {
			callback.onLicenseAcquired(contentInfo);
		} else {
			callback.onLicenseDenied(contentInfo);
		}
	}
}
