/*
 * Serializable body carrying the integer userId of a sub-account login request.
 */
package com.valmetro.mediaroom.tvx.sdk.data.api.request

import androidx.annotation.Keep

import kotlinx.serialization.Serializable

@Serializable
@Keep
class SubaccountLoginRequestBody(
    val userId: Int
)
