/*
 * Serializable subtitle entry whose private id and name default to empty strings when absent.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity

import kotlinx.serialization.Serializable

@Serializable
class SubtitleLanguage {
    private val subtitleId: String = ""
    private val subtitleLanguageName: String = ""
}
