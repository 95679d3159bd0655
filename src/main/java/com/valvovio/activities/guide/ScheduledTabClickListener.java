/*
 * Switches the recordings screen to its scheduled tab.
 */
package com.valvovio.activities.guide;

import android.view.View;

/** Shows the scheduled recordings tab. */
class ScheduledTabClickListener implements View.OnClickListener {
    private final RecordingActivity activity;

    ScheduledTabClickListener(RecordingActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // The tab is selected first, then the shared loadMode is applied again, so the new tab
        // uses the current sort.
        activity.selectTab(true);
        activity.setFilterMode(RecordingActivity.loadMode);
    }
}
