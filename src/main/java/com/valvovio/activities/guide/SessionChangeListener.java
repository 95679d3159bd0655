package com.valvovio.activities.guide;

import com.valvovio.session.SessionListener;

/** After a login or logoff the recordings belong to another account: both tabs load again. */
class SessionChangeListener extends SessionListener {
    private final RecordingActivity activity;

    SessionChangeListener(RecordingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void update() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                activity.requestScheduled();
                activity.requestRecorded();
            }
        });
    }
}
