/*
 * Checks under Robolectric, with a plain Application, that clicking the remember-me row saves the
 * setting to preferences and that the screen shows it checked when built again.
 */
package com.valvovio.activities.menu;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.CheckBox;

import com.valvovio.R;
import com.valvovio.sharedpreference.SharedPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SimpleSettingsActivityTest {

    /** Remember-me toggled on the screen is saved and shown on the next visit. */
    @Test
    public void rememberMeTogglePersists() {
        ActivityController<SimpleSettingsActivity> first = Robolectric.buildActivity(SimpleSettingsActivity.class).setup();
        first.get().findViewById(R.id.remember_me_container).performClick();
        // The first screen is paused, stopped and destroyed before the preference is read, so the
        // value must outlive that screen.
        first.pause().stop().destroy();
        assertTrue(SharedPreferenceManager.isRememberMe(first.get()));

        SimpleSettingsActivity second = Robolectric.buildActivity(SimpleSettingsActivity.class).setup().get();
        CheckBox box = second.findViewById(R.id.checkbox_remember_me);
        assertTrue(box.isChecked());
        // A second click on the new screen turns the setting off again.
        second.findViewById(R.id.remember_me_container).performClick();
        assertFalse(SharedPreferenceManager.isRememberMe(second));
    }
}
