/*
 * Serializable wrapper for a response body holding a list of family accounts.
 */
package com.valmetro.mediaroom.tvx.sdk.data.api.model

import androidx.annotation.Keep

import com.valmetro.mediaroom.tvx.sdk.data.entity.user.FamilyAccount

import kotlinx.serialization.Serializable

@Serializable
@Keep
class FamilyAccountsApiResponse(val familyAccountList: List<FamilyAccount>)
