/*
 * Lists which trick-play actions are restricted, with a lookup from text that tolerates unknown
 * values.
 */
package com.valmetro.mediaroom.tvx.core.playback.model

enum class TrickPlayRestrictions {
    NONE, ALL, FFWD, RWD;

    companion object {
        /**
         * Matches the exact, case-sensitive constant name: "FFWD" gives FFWD, but "ffwd" or an
         * unknown name gives null, where valueOf would throw.
         */
        fun getByNameOrNull(name: String): TrickPlayRestrictions? {
            return TrickPlayRestrictions.values().firstOrNull { it.name == name }
        }
    }
}
