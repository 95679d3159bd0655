package com.valvovio.activities.guide;

/** Rebuilds the shown tab's lists off the UI thread, then shows them on it. */
class LoadRunnable implements Runnable {
    private final RecordingActivity activity;

    LoadRunnable(RecordingActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.loadData(RecordingActivity.showScheduled);
        activity.runOnUiThread(new Runnable() {
            public void run() {
                activity.refreshList();
            }
        });
    }
}
