/*
 * Activity group for the guide tab that calls pushActivityClass with GuideActivity once its own
 * creation is done.
 */
package com.valvovio.activities.guide;

import android.os.Bundle;

import com.valvovio.activities.OptikActivityGroup;

public class GuideTabGroupActivity extends OptikActivityGroup {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pushActivityClass(GuideActivity.class);
    }
    
}
