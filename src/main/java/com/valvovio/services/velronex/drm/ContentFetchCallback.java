package com.valvovio.services.velronex.drm;

import com.valvovio.model.Content;

/** Result of DRMContentPlaybackService.fetchDrmContent, on the main thread; null info on failure. */
public interface ContentFetchCallback {
	void onContentInfoFetched(Content forContent, DRMContentInfo contentInfo);
}
