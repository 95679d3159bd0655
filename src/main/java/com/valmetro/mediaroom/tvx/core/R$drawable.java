/*
 * Constant Android resource identifiers for core drawables: a dark toast background, expand and
 * error icons, the recording icon family and a dialog button background. The recording icons form
 * a grid of program versus series crossed with conflict, filled and outlined states, with a base,
 * dark and light entry for each combination.
 */
package com.valmetro.mediaroom.tvx.core;

public final class R$drawable {
    public static final int core_toast_background_dark = 2131230965;
    public static final int ic_baseline_error_outline_24 = 2131231103;
    public static final int ic_baseline_expand_less_24 = 2131231104;
    public static final int ic_baseline_expand_more_24 = 2131231105;
    /**
     * Base entries carry no theme suffix, so the three forms of a state differ only by the _dark
     * or _light ending.
     */
    public static final int icon_record_program_conflict = 2131231460;
    public static final int icon_record_program_conflict_dark = 2131231461;
    public static final int icon_record_program_conflict_light = 2131231462;
    public static final int icon_record_program_filled = 2131231463;
    public static final int icon_record_program_filled_dark = 2131231464;
    public static final int icon_record_program_filled_light = 2131231465;
    public static final int icon_record_program_outlined = 2131231466;
    public static final int icon_record_program_outlined_dark = 2131231467;
    public static final int icon_record_program_outlined_light = 2131231468;
    /**
     * The progress icon has a single entry, with no program or series split and no dark or light
     * form.
     */
    public static final int icon_record_progress = 2131231469;
    public static final int icon_record_series_conflict = 2131231474;
    public static final int icon_record_series_conflict_dark = 2131231475;
    public static final int icon_record_series_conflict_light = 2131231476;
    public static final int icon_record_series_filled = 2131231477;
    public static final int icon_record_series_filled_dark = 2131231478;
    public static final int icon_record_series_filled_light = 2131231479;
    public static final int icon_record_series_outlined = 2131231480;
    public static final int icon_record_series_outlined_dark = 2131231481;
    public static final int icon_record_series_outlined_light = 2131231482;
    public static final int messagedialogfragment_button_background = 2131231579;
}
