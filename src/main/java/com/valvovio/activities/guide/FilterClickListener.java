/*
 * Lets the user pick a sort mode for the recordings lists from a dialog of options.
 */
package com.valvovio.activities.guide;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.valvovio.R;

/** The sort button offers the sort options; the one picked becomes the filter mode. */
class FilterClickListener implements View.OnClickListener {
    private final RecordingActivity activity;

    FilterClickListener(RecordingActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Kept in the activity's dialog field so the header click can close it; the dialog is
        // built on the root activity.
        activity.dialog = new AlertDialog.Builder(activity.getRootActivity())
                .setItems(R.array.recordings_filter_options, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The field is cleared before setFilterMode, which gets the picked index
                        // in recordings_filter_options, e.g. 0 for the first option.
                        activity.dialog = null;
                        activity.setFilterMode(which);
                    }
                }).create();
        activity.dialog.show();
    }
}
