package com.valvovio.start;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;
import android.widget.ViewAnimator;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Test helper: with these shadows (a class's {@code @Config(shadows = ...)}), the framework's own
 * TabHost and TabActivity run in place of Robolectric's, which keep the tab specs and start no
 * tab; so TabBarActivity starts its tab groups in its LocalActivityManager as on a device, each
 * activity a LocalActivityManager starts has its group as parent (Robolectric's
 * Activity.getParent answers from its shadow), and the groups' view transitions animate (a test
 * that pushes or pops draws the window as the clock runs, as a device draws its frames).
 */
public final class RealTabs {
    private RealTabs() {}

    @Implements(TabHost.class)
    public static class Host extends ShadowViewGroup {}

    @Implements(TabHost.TabSpec.class)
    public static class Spec {}

    @Implements(android.app.TabActivity.class)
    public static class Tabs extends ShadowActivity {}

    /** The groups' ViewTransitioner: Robolectric's ViewAnimator switches children with no animation, so no transition ends. */
    @Implements(ViewAnimator.class)
    public static class Animator extends ShadowViewGroup {}

    @Implements(LocalActivityManager.class)
    public static class Local {
        @RealObject private LocalActivityManager realObject;

        @Implementation
        protected Window startActivity(String id, Intent intent) {
            Window window = reflector(Direct.class, realObject).startActivity(id, intent);
            Activity parent = ReflectionHelpers.getField(realObject, "mParent");
            ((ShadowActivity) Shadow.extract(realObject.getActivity(id))).setParent(parent);
            return window;
        }

        @ForType(LocalActivityManager.class)
        interface Direct {
            @org.robolectric.util.reflector.Direct
            Window startActivity(String id, Intent intent);
        }
    }

    /** A local activity's launch asks this with the system context, which Robolectric's ActivityThread lacks. */
    @Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
    public static class NoSdkSandbox {
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            return false;
        }
    }
}
