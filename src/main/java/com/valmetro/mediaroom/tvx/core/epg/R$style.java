/*
 * Theme style resource IDs for the guide fragment and its selected-day dialog.
 */
package com.valmetro.mediaroom.tvx.core.epg;

public final class R$style {
      public static final int EpgFragmentTheme = 2132148527;
      public static final int EpgSelectedDayDialogTheme = 2132148528;
}
