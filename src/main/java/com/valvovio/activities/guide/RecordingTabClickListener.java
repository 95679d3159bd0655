/*
 * Switches the recordings screen to its recorded tab.
 */
package com.valvovio.activities.guide;

import android.view.View;

/** Shows the recorded programs tab. */
class RecordingTabClickListener implements View.OnClickListener {
    private final RecordingActivity activity;

    RecordingTabClickListener(RecordingActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // The tab is selected first, then the shared loadMode is applied again, so the new tab
        // uses the current sort.
        activity.selectTab(false);
        activity.setFilterMode(RecordingActivity.loadMode);
    }
}
