package com.valvovio.activities.guide;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valvovio.activities.ActivityStackEntry;
import com.valvovio.activities.OptikActivityGroup;
import com.valvovio.activities.guide.programinfo.EpisodeProgramInfoActivity;
import com.valvovio.activities.guide.programinfo.RecordedEpisodeInfoActivity;
import com.valvovio.activities.guide.programinfo.RecordedEpisodesListActivity;
import com.valvovio.guideparsers.RecordingEpisodeObject;
import com.valvovio.guideparsers.ScheduledProgramData;
import com.valvovio.guideparsers.VectorData;

/**
 * A scheduled episode opens its record settings, a recorded one its info screen; a program with
 * several episodes opens its episode list. The record settings and the episode list open in the
 * recording tab's group (their dialogs take the group as parent, and a change pops back to this
 * list with "reload"); the info screen's requests 100 and 101 reload the scheduled and recorded
 * tabs when it reports a change. Day headers open nothing.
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
            if (RecordedEpisodeInfoActivity.class.getName().equals(intent.getComponent().getClassName())) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                boolean list = RecordedEpisodesListActivity.class.getName().equals(intent.getComponent().getClassName());
                ((OptikActivityGroup) activity.getParent()).pushActivity(new ActivityStackEntry(
                        list ? RecordedEpisodesListActivity.class : EpisodeProgramInfoActivity.class, 0, null, intent.getExtras()), true);
            }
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
