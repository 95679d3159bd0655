package com.valvovio.activities.guide;

import android.view.View;

/** The header closes the sort dialog when one is open. */
class HeaderClickListener implements View.OnClickListener {
    private final RecordingActivity activity;

    HeaderClickListener(RecordingActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (activity.dialog != null) {
            activity.dialog.dismiss();
            activity.dialog = null;
        }
    }
}
