package com.valvovio.services.velronex.drm;

/** Progress and result of DRMContentPlaybackService.ensureLicense, on the main thread. */
public interface DRMContentCallback {
	void onLicenseRequest(DRMContentInfo contentInfo);

	void onLicenseAcquired(DRMContentInfo contentInfo);

	void onLicenseDenied(DRMContentInfo contentInfo);

	void onLicenseFailure(String contentId, Exception ex);
}
