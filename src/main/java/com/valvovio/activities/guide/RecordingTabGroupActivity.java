/*
 * Hosts the recordings screen: when the group is created it pushes RecordingActivity onto its
 * activity stack.
 */
package com.valvovio.activities.guide;

import android.os.Bundle;

import com.valvovio.activities.OptikActivityGroup;

public class RecordingTabGroupActivity
extends OptikActivityGroup {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.pushActivityClass(RecordingActivity.class);
    }
}
