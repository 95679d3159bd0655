/*
 * Defines one lookup that maps a string key to display text.
 */
package com.valmetro.mediaroom.tvx.sdk.strings

interface StringsDelegate {
    fun getString(key: String): String
}
