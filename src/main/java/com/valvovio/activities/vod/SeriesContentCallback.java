package com.valvovio.activities.vod;

import com.valvovio.session.SessionListener;

import java.util.List;

/** The series' episodes are in: they are listed and counted, and the buttons follow the first one. */
class SeriesContentCallback extends SessionListener {
	private final VodSeriesInfoActivity activity;

	SeriesContentCallback(VodSeriesInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callback(final int status, final List data, Object violation) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				activity.dismissProgress();
				if (status != SESSION_CALL_COMPLETE || activity.isFinishing()) {
					return;
				}
				VodSeriesInfoActivity.episodes = data;
				activity.showEpisodes(data);
				int count = data == null ? 0 : data.size();
				activity.episodeCountText.setText(count + " episode" + (count == 1 ? "" : "s"));
				activity.refreshView();
			}
		});
	}
}
