/*
 * Integer Android color resource IDs used by the program guide. Code passes these constants to
 * resource lookups to get the actual colors. Background and text constants come in pairs with the
 * same suffixes, so one state's pair can be chosen together.
 */
package com.valmetro.mediaroom.tvx.core.epg;

public final class R$color {
      public static final int epg_program_background_color = 2131099786;
      public static final int epg_program_background_color_current = 2131099787;
      public static final int epg_program_background_color_current_not_subscribed = 2131099788;
      public static final int epg_program_background_color_selected = 2131099789;
      public static final int epg_program_text_color = 2131099790;
      public static final int epg_program_text_color_current = 2131099791;
      public static final int epg_program_text_color_current_not_subscribed = 2131099792;
      public static final int epg_program_text_color_selected = 2131099793;
      /**
       * Palette entries are named after a hex color, but the ID integer is a resource key and has
       * no relation to that hex value.
       */
      public static final int valmetro_gray_f7f7f8 = 2131100855;
      public static final int valmetro_green_458b00 = 2131100861;
      public static final int valmetro_green_60bf02 = 2131100866;
}
