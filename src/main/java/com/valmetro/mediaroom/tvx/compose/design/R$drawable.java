/*
 * Constant Android resource identifiers for recording icons: two cancel actions, one for single
 * and one for series recordings, plus filled and stroke forms of each recording icon.
 */
package com.valmetro.mediaroom.tvx.compose.design;

public final class R$drawable {
    public static final int ic_cancel_series_recording = 2131231144;
    public static final int ic_cancel_single_recording = 2131231145;
    public static final int ic_recording_series_filled = 2131231382;
    public static final int ic_recording_series_stroke = 2131231383;
    public static final int ic_recording_single_filled = 2131231386;
    public static final int ic_recording_single_stroke = 2131231387;
}
