package com.valvovio.activities.vod;

import com.valvovio.session.SessionListener;

/** The location check with the remembered login is done: the buttons follow the new login state. */
class LocationCheckCallback extends SessionListener {
	private final VodEpisodeInfoActivity activity;

	LocationCheckCallback(VodEpisodeInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callback(int status, java.util.List data, final Object violation) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				activity.dismissProgress();
				if (activity.isFinishing()) {
					return;
				}
				if (violation != null) {
					activity.showDialog("", String.valueOf(violation), "Ok");
				}
				activity.updateButtons();
			}
		});
	}
}
