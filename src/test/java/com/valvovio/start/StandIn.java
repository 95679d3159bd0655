package com.valvovio.start;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Looper;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;
import androidx.startup.InitializationProvider;

import com.valmetro.mediaroom.tvx.ui.main.MainActivity;
import com.valmetro.mediaroom.tvx.ui.main.SplashActivity;

import com.valmetro.mediaroom.tvx.App;
import com.valvovio.R;
import com.valvovio.services.velronex.drm.DRMContentPlaybackService;

import org.robolectric.Robolectric;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;
import stubs.backend.ConvivaGateway;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: one back-end stand-in for the whole run, and waiting on the app's threads. */
public final class StandIn {
    private static BackendServer server;

    private StandIn() {}

    /**
     * The app against the stand-in, with what a device does before Application.onCreate and
     * Robolectric doesn't: the runtime's HTTP user agent set (http.agent, which the Conviva SDK sends),
     * the manifest's startup provider created (it starts ProcessLifecycleOwner), and the DRM service's
     * binder handed over before the app binds it.
     */
    public static class BoundApp extends App {
        @Override
        public void onCreate() {
            if (System.getProperty("http.agent") == null) {
                System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + " Build/" + Build.ID + ")");
            }
            start();
            Robolectric.setupContentProvider(InitializationProvider.class, "com.valvovio.androidx-startup");
            DRMContentPlaybackService service = Robolectric.buildService(DRMContentPlaybackService.class).create().get();
            shadowOf(this).setComponentNameAndServiceForBindService(
                    new ComponentName(this, DRMContentPlaybackService.class), service.onBind(null));
            super.onCreate();
        }
    }

    /**
     * The running stand-in; the app reads its config URL and Conviva gateway (an HTTPS server beside the
     * stand-in) from the tvx.configUrl and tvx.convivaGatewayUrl settings, the Java screens their session service, guide service and beacon host from optik.sessionServer,
     * optik.dvrServiceUrl and dorrivan.trackingServer.
     */
    public static synchronized BackendServer start() {
        if (server == null) {
            try {
                server = new BackendServer(0).start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("tvx.configUrl", server.base() + "/config.json");
        System.setProperty("tvx.convivaGatewayUrl", ConvivaGateway.address(server));
        System.setProperty("optik.sessionServer", server.base() + "/optik");
        System.setProperty("optik.dvrServiceUrl", server.base() + "/DVRWS/DVR.asmx");
        System.setProperty("dorrivan.trackingServer", server.base().substring("http://".length()));
        return server;
    }

    /** Runs the main looper until the condition holds, for at most the given seconds (the SDK works on its own threads). */
    public static void waitFor(int seconds, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < seconds * 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("condition not met in " + seconds + " s; the stand-in's last requests " + lastRequests());
    }

    /** The stand-in's last twenty requests, for a failure's message. */
    private static List<String> lastRequests() {
        List<String> received = new ArrayList<>(start().received);
        return received.subList(Math.max(0, received.size() - 20), received.size());
    }

    /**
     * Runs the main looper until the activity starts another one (the SDK works on its own threads),
     * for at most 30 s; a slow machine's start takes well under that.
     */
    public static Intent awaitNextActivity(Activity activity) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(50);
        }
        throw new AssertionError(activity.getClass().getSimpleName() + " started no activity; the stand-in's last requests " + lastRequests());
    }

    /** The app from its splash to the main screen with the given bottom tab selected; returns the tabs' nav host. */
    public static NavHostFragment openTab(int tabId) throws InterruptedException {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, awaitNextActivity(splash)).setup().get();
        main.getBinding().bottomNavigationView.setSelectedItemId(tabId);
        return (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.bottomNavHomeHost);
    }

    /** Saves the view as drawn (its window's whole screen, for a decor view) to a picture at the given path, to look at. */
    public static void savePicture(View view, String path) throws IOException {
        Bitmap picture = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream(path)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
