/*
 * Answers every key with an empty string, whatever the key is.
 */
package com.valmetro.mediaroom.tvx.sdk.strings

class EmptyStringDelegate : StringsDelegate {
    override fun getString(key: String): String {
        return ""
    }
}
