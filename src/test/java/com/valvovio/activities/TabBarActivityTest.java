package com.valvovio.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.valvovio.R;
import com.valvovio.activities.guide.GuideActivity;
import com.valvovio.activities.guide.RecordingActivity;
import com.valvovio.activities.guide.programinfo.GeneralProgramInfoActivity;
import com.valvovio.activities.guide.programinfo.RecordedEpisodeInfoActivity;
import com.valvovio.activities.guide.programinfo.RecordedEpisodesListActivity;
import com.valvovio.activities.guide.programinfo.SeriesProgramInfoActivity;
import com.valvovio.activities.guide.programinfo.EpisodeProgramInfoActivity;
import com.valvovio.activities.login.LoginScreenActivity;
import com.valvovio.activities.menu.AboutScreenActivity;
import com.valvovio.activities.vod.VodEpisodeInfoActivity;
import com.valvovio.activities.vod.VodMovieInfoActivity;
import com.valvovio.activities.menu.SearchScreenActivity;
import com.valvovio.guideparsers.RecordingEpisodeObject;
import com.valvovio.guideparsers.VectorData;
import com.valvovio.session.SessionManager;
import com.valvovio.activities.vod.PlayMediaNexPlayerActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import com.valvovio.start.RealTabs;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.Vector;
import java.util.function.Supplier;
import com.valvovio.start.StandIn;

/**
 * The tab shell as the launcher opens it (the README's second start: the settings the stand-in's
 * start sets, storage mounted, the framework's own TabHost): its three tab groups with the VOD tab
 * loaded from the stand-in, the VOD header button that belongs to the VOD tab, and the options menu
 * of a logged-off customer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PlayMediaNexPlayerActivityTest.BoundApp.class,
        shadows = {RealTabs.Host.class, RealTabs.Spec.class, RealTabs.Tabs.class, RealTabs.NoSdkSandbox.class, RealTabs.Local.class, RealTabs.Animator.class})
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

    private TabBarActivity tabBar;

    /** The tab bar, opened as the launcher opens it (with the recordings not yet cached, as in a new process), with the viewer logged in. */
    private TabBarActivity logIn() throws Exception {
        VectorData.scheduledRecordings = new Vector();
        VectorData.pendingItems = new Vector();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TabBarActivity activity = tabBar = Robolectric.buildActivity(TabBarActivity.class).setup().get();
        SessionManager.getInstance().login("viewer@example.com", "secret1", null);
        StandIn.waitFor(5, SessionManager.getInstance()::isLoggedIn);
        return activity;
    }

    private static Activity current(TabBarActivity activity, String tab) {
        return ((ActivityGroup) activity.getLocalActivityManager().getActivity(tab)).getLocalActivityManager().getCurrentActivity();
    }

    /**
     * As StandIn.waitFor, with the clock running and the tab bar drawn at each step as a device
     * draws its frames, so the groups' view transitions run to their end.
     */
    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        View root = tabBar.getWindow().getDecorView();
        // Five frames more once the condition holds: the transition that brought it about ends.
        for (int i = 0, after = 0; i < 200 && after < 5; i++, after += condition.getAsBoolean() ? 1 : 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            ReflectionHelpers.setField(ReflectionHelpers.getField(root, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            root.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static int scheduledRow(ListView rows) {
        return scheduledRow(rows, null);
    }

    /** The first scheduled episode's row, or the row of the one with the given id; -1 for none. */
    private static int scheduledRow(ListView rows, String id) {
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            Object item = rows.getAdapter().getItem(i);
            if (item instanceof RecordingEpisodeObject && (id == null || id.equals(((RecordingEpisodeObject) item).id))) return i;
        }
        return -1;
    }

    /** A scheduled recording opens its settings in the recording tab's group: Save, then Cancel reach the guide service, which drops it. */
    @Test
    public void scheduledRecordingSavedThenCancelledInItsGroup() throws Exception {
        RecordingActivity.showScheduled = true;
        TabBarActivity activity = logIn();
        activity.getTabHost().setCurrentTabByTag("recording");
        Supplier<ListView> rows = () -> current(activity, "recording").findViewById(R.id.recordings_listview);
        waitFor(() -> scheduledRow(rows.get()) >= 0);
        RecordingEpisodeObject episode = (RecordingEpisodeObject) rows.get().getAdapter().getItem(scheduledRow(rows.get()));
        rows.get().performItemClick(null, scheduledRow(rows.get()), 0);
        waitFor(() -> current(activity, "recording") instanceof EpisodeProgramInfoActivity);
        current(activity, "recording").findViewById(R.id.save_button).performClick();
        waitFor(() -> current(activity, "recording") instanceof RecordingActivity);

        waitFor(() -> scheduledRow(rows.get()) >= 0);
        rows.get().performItemClick(null, scheduledRow(rows.get()), 0);
        waitFor(() -> current(activity, "recording") instanceof EpisodeProgramInfoActivity);
        current(activity, "recording").findViewById(R.id.cancel_recording_button).performClick();
        // The list may show once before its reload ends, so the wait is for the reloaded list without the episode.
        waitFor(() -> current(activity, "recording") instanceof RecordingActivity
                && current(activity, "recording").findViewById(R.id.recordings_loading_layout).getVisibility() == View.GONE
                && scheduledRow(rows.get(), episode.id) < 0);
        SessionManager.getInstance().logoff(null);
    }

    /** About, from the tab bar's menu, shows the manifest's version. */
    @Test
    public void aboutShowsTheVersion() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TabBarActivity activity = Robolectric.buildActivity(TabBarActivity.class).setup().get();
        activity.onPrepareOptionsMenu(new RoboMenu(activity));
        shadowOf((Activity) activity).clickMenuItem(R.id.menu_about);
        Activity about = Robolectric.buildActivity(AboutScreenActivity.class, shadowOf((Activity) activity).getNextStartedActivity()).setup().get();
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.version_text)).getText().toString());
    }

    /**
     * An airing's program info, in the guide tab's group, offers Record series; the series
     * settings record it and pop back to the guide; the Recording tab opened next lists the
     * series' scheduled airings.
     */
    @Test
    public void guideAiringRecordsItsSeries() throws Exception {
        RecordingActivity.showScheduled = true;
        TabBarActivity activity = logIn();
        activity.getTabHost().setCurrentTabByTag("guide");
        Supplier<ListView> list = () -> current(activity, "guide").findViewById(R.id.guide_list);
        waitFor(() -> list.get().getAdapter() != null && list.get().getAdapter().getCount() > 0);
        ViewGroup row = (ViewGroup) list.get().getAdapter().getView(1, null, list.get());
        String title = ((TextView) row.getChildAt(row.getChildCount() - 1)).getText().toString();
        row.getChildAt(row.getChildCount() - 1).performClick();
        waitFor(() -> current(activity, "guide") instanceof GeneralProgramInfoActivity);
        View series = current(activity, "guide").findViewById(R.id.record_options_series_button);
        assertEquals(View.VISIBLE, series.getVisibility());
        series.performClick();
        waitFor(() -> current(activity, "guide") instanceof SeriesProgramInfoActivity);
        current(activity, "guide").findViewById(R.id.record_button).performClick();
        // Back in the guide, which reloads the recordings.
        waitFor(() -> current(activity, "guide") instanceof GuideActivity && !VectorData.pendingItems.isEmpty()
                && current(activity, "guide").findViewById(R.id.loading_layout).getVisibility() == View.GONE);

        activity.getTabHost().setCurrentTabByTag("recording");
        Supplier<ListView> rows = () -> current(activity, "recording").findViewById(R.id.recordings_listview);
        waitFor(() -> titledRow(rows.get(), title) >= 0);
        assertEquals(View.GONE, current(activity, "recording").findViewById(R.id.recordings_loading_layout).getVisibility());
        SessionManager.getInstance().logoff(null);
    }

    private static int titledRow(ListView rows, String title) {
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            Object item = rows.getAdapter().getItem(i);
            if (item instanceof RecordingEpisodeObject && title.equals(((RecordingEpisodeObject) item).title)) return i;
        }
        return -1;
    }

    /** A guide airing quick-recorded from its program info, opened again once the guide is back, offers Don't record (which cancels it). */
    @Test
    public void quickRecordedAiringOffersDontRecord() throws Exception {
        TabBarActivity activity = logIn();
        activity.getTabHost().setCurrentTabByTag("guide");
        Supplier<ListView> list = () -> current(activity, "guide").findViewById(R.id.guide_list);
        waitFor(() -> list.get().getAdapter() != null && list.get().getAdapter().getCount() > 3);
        Supplier<View> airing = () -> {
            ViewGroup row = (ViewGroup) list.get().getAdapter().getView(3, null, list.get());
            return row.getChildAt(row.getChildCount() - 1);
        };
        airing.get().performClick();
        waitFor(() -> current(activity, "guide") instanceof GeneralProgramInfoActivity);
        current(activity, "guide").findViewById(R.id.quick_record_button).performClick();
        waitFor(() -> current(activity, "guide") instanceof GuideActivity
                && current(activity, "guide").findViewById(R.id.loading_layout).getVisibility() == View.GONE);

        airing.get().performClick();
        waitFor(() -> current(activity, "guide") instanceof GeneralProgramInfoActivity);
        Activity info = current(activity, "guide");
        waitFor(() -> info.findViewById(R.id.dont_record_button).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, info.findViewById(R.id.quick_record_button).getVisibility());
        // Don't record cancels it again, so the tuners are as the other tests expect them.
        info.findViewById(R.id.dont_record_button).performClick();
        waitFor(() -> current(activity, "guide") instanceof GuideActivity);
        SessionManager.getInstance().logoff(null);
    }

    /** The login screen the intent opens, filled in with the viewer's account and tapped. */
    private static void logInOn(Intent intent) {
        Activity login = Robolectric.buildActivity(LoginScreenActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.email_address_edit_text)).setText("viewer@example.com");
        ((EditText) login.findViewById(R.id.password_edit_text)).setText("secret1");
        login.findViewById(R.id.login_button).performClick();
    }

    /** A tap on the carousel's page in view. */
    private static void tapTitle(View carousel) {
        long now = SystemClock.uptimeMillis();
        carousel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        carousel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    /**
     * After a login from the menu, the VOD tab's catalogue reloads: the carousel's new pages take
     * the place of the old ones, and its title opens with Watch; after a logout it holds its pages
     * once again.
     */
    @Test
    public void carouselTitleOffersWatchAfterLogin() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TabBarActivity activity = tabBar = Robolectric.buildActivity(TabBarActivity.class).setup().get();
        waitFor(() -> "The Quiet Harbour".contentEquals(((TextView) current(activity, "vod").findViewById(R.id.featured_content_title)).getText()));
        ViewGroup carousel = current(activity, "vod").findViewById(R.id.featured_draggable);
        int pages = carousel.getChildCount();
        View last = carousel.getChildAt(pages - 1);
        activity.onPrepareOptionsMenu(new RoboMenu(activity));
        shadowOf((Activity) activity).clickMenuItem(R.id.menu_login);
        logInOn(shadowOf((Activity) activity).getNextStartedActivity());
        waitFor(() -> carousel.getChildAt(carousel.getChildCount() - 1) != last);
        assertEquals(pages, carousel.getChildCount());

        tapTitle(carousel);
        waitFor(() -> current(activity, "vod") instanceof VodMovieInfoActivity);
        assertEquals(View.VISIBLE, current(activity, "vod").findViewById(R.id.button_rent).getVisibility());

        View shown = carousel.getChildAt(pages - 1);
        shadowOf((Activity) activity).clickMenuItem(R.id.menu_logoff);
        waitFor(() -> carousel.getChildAt(carousel.getChildCount() - 1) != shown);
        assertEquals(pages, carousel.getChildCount());
    }

    /**
     * A title opened logged off, logged in from its own Log in button: the account holds it, so it
     * offers Watch; so do an episode and a title that only the featured list holds (opened with no
     * category), each on its own screen.
     */
    @Test
    public void titleScreensLoginOfferWatch() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TabBarActivity activity = tabBar = Robolectric.buildActivity(TabBarActivity.class).setup().get();
        logInOnItsScreen(activity, "The Quiet Harbour", VodMovieInfoActivity.class, R.id.button_rent);
        logInOnItsScreen(activity, "Pier Seven: The Night Ferry", VodEpisodeInfoActivity.class, R.id.button_watch);
        logInOnItsScreen(activity, "Salt Roads", VodMovieInfoActivity.class, R.id.button_rent);
    }

    /** The carousel's title, tapped once in view, logged in on its screen, shows Watch (watch); then the menu logs off and back returns to the carousel. */
    private void logInOnItsScreen(TabBarActivity activity, String title, Class<?> screen, int watch) throws Exception {
        waitFor(() -> title.contentEquals(((TextView) current(activity, "vod").findViewById(R.id.featured_content_title)).getText()));
        tapTitle(current(activity, "vod").findViewById(R.id.featured_draggable));
        waitFor(() -> screen.isInstance(current(activity, "vod")));
        Activity info = current(activity, "vod");
        info.findViewById(R.id.button_login).performClick();
        logInOn(shadowOf((Activity) activity).getNextStartedActivity());
        waitFor(() -> info.findViewById(watch).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, info.findViewById(R.id.button_login).getVisibility());
        activity.onPrepareOptionsMenu(new RoboMenu(activity));
        shadowOf((Activity) activity).clickMenuItem(R.id.menu_logoff);
        activity.getLocalActivityManager().getActivity("vod").onBackPressed();
    }

    /**
     * The recorded tab's program with several recorded episodes opens, in the group, its episode
     * list with each of them; an episode deleted there leaves the list.
     */
    @Test
    public void recordedSeriesListsItsEpisodes() throws Exception {
        RecordingActivity.showScheduled = true;
        TabBarActivity activity = logIn();
        activity.getTabHost().setCurrentTabByTag("recording");
        current(activity, "recording").findViewById(R.id.recording_button).performClick();
        Supplier<ListView> rows = () -> current(activity, "recording").findViewById(R.id.recordings_listview);
        waitFor(() -> seriesRow(rows.get()) >= 0);
        rows.get().performItemClick(null, seriesRow(rows.get()), 0);
        waitFor(() -> current(activity, "recording") instanceof RecordedEpisodesListActivity);
        ListView episodes = current(activity, "recording").findViewById(R.id.more_showtimes_listview);
        waitFor(() -> episodes.getAdapter() != null && episodes.getAdapter().getCount() == 3);

        // An episode's info screen deletes that episode (Yes in the confirmation); the list, fetched again, shows the other two in their order.
        RecordingEpisodeObject deleted = (RecordingEpisodeObject) episodes.getAdapter().getItem(0);
        String second = ((RecordingEpisodeObject) episodes.getAdapter().getItem(1)).id;
        episodes.performItemClick(null, 0, 0);
        Activity info = Robolectric.buildActivity(RecordedEpisodeInfoActivity.class, shadowOf((Activity) activity).getNextStartedActivity()).setup().get();
        info.findViewById(R.id.delete_recording_button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(info::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        ((OptikActivityGroup) activity.getLocalActivityManager().getActivity("recording")).dispatchActivityResult(100, Activity.RESULT_OK, null);
        waitFor(() -> episodes.getAdapter().getCount() == 2 && !shows(episodes, deleted));
        assertEquals(second, ((RecordingEpisodeObject) episodes.getAdapter().getItem(0)).id);
        SessionManager.getInstance().logoff(null);
    }

    private static boolean shows(ListView episodes, RecordingEpisodeObject episode) {
        for (int i = 0; i < episodes.getAdapter().getCount(); i++) {
            if (episode.id.equals(((RecordingEpisodeObject) episodes.getAdapter().getItem(i)).id)) return true;
        }
        return false;
    }

    private static int seriesRow(ListView rows) {
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            Object item = rows.getAdapter().getItem(i);
            if (item instanceof RecordingEpisodeObject && ((RecordingEpisodeObject) item).recCount > 1) return i;
        }
        return -1;
    }
}
