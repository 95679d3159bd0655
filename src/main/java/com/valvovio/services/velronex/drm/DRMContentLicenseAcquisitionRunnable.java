package com.valvovio.services.velronex.drm;

/** On the main thread: tells the callback a license is being requested and starts the request. */
class DRMContentLicenseAcquisitionRunnable implements Runnable {
	private final DRMContentPlaybackService service;
	private final DRMContentInfo contentInfo;
	private final DRMContentCallback callback;

	DRMContentLicenseAcquisitionRunnable(DRMContentPlaybackService service, DRMContentInfo contentInfo, DRMContentCallback callback) {
		this.service = service;
		this.contentInfo = contentInfo;
		this.callback = callback;
	}

	public void run() {
		callback.onLicenseRequest(contentInfo);
		service.licenseTask = new LicenseRequestTask(service, contentInfo, callback);
		service.licenseTask.execute();
	}
}
