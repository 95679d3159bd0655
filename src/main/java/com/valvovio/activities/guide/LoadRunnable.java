package com.valvovio.activities.guide;

/** Rebuilds the shown tab's lists in the new sort mode and shows them; the lists and views are the UI thread's. */
class LoadRunnable implements Runnable {
    private final RecordingActivity activity;

    LoadRunnable(RecordingActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                activity.loadData(RecordingActivity.showScheduled);
                activity.refreshList();
            }
        });
    }
}
