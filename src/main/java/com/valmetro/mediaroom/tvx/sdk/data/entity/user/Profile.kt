/*
 * Serializable user profile grouping profile, recording and session data, each defaulting to a new
 * empty instance.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity.user

import kotlinx.serialization.Serializable

@Serializable
class Profile {
    val profileData: ProfileDataDto = ProfileDataDto()
    /**
     * Private, yet still part of the serialized form.
     */
    private val externalProfileData: Map<String, String> = emptyMap()
    val recordingProfileData: RecordingProfileData = RecordingProfileData()
    val sessionProfileData: SessionProfileData = SessionProfileData()
}
