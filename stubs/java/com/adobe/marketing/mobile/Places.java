/* Stand-in for Adobe's Places extension: registration only, recorded in MobileCore.CALLS. */
package com.adobe.marketing.mobile;

public final class Places {
    private Places() {
    }

    public static void registerExtension() {
        MobileCore.register("Places");
    }
}
