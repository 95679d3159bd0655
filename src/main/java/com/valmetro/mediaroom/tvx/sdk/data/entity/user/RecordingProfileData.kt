/*
 * Serializable recording settings whose flags, minute counts and commerce model are private,
 * leaving only keepDays readable outside.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity.user

import kotlinx.serialization.Serializable

@Serializable
class RecordingProfileData {
    private var isRecordingEnabled: Boolean = false
    private var isRecordingViewEnabled: Boolean = false
    /**
     * Zero applies when input omits a minute count.
     */
    private var usedMinutes: Int = 0
    private var totalMinutes: Int = 0
    private val commerceModel: String = ""
    val keepDays: String = ""
}
