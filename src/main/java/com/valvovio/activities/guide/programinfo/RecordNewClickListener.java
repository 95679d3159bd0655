package com.valvovio.activities.guide.programinfo;

import android.view.View;

import com.valvovio.guideparsers.Conflict;
import com.valvovio.guideparsers.GuideManager;
import com.valvovio.guideparsers.RecordHandler;

/**
 * Resolves a recording conflict by recording the new program instead: for an episode with the conflict RecordHandler
 * holds, for a series with the Conflict tagged on the button.
 */
class RecordNewClickListener implements View.OnClickListener {
	private final EpisodeProgramInfoActivity episodeActivity;
	private final SeriesProgramInfoActivity seriesActivity;

	RecordNewClickListener(EpisodeProgramInfoActivity activity) {
		this.episodeActivity = activity;
		this.seriesActivity = null;
	}

	RecordNewClickListener(SeriesProgramInfoActivity activity) {
		this.episodeActivity = null;
		this.seriesActivity = activity;
	}

	public void onClick(View v) {
		if (episodeActivity != null) {
			episodeActivity.conflictPopup.dismiss();
			episodeActivity.mainLayout.setVisibility(View.VISIBLE);
			GuideManager.getInstance().loadSchedule(new RecordExistingCallback(episodeActivity), RecordHandler.conflictCode, RecordHandler.conflictProgram);
		} else {
			Conflict conflict = (Conflict) v.getTag();
			seriesActivity.resolveConflict(conflict.conflictId, conflict.newProgramRecSolutionId);
		}
	}
}
