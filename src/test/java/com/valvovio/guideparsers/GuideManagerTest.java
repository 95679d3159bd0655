/*
 * Tests GuideManager's tasks against the back-end server that StandIn.start runs, pointing
 * ConstValues at it before each test. Each task reports through a GuideCallback, and await polls
 * the main looper until it does. The tests then check the static tables that the loads fill:
 * VectorData, RecordHandler's conflict fields and ProgramInfoHandler.currentProgram. These are
 * shared across calls, so each check reads what the latest call left there.
 */
package com.valvovio.guideparsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.valvovio.start.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

import javax.xml.parsers.SAXParserFactory;

/** The guide data layer: GuideManager's tasks against the guide service stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GuideManagerTest {
    /**
     * Written by the callback and read by await; done is reset at each await, so only the current
     * call's result counts.
     */
    private Object result;
    private boolean done;

    @Before
    public void setUp() throws Exception {
        ConstValues.dvrServiceUrl = StandIn.start().base() + "/DVRWS/DVR.asmx";
        ConstValues.accountId = "4110001";
        // Loads the channel list before every test, so VectorData.items and channelsById are
        // filled for the channel lookups that follow.
        await(new Call() { public void run(GuideCallback c) { GuideManager.getInstance().loadChannelList(c); } });
    }

    interface Call {
        void run(GuideCallback callback);
    }

    private Object await(Call call) throws InterruptedException {
        done = false;
        call.run(new GuideCallback() {
            public void onResult(Object r) {
                result = r;
                done = true;
            }
        });
        // Gives the task at most 200 rounds of a 20 ms sleep plus a main-looper idle (about 4 s)
        // before the assertion fails; idling lets a callback posted to the main thread run.
        for (int i = 0; i < 200 && !done; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("task finished", done);
        return result;
    }

    /**
     * Formats without a zone suffix, in GMT; for example, 0 gives "1970-01-01T00:00:00".
     */
    private static String gmt(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(new java.util.Date(millis));
    }

    private Object loadWindow(long start) throws InterruptedException {
        ConstValues.fromDateTime = gmt(start);
        // The window is one hour long (3600000 ms) from the given start.
        ConstValues.toDateTime = gmt(start + 3600000);
        return await(new Call() { public void run(GuideCallback c) { GuideManager.getInstance().loadRecordings(c); } });
    }

    @Test
    public void guideLoadsChannelsAndTheHourChosen() throws Exception {
        assertEquals(4, VectorData.items.size());
        // Rounds down to the start of the current hour; at 10:47 this gives 10:00.
        long hour = System.currentTimeMillis() / 3600000 * 3600000;
        loadWindow(hour);
        ArrayList news = (ArrayList) VectorData.channelLists.get(101);
        assertEquals(2, news.size());
        String firstToday = ((SchRespData) news.get(0)).startTime;
        // Moves the window 24.5 hours later, so channel 101's first program is expected to start
        // exactly 86400000 + 1800000 ms after today's first.
        loadWindow(hour + 86400000 + 1800000);
        SchRespData tomorrow = (SchRespData) ((ArrayList) VectorData.channelLists.get(101)).get(0);
        assertEquals(Long.parseLong(firstToday) + 86400000 + 1800000, Long.parseLong(tomorrow.startTime));
    }

    private static ChannelChoice airing(int channelId, long start) {
        ChannelListObject channel = (ChannelListObject) VectorData.channelsById.get(channelId);
        ChannelChoice choice = new ChannelChoice();
        choice.channelGuid = channel.guid;
        choice.channelNumber = channel.channelNumber;
        // startTime holds the airing's start in milliseconds, as a decimal string.
        choice.programId = 0;
        choice.startTime = String.valueOf(start);
        return choice;
    }

    private Object record(final ChannelChoice choice) throws InterruptedException {
        // The last two arguments are passed as they stand; the test reads only the returned status
        // string.
        return await(new Call() { public void run(GuideCallback c) { GuideManager.getInstance().searchPrograms(c, choice, "SpaceIsNeeded", 0); } });
    }

    /** Quick record schedules the airing; a third recording at once on a two-tuner DVR is a conflict naming the one it clashes with. */
    @Test
    public void quickRecordSchedulesAndAThirdAtOnceConflicts() throws Exception {
        // Twenty half-hour slots after the current one begins; at 10:10 that is 20:00.
        long slot = (System.currentTimeMillis() / 1800000 + 20) * 1800000;
        assertEquals("Scheduled", record(airing(101, slot)));
        Object scheduled = loadWindow(slot);
        boolean found = false;
        for (Object p : (java.util.Vector) scheduled) {
            RecordingEpisodeObject e = (RecordingEpisodeObject) ((ScheduledProgramData) p).episodes.get(0);
            // Once any scheduled episode matches both the slot and channel 101, found stays true.
            found |= e.startTime == slot && e.channelId == 101;
        }
        assertTrue(found);
        assertEquals("Scheduled", record(airing(102, slot)));
        // After channels 101 and 102 are scheduled for the same slot, a third recording at that
        // time is answered "Conflicted".
        assertEquals("Conflicted", record(airing(103, slot)));
        assertNotNull(RecordHandler.conflictCode);
        assertTrue(RecordHandler.conflictDetail.length() > 0);
    }

    /** A recorded program deleted is gone from the recorded list. */
    @Test
    public void deletedRecordingLeavesTheRecordedList() throws Exception {
        Call recorded = new Call() { public void run(GuideCallback c) { GuideManager.getInstance().loadConflicts(c); } };
        int before = ((java.util.Vector) await(recorded)).size();
        // The id is read from VectorData.pendingItems right after the list load above.
        final String id = ((ScheduledProgramData) VectorData.pendingItems.get(0)).recordingId;
        assertEquals("Deleted", await(new Call() { public void run(GuideCallback c) { GuideManager.getInstance().searchShows(c, id); } }));
        // The count is taken again with the same call, so the size drops by exactly one.
        assertEquals(before - 1, ((java.util.Vector) await(recorded)).size());
    }

    /** The guide service's program search (the search screen's fallback) finds a title by a word of it. */
    @Test
    public void programSearchFindsATitle() {
        new SearchParser().search("desk", false, false);
        assertTrue(VectorData.searchResults.containsKey("Morning Desk"));
    }

    private static ProgramInfoDataObject details(String program) throws Exception {
        XMLReader xr = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
        xr.setContentHandler(new ProgramInfoHandler());
        // Wraps the fragment in a ProgramVO element with Id 5006; the result is read from the
        // handler's static field, so it reflects this parse.
        xr.parse(new InputSource(new StringReader("<ProgramVO><Id>5006</Id>" + program + "</ProgramVO>")));
        return ProgramInfoHandler.currentProgram;
    }

    /** A program's details keep a description with an ampersand whole, also for a program of no series; a program without one gets none. */
    @Test
    public void programDetailsKeepTheirOwnDescription() throws Exception {
        assertEquals("Ships & storms.",
                details("<SeriesId></SeriesId><Title>Harbour Lights</Title><Description>Ships &amp; storms.</Description>").description);
        // An empty Description element leaves the description null.
        assertNull(details("<SeriesId>9006</SeriesId><EpisodeTitle>Part One</EpisodeTitle><Description></Description>").description);
    }
}
