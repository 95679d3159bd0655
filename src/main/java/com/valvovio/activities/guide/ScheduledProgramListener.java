package com.valvovio.activities.guide;

import com.valvovio.guideparsers.GuideCallback;

/** The scheduled recordings are in: the scheduled tab's lists are rebuilt and shown. */
class ScheduledProgramListener implements GuideCallback {
    private final RecordingActivity activity;

    ScheduledProgramListener(RecordingActivity activity) {
        this.activity = activity;
    }

    public void onResult(Object result) {
        RecordingActivity.scheduledDone = true;
        activity.scheduledReady = false;
        activity.loadData(true);
        activity.refreshList();
    }
}
