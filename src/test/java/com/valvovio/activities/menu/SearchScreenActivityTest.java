/*
 * Drives the search screen under Robolectric against the local back end whose address
 * StandIn.start().base() gives, setting up TabBarActivity before each search screen is built. Each
 * search types a keyword, sends an Enter key event and then polls the main looper until the result
 * list has rows, and the first row's text is read. One test also checks the VOD filter button's
 * count and the alert shown for a blank query. The other follows a found title into its info
 * screen and through a login started from there.
 */
package com.valvovio.activities.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valvovio.R;
import com.valvovio.activities.AlertPopupWindow;
import com.valvovio.activities.TabBarActivity;
import com.valvovio.activities.login.LoginScreenActivity;
import com.valvovio.activities.vod.VodMovieInfoActivity;
import com.valvovio.activities.vod.PlayMediaNexPlayerActivityTest;
import com.valvovio.guideparsers.ConstValues;
import com.valvovio.session.SessionManager;
import com.valvovio.start.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

/** Search from the options menu: on-demand titles first, the guide service when the catalogue has none; a title found opens its screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PlayMediaNexPlayerActivityTest.BoundApp.class)
public class SearchScreenActivityTest {

    /**
     * Puts the keyword in the search field and dispatches a single ACTION_DOWN Enter event, with
     * no ACTION_UP after it. Nothing here waits for results; callers that need them poll for them.
     */
    private static void submit(SearchScreenActivity activity, String keyword) {
        ((EditText) activity.findViewById(R.id.search_edit_text)).setText(keyword);
        activity.findViewById(R.id.search_edit_text).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    /**
     * Returns the first result row's text. It polls up to 100 rounds, each running what is queued
     * on the main looper and then sleeping 50 ms so work on other threads can finish, which is
     * about 5 seconds at most. Row 0 is read after the loop even if the list is still empty.
     */
    private static String search(SearchScreenActivity activity, String keyword) throws InterruptedException {
        submit(activity, keyword);
        ListView list = activity.findViewById(R.id.search_result_listview);
        for (int i = 0; i < 100 && list.getAdapter().getCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Each row view is cast to TextView, so a row holds the title and a second line in one
        // text, as "The Quiet Harbour (2019)\nOn demand" shows.
        return ((TextView) list.getAdapter().getView(0, null, list)).getText().toString();
    }

    @Test
    public void findsOnDemandThenTvAndRefusesAnEmptyQuery() throws Exception {
        // The session server and the DVR service URL both point at the local back end and are set
        // before any activity is built.
        String base = StandIn.start().base();
        System.setProperty("optik.sessionServer", base + "/optik");
        ConstValues.dvrServiceUrl = base + "/DVRWS/DVR.asmx";
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.buildActivity(TabBarActivity.class).setup();
        SearchScreenActivity activity = Robolectric.buildActivity(SearchScreenActivity.class).setup().get();

        // An on-demand match comes back as its title and year, with "On demand" on the next line.
        assertEquals("The Quiet Harbour (2019)\nOn demand", search(activity, "harbour"));
        // Clicking the VOD button and idling the looper relabels it with the number of on-demand
        // results, which is one for "harbour".
        activity.findViewById(R.id.search_vod_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("VOD (1)", ((TextView) activity.findViewById(R.id.search_vod_button)).getText().toString());
        // Only the start of the row is checked for "desk", which the class comment places with the
        // guide service rather than the on-demand catalogue.
        assertTrue(search(activity, "desk").startsWith("Morning Desk"));

        // A single space counts as too short, so no search runs. Instead, AlertPopupWindow is
        // started with the message in its "message" extra.
        submit(activity, " ");
        Intent alert = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlertPopupWindow.class.getName(), alert.getComponent().getClassName());
        assertEquals(activity.getString(R.string.search_keyword_too_short), alert.getStringExtra("message"));
    }

    /** A title the account's subscription does not include, found and opened logged off, keeps "Please contact us to subscribe." once logged in on its screen. */
    @Test
    public void aTitleNotIncludedStaysSoAfterALogin() throws Exception {
        String base = StandIn.start().base();
        System.setProperty("optik.sessionServer", base + "/optik");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.buildActivity(TabBarActivity.class).setup();
        SearchScreenActivity activity = Robolectric.buildActivity(SearchScreenActivity.class).setup().get();
        assertEquals("Copper Valley (2020)\nOn demand", search(activity, "copper"));
        ListView list = activity.findViewById(R.id.search_result_listview);
        // The row view returned by the adapter is clicked directly. The started intent is then
        // polled for up to 100 rounds, because the screen may start the info screen only after
        // more work.
        list.getAdapter().getView(0, null, list).performClick();
        Intent opened = null;
        for (int i = 0; i < 100 && opened == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            opened = shadowOf(activity).getNextStartedActivity();
        }
        // The info screen is built from the exact intent that the search screen started, so it
        // gets the same extras.
        Activity info = Robolectric.buildActivity(VodMovieInfoActivity.class, opened).setup().get();
        info.findViewById(R.id.button_login).performClick();
        // The login screen comes from the intent the info button started, while the info screen
        // stays alive to react to the new session.
        Activity login = Robolectric.buildActivity(LoginScreenActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.email_address_edit_text)).setText("viewer@example.com");
        ((EditText) login.findViewById(R.id.password_edit_text)).setText("secret1");
        login.findViewById(R.id.login_button).performClick();
        TextView hint = info.findViewById(R.id.text_subscription);
        // The test waits for both conditions at once, so the hint is read only after the info
        // screen has refreshed for the logged-in session.
        StandIn.waitFor(10, () -> info.findViewById(R.id.button_login).getVisibility() == View.GONE && hint.isShown());
        assertEquals(info.getString(R.string.please_contact_to_subscribe), hint.getText().toString());
        // The rent button stays hidden as well, so the title offers no rental after the login.
        assertEquals(View.GONE, info.findViewById(R.id.button_rent).getVisibility());
        // Logging off keeps this login in the SessionManager singleton from reaching later tests.
        SessionManager.getInstance().logoff(null);
    }
}
