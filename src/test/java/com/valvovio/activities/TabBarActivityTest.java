package com.valvovio.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.View;
import android.widget.TabHost;

import com.valvovio.R;
import com.valvovio.activities.menu.SearchScreenActivity;
import com.valvovio.activities.vod.PlayMediaNexPlayerActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.backend.BackendServer;
import com.valvovio.start.StandIn;

/**
 * The tab shell as the launcher opens it: its three tab groups, the VOD header button that belongs
 * to the VOD tab, and the options menu of a logged-off customer. (Robolectric's TabHost keeps the
 * tab specs without starting the groups.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PlayMediaNexPlayerActivityTest.BoundApp.class)
public class TabBarActivityTest {
    static {
        BackendServer server = StandIn.start();
        System.setProperty("optik.sessionServer", server.base() + "/optik");
        System.setProperty("dorrivan.trackingServer", server.base().substring("http://".length()));
    }

    @Test
    public void tabsHeaderAndMenu() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TabBarActivity activity = Robolectric.buildActivity(TabBarActivity.class).setup().get();
        TabHost tabs = activity.getTabHost();
        for (String tag : new String[] {"vod", "guide", "recording"}) {
            assertNotNull(tag, shadowOf(tabs).getSpecByTag(tag));
        }
        assertEquals("vod", tabs.getCurrentTabTag());

        View header = activity.findViewById(R.id.vod_header_button);
        tabs.setCurrentTabByTag("guide");
        assertEquals(View.GONE, header.getVisibility());
        header.performClick();
        assertEquals("vod", tabs.getCurrentTabTag());
        assertEquals(View.VISIBLE, header.getVisibility());

        RoboMenu menu = new RoboMenu(activity);
        activity.onPrepareOptionsMenu(menu);
        assertNotNull(menu.findItem(R.id.menu_login));
        assertNull(menu.findItem(R.id.menu_logoff));
        shadowOf(activity).clickMenuItem(R.id.menu_search);
        assertEquals(SearchScreenActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
