/* Stand-in for Adobe's Assurance extension: registration only, recorded in MobileCore.CALLS. */
package com.adobe.marketing.mobile;

public final class Assurance {
    private Assurance() {
    }

    public static void registerExtension() {
        MobileCore.register("Assurance");
    }
}
