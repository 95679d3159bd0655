package com.valvovio.activities.guide;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valvovio.activities.guide.programinfo.EpisodeProgramInfoActivity;
import com.valvovio.activities.guide.programinfo.RecordedEpisodeInfoActivity;
import com.valvovio.activities.guide.programinfo.RecordedEpisodesListActivity;
import com.valvovio.guideparsers.RecordingEpisodeObject;
import com.valvovio.guideparsers.ScheduledProgramData;
import com.valvovio.guideparsers.VectorData;

/**
 * A scheduled episode opens its record settings, a recorded one its info screen; a program with
 * several episodes opens its episode list. Requests 100 and 101 reload the scheduled and recorded
 * tabs when the screen reports a change. Day headers open nothing.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    private final RecordingActivity activity;

    ItemClickListener(RecordingActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        int requestCode = RecordingActivity.showScheduled ? 100 : 101;
        Intent intent = null;
        if (item instanceof ScheduledProgramData) {
            intent = new Intent(activity, RecordedEpisodesListActivity.class);
            intent.putExtra("ScheduledProgramData", (ScheduledProgramData) item);
            intent.putExtra("schedule", RecordingActivity.showScheduled);
        } else if (item instanceof RecordingEpisodeObject) {
            RecordingEpisodeObject episode = (RecordingEpisodeObject) item;
            ScheduledProgramData program = RecordingActivity.showScheduled ? null : programOf(episode);
            if (RecordingActivity.showScheduled) {
                intent = new Intent(activity, EpisodeProgramInfoActivity.class);
                intent.putExtra("RecordingEpisodeObject", episode);
            } else if (program != null && program.episodes.size() > 1) {
                intent = new Intent(activity, RecordedEpisodesListActivity.class);
                intent.putExtra("ScheduledProgramData", program);
                intent.putExtra("schedule", false);
            } else {
                intent = new Intent(activity, RecordedEpisodeInfoActivity.class);
                intent.putExtra("RecordingEpisodeObject", episode);
            }
        }
        if (intent != null) {
            intent.putExtra("DimBackground", true);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    private static ScheduledProgramData programOf(RecordingEpisodeObject episode) {
        for (Object item : VectorData.pendingItems) {
            ScheduledProgramData program = (ScheduledProgramData) item;
            if (program.episodes != null && program.episodes.contains(episode)) {
                return program;
            }
        }
        return null;
    }
}
