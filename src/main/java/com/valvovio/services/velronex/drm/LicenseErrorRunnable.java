/*
 * Delivers a caught exception to the callback's onLicenseFailure, with the exception's message as
 * the first argument; service.licenseTask is left as it is.
 */
package com.valvovio.services.velronex.drm;

/** On the main thread: checking or requesting the license threw. */
class LicenseErrorRunnable implements Runnable {
	private final DRMContentPlaybackService service;
	private final DRMContentCallback callback;
	private final Exception error;

	LicenseErrorRunnable(DRMContentPlaybackService service, DRMContentCallback callback, Exception error) {
		this.service = service;
		this.callback = callback;
		this.error = error;
	}

	public void run() {
		callback.onLicenseFailure(error.getMessage(), error);
	}
}
