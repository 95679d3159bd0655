package com.valvovio.activities.guide;

import android.widget.ListView;

import com.valvovio.R;

/** Brings the list of the tab just loaded back to its top. */
class ScrollToSelectionRunnable implements Runnable {
    private final RecordingActivity activity;

    ScrollToSelectionRunnable(RecordingActivity activity) {
        this.activity = activity;
    }

    public void run() {
        ListView list = (ListView) activity.findViewById(R.id.recordings_listview);
        if (list != null) {
            list.setSelection(0);
        }
    }
}
