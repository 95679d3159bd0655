/*
 * Drives the warning splash with Robolectric. Accept flips the body to its second page, and back
 * flips it to the first without finishing. Accepting and then confirming finishes the activity
 * with RESULT_OK.
 */
package com.valvovio.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ViewFlipper;

import com.valvovio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WarningSplashActivityTest {

    /** Nothing starts the warning; its host would, and gets RESULT_OK once it is accepted and confirmed. */
    @Test
    public void acceptingThenConfirmingClosesWithOk() {
        // setup() runs create, start and resume, so the views exist and the clicks below reach
        // their listeners.
        ActivityController<WarningSplashActivity> controller = Robolectric.buildActivity(WarningSplashActivity.class).setup();
        WarningSplashActivity activity = controller.get();
        ViewFlipper flipper = activity.findViewById(R.id.body_flipper);

        activity.findViewById(R.id.button_ok).performClick();
        // Child index 1 is the page that asks for confirmation.
        assertEquals(1, flipper.getDisplayedChild());
        activity.onBackPressed();
        // Back returned to page 0 rather than finishing, so the ok tap is repeated below before
        // confirm can be reached.
        assertEquals(0, flipper.getDisplayedChild());

        activity.findViewById(R.id.button_ok).performClick();
        activity.findViewById(R.id.button_confirm).performClick();
        // The shadow exposes the code given to setResult, which Activity itself does not report.
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
    }
}
