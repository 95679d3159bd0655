package com.valvovio.activities.guide.programinfo;

import com.valvovio.guideparsers.GuideCallback;
import com.valvovio.guideparsers.RecordingEpisodeObject;
import com.valvovio.guideparsers.ScheduledProgramData;
import com.valvovio.guideparsers.VectorData;

import java.util.Hashtable;
import java.util.List;

/**
 * The showtimes are in: the scheduled episodes are mapped by "channelId:startTime" so that the
 * list can mark the airings that will be recorded, then the list is shown.
 */
class LoadCallback implements GuideCallback {
	private final MoreShowtimesActivity activity;

	LoadCallback(MoreShowtimesActivity activity) {
		this.activity = activity;
	}

	public void onResult(Object result) {
		Hashtable map = new Hashtable();
		for (Object item : VectorData.scheduledRecordings) {
			ScheduledProgramData program = (ScheduledProgramData) item;
			if (program.episodes != null) {
				for (Object e : program.episodes) {
					RecordingEpisodeObject episode = (RecordingEpisodeObject) e;
					map.put(episode.channelId + ":" + episode.startTime, episode);
				}
			}
		}
		activity.recordingMap = map;
		activity.populateList((List) result);
	}
}
