/*
 * Constant Android resource identifiers for two dialog styles.
 */
package com.valmetro.mediaroom.tvx.core;

public final class R$style {
    public static final int MessageDialogFragmentStyle = 2132148586;
    public static final int PinDialogTheme = 2132148589;
}
