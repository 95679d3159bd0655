/*
 * Constant Android resource identifiers for margin, size and text-size dimensions; each field
 * holds only an ID, so code resolves the actual length through the platform's resources at run
 * time.
 */
package com.valmetro.mediaroom.tvx.core;

public final class R$dimen {
    public static final int margin_16dp = 2131166082;
    public static final int size_256dp = 2131166504;
    public static final int size_320dp = 2131166511;
    public static final int size_8dp = 2131166537;
    public static final int text_size_12sp = 2131166548;
    public static final int text_size_14sp = 2131166549;
    public static final int text_size_16sp = 2131166551;
    public static final int text_size_18sp = 2131166552;
    public static final int text_size_20sp = 2131166553;
    public static final int text_size_28sp = 2131166557;
}
