package com.valvovio.activities.guide;

import com.valvovio.guideparsers.GuideCallback;

/** The recorded programs are in: the recorded tab's lists are rebuilt and shown. */
class RecordedProgramListener implements GuideCallback {
    private final RecordingActivity activity;

    RecordedProgramListener(RecordingActivity activity) {
        this.activity = activity;
    }

    public void onResult(Object result) {
        RecordingActivity.recordedDone = true;
        activity.recordedReady = false;
        activity.loadData(false);
        activity.refreshList();
    }
}
