/*
 * Trick-play skip steps, each pairing a jump length in milliseconds with the drawable shown for
 * it.
 */
package com.valmetro.mediaroom.tvx.core.playback.player

import com.valmetro.mediaroom.tvx.core.playback.R

internal enum class TrickplayIntervals(val intervalMillis: Long, val iconRes: Int) {
    TEN_SECONDS(10_000L, R.drawable.icon_forward_10),
    THIRTY_SECONDS(30_000L, R.drawable.icon_forward_30);
}
