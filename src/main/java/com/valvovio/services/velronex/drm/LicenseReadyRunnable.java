/*
 * Reports the license as acquired without any request, passing contentInfo unchanged to
 * onLicenseAcquired.
 */
package com.valvovio.services.velronex.drm;

/** On the main thread: the content's rights already allow playback. */
class LicenseReadyRunnable implements Runnable {
	private final DRMContentPlaybackService service;
	private final DRMContentCallback callback;
	private final DRMContentInfo contentInfo;

	LicenseReadyRunnable(DRMContentPlaybackService service, DRMContentCallback callback, DRMContentInfo contentInfo) {
		this.service = service;
		this.callback = callback;
		this.contentInfo = contentInfo;
	}

	/**
	 * Unlike LicenseRequestTask, this path never reads or clears service.licenseTask.
	 */
	public void run() {
		callback.onLicenseAcquired(contentInfo);
	}
}
