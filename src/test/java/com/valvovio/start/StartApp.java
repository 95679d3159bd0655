package com.valvovio.start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.FileOutputStream;

import stubs.backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: starts the back-end stand-in, launches SplashActivity (or the
 * launcher named as the argument, such as com.valvovio.activities.TabBarActivity) under
 * Robolectric with storage mounted as on a device, follows it to the next screen (a launcher that
 * starts none is the screen), prints what that screen shows and saves a picture of it to
 * target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = StandIn.BoundApp.class,
        shadows = {RealTabs.Host.class, RealTabs.Spec.class, RealTabs.Tabs.class, RealTabs.NoSdkSandbox.class, RealTabs.Local.class, RealTabs.Animator.class,
                CastHost.Shared.class, CastHost.Sessions.class, CastHost.Media.class})
public class StartApp {
    /** The launcher of the manifest. */
    private static final String LAUNCHER = "com.valmetro.mediaroom.tvx.ui.main.SplashActivity";

    public static void main(String[] args) {
        // The test runs in Robolectric's own class loader, so the argument travels as a setting.
        if (args.length > 0) System.setProperty("start.launcher", args[0]);
        System.exit(JUnitCore.runClasses(StartApp.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        BackendServer server = StandIn.start();
        String launcher = System.getProperty("start.launcher", LAUNCHER);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity splash = Robolectric.buildActivity(
                Class.forName(launcher).asSubclass(Activity.class)).setup().get();
        String name = launcher.equals(LAUNCHER) ? "Splash" : splash.getClass().getSimpleName();
        System.out.println(name + " shows: " + texts(splash.getWindow().getDecorView()));
        Intent next = launcher.equals(LAUNCHER) ? StandIn.awaitNextActivity(splash) : null;
        // Another launcher is the screen itself unless it starts one while its tabs load.
        for (int i = 0; i < 200 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
            Thread.sleep(50);
        }
        Activity screen;
        if (next == null) {
            screen = splash;
        } else try {
            System.out.println(name + " started " + next.getComponent().getShortClassName());
            screen = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        } catch (RuntimeException e) {
            System.out.println(next.getComponent().getShortClassName() + " could not open: " + e);
            screen = splash;
        }
        // Its content loads on the app's threads: three seconds, as a user waits for it.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        View root = screen.getWindow().getDecorView();
        System.out.println(screen.getClass().getSimpleName() + " shows: " + texts(root));
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture saved to target/start-screen.png; the stand-in received " + server.received);
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
