/*
 * Serializable audio track entry with an id, a language name and a preferred flag, all private.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity

import kotlinx.serialization.Serializable

@Serializable
internal class AudioLanguage {
    private var audioId: Int = 0
    private val audioLanguageName: String = ""
    private var isPreferred: Boolean = false
}
