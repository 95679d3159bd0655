package com.valmetro.mediaroom.tvx.sdk.data.entity.user

import com.valmetro.mediaroom.tvx.sdk.data.entity.Language
import kotlinx.serialization.Serializable

/**
 * Represents the settings and preferences of a user.
 *
 * @property language The preferred language.
 * @property isClosedCaptionsEnabled Indicates whether closed captions are enabled.
 * @property isAudioDescriptionEnabled Indicates whether audio description is enabled.
 * @property parentalPinSuccessfulEntryTimestamp The timestamp of the last successful parental PIN entry.
 */
@Serializable
class UserSettings(
    val language: Language = Language.Device,
    val isClosedCaptionsEnabled: Boolean = false,
    val isAudioDescriptionEnabled: Boolean = false,
    private val parentalPinSuccessfulEntryTimestamp: Long = 0L
)
