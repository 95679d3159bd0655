/*
 * Plays titles through PlayMediaNexPlayerActivity, using a DRMContentPlaybackService built in the
 * test application. BoundApp creates the service and registers its binder before the application's
 * own onCreate runs, so binding the service returns that instance. The static field lets the tests
 * reach the service, and the other screen tests here run on BoundApp too. The play helper has the
 * service fetch a title's manifest, stores the fetched info under its playback token and starts
 * the player screen with that token.
 */
package com.valvovio.activities.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.pelvelia.nexplayerengine.NexContentInformation;
import com.pelvelia.nexplayerengine.NexStreamInformation;
import com.valvovio.R;
import com.valvovio.application.OptikApplication;
import com.valvovio.services.velronex.drm.DRMContentInfo;
import com.valvovio.services.velronex.drm.DRMContentPlaybackService;
import com.velronex.drmagent.v2.DRMContentFormat;
import com.velronex.drmagent.v2.DRMScheme;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.util.concurrent.atomic.AtomicReference;

import stubs.backend.BackendServer;
import com.valvovio.start.StandIn;

/** The player screen, started as the info screens start it: with the key of a title the DRM service has fetched. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PlayMediaNexPlayerActivityTest.BoundApp.class)
public class PlayMediaNexPlayerActivityTest {
    /**
     * Started as the class loads, and its base URL is used to build the manifest addresses.
     */
    private static final BackendServer server = StandIn.start();
    private static DRMContentPlaybackService service;

    /** OptikApplication on a host where binding the DRM service gives the service's binder, as a device does. */
    public static class BoundApp extends OptikApplication {
        @Override
        public void onCreate() {
            // Built before super.onCreate, so a bind made while the application starts already
            // finds the binder.
            service = Robolectric.buildService(DRMContentPlaybackService.class).create().get();
            shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, DRMContentPlaybackService.class), service.onBind(null));
            super.onCreate();
        }
    }

    /**
     * Waits up to 100 idle rounds for the fetch callback and fails if no info arrived. It returns
     * the controller after setup so tests can reach the activity.
     */
    private ActivityController<PlayMediaNexPlayerActivity> play(String titleId, DRMScheme scheme) throws Exception {
        AtomicReference<DRMContentInfo> fetched = new AtomicReference<>();
        service.fetchDrmContent(null, new URI(server.base() + "/optik/stream/" + titleId + "/Manifest"),
                DRMContentFormat.SMOOTH_STREAMING, scheme, (content, info) -> fetched.set(info));
        for (int i = 0; i < 100 && fetched.get() == null; i++) idle();
        assertNotNull(fetched.get());
        // The info is registered under its token before the screen is built, because the intent
        // carries only the token.
        service.putContentInfo(fetched.get().playbackToken, fetched.get());
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PlayMediaNexPlayerActivity.class)
                .putExtra("KEY_DRM_CONTENT_INFO", fetched.get().playbackToken);
        return Robolectric.buildActivity(PlayMediaNexPlayerActivity.class, intent).setup();
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(50);
    }

    @Test
    public void clearTitlePlaysThroughTheService() throws Exception {
        play("m-102", DRMScheme.CLEARTEXT);
        // Waits up to 100 rounds for the player state to reach 3, then asserts that it did.
        for (int i = 0; i < 100 && service.getPlayer().getState() != 3; i++) idle();
        assertEquals(3, service.getPlayer().getState());
    }

    @Test
    public void statusReportShowsInfoOfContentWithoutVideoStream() throws Exception {
        ActivityController<PlayMediaNexPlayerActivity> controller = play("m-102", DRMScheme.CLEARTEXT);
        for (int i = 0; i < 100 && service.getPlayer().getState() != 3; i++) idle();
        NexContentInformation info = service.getPlayer().getContentInfo();
        // Replaces the content info's streams with one empty stream and sets the current video
        // stream id to -1, so the report has no video stream to describe. The status text must
        // still carry a kbps figure.
        info.mArrStreamInformation = new NexStreamInformation[] { new NexStreamInformation() };
        info.mCurrVideoStreamID = -1;
        // The runnable is run directly on the test thread rather than posted.
        new StatusReportRunnable(controller.get(), 0, 0).run();
        TextView text = controller.get().findViewById(R.id.video_info_text);
        assertTrue(text.getText().toString().contains("kbps"));
    }

    @Test
    public void protectedTitleShowsTheRefusedLicence() throws Exception {
        ActivityController<PlayMediaNexPlayerActivity> controller = play("m-101", DRMScheme.PLAYREADY);
        // Allows up to 200 rounds, twice the usual wait, for the licence to be refused and the
        // screen to finish. The error toast is then the latest one shown.
        for (int i = 0; i < 200 && !controller.get().isFinishing(); i++) idle();
        assertTrue(controller.get().isFinishing());
        assertEquals(controller.get().getString(R.string.player_error_no_license), ShadowToast.getTextOfLatestToast());
    }
}
