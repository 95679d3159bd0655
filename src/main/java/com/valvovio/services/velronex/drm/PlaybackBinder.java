package com.valvovio.services.velronex.drm;

import android.os.Binder;

/** What a client bound to the playback service receives: the service itself, in this process. */
public class PlaybackBinder extends Binder {
	private final DRMContentPlaybackService service;

	public PlaybackBinder(DRMContentPlaybackService service) {
		this.service = service;
	}

	public DRMContentPlaybackService getService() {
		return service;
	}
}
