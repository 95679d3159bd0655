package com.valvovio.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.os.Environment;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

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

import com.valvovio.start.RealTabs;
import com.valvovio.start.StandIn;

/**
 * The tab shell as the launcher opens it (the README's second start: the settings the stand-in's
 * start sets, storage mounted, the framework's own TabHost): its three tab groups with the VOD tab
 * loaded from the stand-in, the VOD header button that belongs to the VOD tab, and the options menu
 * of a logged-off customer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PlayMediaNexPlayerActivityTest.BoundApp.class,
        shadows = {RealTabs.Host.class, RealTabs.Spec.class, RealTabs.Tabs.class, RealTabs.NoSdkSandbox.class})
public class TabBarActivityTest {
    static {
        StandIn.start();
    }

    @Test
    public void tabsHeaderAndMenu() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TabBarActivity activity = Robolectric.buildActivity(TabBarActivity.class).setup().get();
        TabHost tabs = activity.getTabHost();
        assertEquals(3, tabs.getTabWidget().getTabCount());
        assertEquals("vod", tabs.getCurrentTabTag());
        Activity featured = ((ActivityGroup) activity.getLocalActivityManager().getActivity("vod")).getLocalActivityManager().getCurrentActivity();
        TextView title = featured.findViewById(R.id.featured_content_title);
        StandIn.waitFor(10, () -> "The Quiet Harbour".contentEquals(title.getText()));
        assertNull(shadowOf((Activity) activity).getNextStartedActivity());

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
        shadowOf((Activity) activity).clickMenuItem(R.id.menu_search);
        assertEquals(SearchScreenActivity.class.getName(), shadowOf((Activity) activity).getNextStartedActivity().getComponent().getClassName());
    }
}
