/*
 * Constant Android resource identifiers for layouts; two of them are inflated by the message and
 * PIN dialog bindings.
 */
package com.valmetro.mediaroom.tvx.core;

public final class R$layout {
    public static final int expandableradiobuttongroup_ = 2131624080;
    public static final int messagedialogfragment = 2131624191;
    public static final int pindialogfragment = 2131624258;
    public static final int radiobuttonpreference_ = 2131624282;
}
