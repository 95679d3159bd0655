/* Stand-in for Adobe's Campaign extension: registration only, recorded in MobileCore.CALLS. */
package com.adobe.marketing.mobile;

public final class Campaign {
    private Campaign() {
    }

    public static void registerExtension() {
        MobileCore.register("Campaign");
    }
}
