/* Stand-in for Adobe's Target extension: registration only, recorded in MobileCore.CALLS. */
package com.adobe.marketing.mobile;

public final class Target {
    private Target() {
    }

    public static void registerExtension() {
        MobileCore.register("Target");
    }
}
