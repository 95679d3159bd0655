/* Stand-in for Adobe's Identity extension: registration only, recorded in MobileCore.CALLS. */
package com.adobe.marketing.mobile;

public final class Identity {
    private Identity() {
    }

    public static void registerExtension() {
        MobileCore.register("Identity");
    }
}
