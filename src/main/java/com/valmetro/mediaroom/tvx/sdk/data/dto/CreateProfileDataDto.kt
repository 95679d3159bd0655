/*
 * Serializable profile-creation payload: only userId is public, and both private optional fields
 * default to null when absent.
 */
package com.valmetro.mediaroom.tvx.sdk.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class CreateProfileDataDto(
    val userId: Int,
    private val crmAccountId: String? = null,
    private val parentUserName: String? = null
)
