package com.valvovio.activities.guide;

import com.valvovio.guideparsers.GuideCallback;

/** Once the channel list is in, both tabs are fetched. */
class LoadProgramListener implements GuideCallback {
    private final RecordingActivity activity;

    LoadProgramListener(RecordingActivity activity) {
        this.activity = activity;
    }

    public void onResult(Object result) {
        activity.requestScheduled();
        activity.requestRecorded();
    }
}
