/* Stand-in for Adobe's MobileServices extension: registration only, recorded in MobileCore.CALLS. */
package com.adobe.marketing.mobile;

public final class MobileServices {
    private MobileServices() {
    }

    public static void registerExtension() {
        MobileCore.register("MobileServices");
    }
}
