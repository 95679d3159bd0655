/* Stand-in for Adobe's Analytics extension: registration only, recorded in MobileCore.CALLS. */
package com.adobe.marketing.mobile;

public final class Analytics {
    private Analytics() {
    }

    public static void registerExtension() {
        MobileCore.register("Analytics");
    }
}
