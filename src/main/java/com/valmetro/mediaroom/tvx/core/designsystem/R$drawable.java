/*
 * Holds integer Android drawable resource IDs for the design system's chevron, PIN-character and
 * warning icons.
 */
package com.valmetro.mediaroom.tvx.core.designsystem;

public final class R$drawable {
      public static final int ic_chevron = 2131231158;
      public static final int ic_pin_char_filled = 2131231371;
      public static final int ic_pin_char_stroke = 2131231372;
      public static final int ic_warning = 2131231412;
}
