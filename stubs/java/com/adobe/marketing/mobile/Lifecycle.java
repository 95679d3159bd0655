/* Stand-in for Adobe's Lifecycle extension: registration only, recorded in MobileCore.CALLS. */
package com.adobe.marketing.mobile;

public final class Lifecycle {
    private Lifecycle() {
    }

    public static void registerExtension() {
        MobileCore.register("Lifecycle");
    }
}
