/* Stand-in for Adobe's PlacesMonitor extension: registration only, recorded in MobileCore.CALLS. */
package com.adobe.marketing.mobile;

public final class PlacesMonitor {
    private PlacesMonitor() {
    }

    public static void registerExtension() {
        MobileCore.register("PlacesMonitor");
    }
}
