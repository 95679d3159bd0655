/*
 * Drawable resource ID of the guide's channel placeholder icon.
 */
package com.valmetro.mediaroom.tvx.core.epg;

public final class R$drawable {
      public static final int icon_channel_placeholder_72x54 = 2131231438;
}
