/*
 * Maps a rights string to one of the canonical lowercase values buy, rent or watch.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity

class Rights {
    companion object {
        private val values = listOf("buy", "rent", "watch")
        /**
         * Matching ignores case, so "RENT" returns "rent"; null, empty or unknown input returns an
         * empty string.
         */
        fun of(rightsValue: String?): String {
            if (rightsValue != null && rightsValue.isNotEmpty())
                values.forEach {
                    if (it.equals(rightsValue, true))
                        return it
                }
            return ""
        }
    }
}
