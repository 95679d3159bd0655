/*
 * Dimension resource ID for the guide's one-minute width value.
 */
package com.valmetro.mediaroom.tvx.core.epg;

public final class R$dimen {
      public static final int epg_one_minute_width = 2131165403;
}
