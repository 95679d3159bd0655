package com.valvovio.start;

import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Test helper: with these shadows (a class's {@code @Config(shadows = ...)}), the framework's own
 * TabHost and TabActivity run in place of Robolectric's, which keep the tab specs and start no
 * tab; so TabBarActivity starts its tab groups in its LocalActivityManager as on a device.
 */
public final class RealTabs {
    private RealTabs() {}

    @Implements(TabHost.class)
    public static class Host extends ShadowViewGroup {}

    @Implements(TabHost.TabSpec.class)
    public static class Spec {}

    @Implements(android.app.TabActivity.class)
    public static class Tabs extends ShadowActivity {}

    /** A local activity's launch asks this with the system context, which Robolectric's ActivityThread lacks. */
    @Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
    public static class NoSdkSandbox {
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            return false;
        }
    }
}
