/* Stand-in for Adobe's UserProfile extension: registration only, recorded in MobileCore.CALLS. */
package com.adobe.marketing.mobile;

public final class UserProfile {
    private UserProfile() {
    }

    public static void registerExtension() {
        MobileCore.register("UserProfile");
    }
}
