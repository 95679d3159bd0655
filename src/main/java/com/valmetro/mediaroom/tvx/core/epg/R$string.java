/*
 * String resource ID of a date pattern built from weekday, month and day.
 */
package com.valmetro.mediaroom.tvx.core.epg;

public final class R$string {
      public static final int pattern_weekday_month_day = 2132083120;
}
