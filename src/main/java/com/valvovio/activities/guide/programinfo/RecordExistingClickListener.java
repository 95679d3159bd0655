package com.valvovio.activities.guide.programinfo;

import android.view.View;

import com.valvovio.guideparsers.Conflict;

/**
 * Resolves a recording conflict by keeping the recording already scheduled: for an episode with the conflict RecordHandler
 * holds, for a series with the Conflict tagged on the button.
 */
class RecordExistingClickListener implements View.OnClickListener {
	private final EpisodeProgramInfoActivity episodeActivity;
	private final SeriesProgramInfoActivity seriesActivity;

	RecordExistingClickListener(EpisodeProgramInfoActivity activity) {
		this.episodeActivity = activity;
		this.seriesActivity = null;
	}

	RecordExistingClickListener(SeriesProgramInfoActivity activity) {
		this.episodeActivity = null;
		this.seriesActivity = activity;
	}

	public void onClick(View v) {
		if (episodeActivity != null) {
			episodeActivity.recordOverExisting();
		} else {
			Conflict conflict = (Conflict) v.getTag();
			seriesActivity.resolveConflict(conflict.conflictId, conflict.statusQuoSolutionId);
		}
	}
}
