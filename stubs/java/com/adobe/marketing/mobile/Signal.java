/* Stand-in for Adobe's Signal extension: registration only, recorded in MobileCore.CALLS. */
package com.adobe.marketing.mobile;

public final class Signal {
    private Signal() {
    }

    public static void registerExtension() {
        MobileCore.register("Signal");
    }
}
