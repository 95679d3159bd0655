/*
 * Holds the version strings "T2.0" to "T7.0", one per enum constant, and finds the constant whose
 * string equals a given value exactly.
 */
package com.valmetro.mediaroom.tvx.sdk.debug

import kotlinx.serialization.Serializable

@Serializable
enum class AglDebugVersion(val version: String) {
    TWO_POINT_ZERO("T2.0"),
    TWO_POINT_ONE("T2.1"),
    TW0_POINT_TWO("T2.2"),
    SEVEN_POINT_ZERO("T7.0");

    companion object {
        /**
         * Throws NoSuchElementException when no constant matches, since first() has no fallback.
         */
        fun from(agl: String): AglDebugVersion {
            return values().first {
                it.version == agl
            }
        }
    }
}
