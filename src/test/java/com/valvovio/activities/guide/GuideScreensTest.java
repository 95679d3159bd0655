/*
 * Exercises the guide and recording screens under Robolectric after logging in to the server that
 * StandIn.start() returns. Before each test, the session property and ConstValues.dvrServiceUrl
 * are pointed at that server and RecordingActivity's static mode flags are reset. The main looper
 * is then idled until login succeeds. The Group subclass keeps the entry each guide screen pushes
 * instead of showing it, so tests build the pushed screen themselves from its extras. The screens
 * load their data off the main thread, so the tests repeatedly call idle, which drains the looper
 * and sleeps briefly. ConstValues.fromDateTime is shared static state that tests read to learn
 * which hour the guide shows.
 */
package com.valvovio.activities.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvovio.R;
import com.valvovio.activities.ActivityStackEntry;
import com.valvovio.activities.OptikActivityGroup;
import com.valvovio.activities.TabBarActivity;
import com.valvovio.activities.guide.programinfo.GeneralProgramInfoActivity;
import com.valvovio.activities.guide.programinfo.RecordedEpisodeInfoActivity;
import com.valvovio.activities.vod.PlayMediaNexPlayerActivityTest;
import com.valvovio.guideparsers.ConstValues;
import com.valvovio.guideparsers.RecordingEpisodeObject;
import com.valvovio.guideparsers.ScheduledProgramData;
import com.valvovio.session.SessionManager;
import com.valvovio.start.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/** The guide and recording tabs' screens, logged in, against the guide service stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PlayMediaNexPlayerActivityTest.BoundApp.class)
public class GuideScreensTest {
    /**
     * Runs before every test, so each one starts logged in with showScheduled true and loadMode 0,
     * whatever an earlier test changed.
     */
    @Before
    public void logIn() throws Exception {
        String base = StandIn.start().base();
        // Set before TabBarActivity is built and before login is called, so both see the address
        // of the server StandIn started.
        System.setProperty("optik.sessionServer", base + "/optik");
        ConstValues.dvrServiceUrl = base + "/DVRWS/DVR.asmx";
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        RecordingActivity.showScheduled = true;
        RecordingActivity.loadMode = 0;
        // Only the setup matters here; the tab activity is not kept.
        Robolectric.buildActivity(TabBarActivity.class).setup();
        SessionManager.getInstance().login("viewer@example.com", "secret1", null);
        // Waits at most 100 rounds, about five seconds of 50 ms sleeps, then carries on even if
        // login has not finished.
        for (int i = 0; i < 100 && !SessionManager.getInstance().isLoggedIn(); i++) idle();
    }

    /** The guide's tab group as far as its screens use it: the parent of their dialogs, and the screens they push. */
    public static class Group extends OptikActivityGroup {
        /**
         * Holds only the latest entry, because each push overwrites it, so a test must read it
         * right after the click that pushed.
         */
        ActivityStackEntry pushed;

        /**
         * Nothing is displayed; the entry is stored for the test to open by hand.
         */
        @Override
        public void pushActivity(ActivityStackEntry entry, boolean animate) {
            pushed = entry;
        }
    }

    /**
     * Runs the tasks queued on the main looper, then sleeps 50 ms so background work can post its
     * results for the next call to run.
     */
    static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(50);
    }

    private static GuideActivity openGuide(Group group) throws InterruptedException {
        ActivityController<GuideActivity> controller = Robolectric.buildActivity(GuideActivity.class);
        // The parent is set before setup(), so the guide already has the Group as its parent
        // during onCreate.
        shadowOf(controller.get()).setParent(group);
        GuideActivity guide = controller.setup().get();
        ListView list = guide.findViewById(R.id.guide_list);
        // Waits, for up to 100 rounds, for the guide list's adapter to be set, and returns the
        // guide either way.
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) idle();
        return guide;
    }

    /** Opens a guide airing in program info, as the guide pushes it, and taps quick record. */
    private static GeneralProgramInfoActivity quickRecord(Group group, View airing) throws InterruptedException {
        // The guide pushes program info into the Group instead of starting it, so the assertion
        // reads the class from the stored entry.
        airing.performClick();
        assertEquals(GeneralProgramInfoActivity.class, group.pushed.getActivityClass());
        // The pushed extras become the Intent, so the info screen opens on the same airing the
        // guide chose.
        ActivityController<GeneralProgramInfoActivity> opened = Robolectric.buildActivity(GeneralProgramInfoActivity.class,
                new Intent().putExtras(group.pushed.getExtras()));
        shadowOf(opened.get()).setParent(group);
        GeneralProgramInfoActivity info = opened.setup().get();
        info.findViewById(R.id.quick_record_button).performClick();
        // A fixed 40 rounds, about two seconds of sleeps, because the helper has no completion
        // condition to stop on.
        for (int i = 0; i < 40; i++) idle();
        return info;
    }

    /** The guide's Previous, Time and Next buttons show their words; the time picker takes the guide to the same hour tomorrow (and next keeps the date right); a third recording there at once, on the two-tuner DVR, shows the conflict popup. */
    @Test
    public void pickerPagesToTheNextDayWhereAThirdRecordingConflicts() throws Exception {
        // create() alone is enough, since the group only has to exist as a parent.
        Group group = Robolectric.buildActivity(Group.class).create().get();
        GuideActivity guide = openGuide(group);
        // fromDateTime is compared as a string in this pattern in GMT, so parsing and formatting
        // must use the same zone and pattern.
        SimpleDateFormat gmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        gmt.setTimeZone(TimeZone.getTimeZone("GMT"));
        SimpleDateFormat day = new SimpleDateFormat("EEE, MMM d");
        Calendar tomorrow = Calendar.getInstance();
        // tomorrow is taken from the guide's start before the picker changes it. For example, a
        // start of 10:00 GMT becomes 10:00 GMT on the following day.
        tomorrow.setTime(gmt.parse(ConstValues.fromDateTime));
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals("Previous", ((Button) guide.findViewById(R.id.prev_button)).getText().toString());
        assertEquals("Next", ((Button) guide.findViewById(R.id.next_button)).getText().toString());
        assertEquals("Time", ((Button) guide.findViewById(R.id.guide_time_button)).getText().toString());
        guide.findViewById(R.id.guide_time_button).performClick();
        // The time picker is a plain Dialog, so it is fetched as the latest dialog shown.
        Dialog picker = ShadowDialog.getLatestDialog();
        // A single day_plus tap and then set should move the start exactly one day, with the hour
        // unchanged, as the next assertion requires.
        picker.findViewById(R.id.day_plus_button).performClick();
        picker.findViewById(R.id.set_button).performClick();
        for (int i = 0; i < 20; i++) idle();
        assertEquals(gmt.format(tomorrow.getTime()), ConstValues.fromDateTime);
        TextView date = guide.findViewById(R.id.date_textview);
        assertEquals(day.format(tomorrow.getTime()), date.getText().toString());
        guide.findViewById(R.id.next_button).performClick();
        for (int i = 0; i < 20; i++) idle();
        // After next, the label is checked against the new fromDateTime rather than a fixed day,
        // so the check holds whether or not paging crosses midnight.
        assertEquals(day.format(gmt.parse(ConstValues.fromDateTime)), date.getText().toString());

        ListView list = guide.findViewById(R.id.guide_list);
        String clash = null;
        // Quick-records the airing in column 1 of each of the first three rows. clash keeps row
        // 1's title, which the conflict question is expected to end with.
        for (int row = 0; row < 3; row++) {
            // getView with a null convertView builds a fresh row view. Child 0 holds the channel
            // text, as the other test checks.
            TextView airing = (TextView) ((ViewGroup) list.getAdapter().getView(row, null, list)).getChildAt(1);
            if (row == 1) clash = airing.getText().toString();
            quickRecord(group, airing);
        }
        // The conflict prompt is a PopupWindow, so it is found through the application's shadow
        // rather than as a dialog.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertTrue(((TextView) popup.getContentView().findViewById(R.id.question_text)).getText().toString().endsWith(clash));
    }

    /** The guide pages on from its hour; an airing's quick record reaches the service and shows in the scheduled list, which sorts three ways. */
    @Test
    public void guideQuickRecordAndScheduledSorts() throws Exception {
        Group group = Robolectric.buildActivity(Group.class).create().get();
        GuideActivity guide = openGuide(group);
        ListView list = guide.findViewById(R.id.guide_list);
        // Four guide rows come from the data served for this hour.
        assertEquals(4, list.getAdapter().getCount());
        String first = ConstValues.fromDateTime;
        guide.findViewById(R.id.next_button).performClick();
        for (int i = 0; i < 20; i++) idle();
        // In this fixed-width pattern, string order is time order. For example, "…T11:00:00"
        // compares greater than "…T10:00:00", so paging moved the start forward.
        assertTrue(ConstValues.fromDateTime.compareTo(first) > 0);

        ViewGroup row = (ViewGroup) list.getAdapter().getView(0, null, list);
        assertEquals("2 News Two", ((TextView) row.getChildAt(0)).getText().toString());
        // The last child of row 0 is the airing taken to record.
        TextView airing = (TextView) row.getChildAt(row.getChildCount() - 1);
        quickRecord(group, airing);

        // Built straight from an Intent with no Group parent, unlike the guide screens.
        RecordingActivity recordings = Robolectric.buildActivity(RecordingActivity.class, new Intent().putExtra("reload", true)).setup().get();
        ListView rows = recordings.findViewById(R.id.recordings_listview);
        // Waits, for up to 100 rounds, until the list has any rows.
        for (int i = 0; i < 100 && rows.getAdapter().getCount() == 0; i++) idle();
        List<RecordingEpisodeObject> shown = episodes(rows);
        boolean found = false;
        // found is or-ed over every episode, so a match at any position passes. A match needs both
        // channelId 101 and the recorded airing's title.
        for (RecordingEpisodeObject e : shown) found |= e.channelId == 101 && airing.getText().toString().equals(e.title);
        assertTrue(found);
        // The default order is by title, ignoring case, checked over adjacent pairs. For example,
        // "alpha" may precede "Beta".
        for (int i = 0; i + 1 < shown.size(); i++) assertTrue(shown.get(i).title.compareToIgnoreCase(shown.get(i + 1).title) <= 0);

        // Item 1 of the sort dialog orders episodes by channel number. Equal numbers pass because
        // of <=.
        sortBy(recordings, 1);
        shown = episodes(rows);
        // At least two episodes are required, so the order check compares something.
        assertTrue(shown.size() >= 2);
        for (int i = 0; i + 1 < shown.size(); i++) assertTrue(shown.get(i).channelNumber <= shown.get(i + 1).channelNumber);
        sortBy(recordings, 2);
        // After item 2, every adapter item is a ScheduledProgramData, and the button label reads
        // the sorted string followed by " episode".
        for (int i = 0; i < rows.getAdapter().getCount(); i++) assertTrue(rows.getAdapter().getItem(i) instanceof ScheduledProgramData);
        assertEquals(recordings.getString(R.string.sorted) + " episode", ((Button) recordings.findViewById(R.id.filter_type_button)).getText().toString());
    }

    /**
     * Opens the sort dialog from the filter button and clicks an item by its index in the dialog's
     * list.
     */
    private static void sortBy(RecordingActivity recordings, int option) throws InterruptedException {
        recordings.findViewById(R.id.filter_type_button).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(option);
        for (int i = 0; i < 10; i++) idle();
    }

    /**
     * Collects only RecordingEpisodeObject items, so counts and order checks ignore items of other
     * types.
     */
    private static List<RecordingEpisodeObject> episodes(ListView rows) {
        List<RecordingEpisodeObject> result = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (rows.getAdapter().getItem(i) instanceof RecordingEpisodeObject) result.add((RecordingEpisodeObject) rows.getAdapter().getItem(i));
        }
        return result;
    }

    /** A recorded program deleted from its info screen leaves the recorded list. */
    @Test
    public void deletedRecordingLeavesTheList() throws Exception {
        RecordingActivity recordings = Robolectric.buildActivity(RecordingActivity.class, new Intent().putExtra("reload", true)).setup().get();
        recordings.findViewById(R.id.recording_button).performClick();
        ListView rows = recordings.findViewById(R.id.recordings_listview);
        // recordedDone is a static flag set by RecordingActivity. One more idle after it flips
        // lets work posted alongside it run before counting.
        for (int i = 0; i < 100 && !RecordingActivity.recordedDone; i++) idle();
        idle();
        int before = episodes(rows).size();
        int position = 0;
        // Advances to the first episode whose recCount is at most 1; clicking that episode starts
        // RecordedEpisodeInfoActivity, as asserted below.
        while (!(rows.getAdapter().getItem(position) instanceof RecordingEpisodeObject)
                || ((RecordingEpisodeObject) rows.getAdapter().getItem(position)).recCount > 1) position++;
        // A null view is passed; the list's item listener still gets the position and id.
        rows.performItemClick(null, position, position);
        Intent open = shadowOf(recordings).getNextStartedActivity();
        assertEquals(RecordedEpisodeInfoActivity.class.getName(), open.getComponent().getClassName());

        RecordedEpisodeInfoActivity info = Robolectric.buildActivity(RecordedEpisodeInfoActivity.class, open).setup().get();
        info.findViewById(R.id.delete_recording_button).performClick();
        // Confirms the deletion with the alert's positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits, for up to 100 rounds, for the info screen to finish after the delete request.
        for (int i = 0; i < 100 && !info.isFinishing(); i++) idle();
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        // The info screen's result is passed to the recordings screen by hand, with request code
        // 101, and the test then waits on recordedDone again before recounting.
        recordings.onActivityResult(101, Activity.RESULT_OK, null);
        for (int i = 0; i < 100 && !RecordingActivity.recordedDone; i++) idle();
        idle();
        // Exactly one episode fewer than before the delete.
        assertEquals(before - 1, episodes(rows).size());
    }
}
