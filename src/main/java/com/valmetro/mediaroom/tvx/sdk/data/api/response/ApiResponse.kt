package com.valmetro.mediaroom.tvx.sdk.data.api.response

import kotlinx.serialization.Serializable

/**
 * API response envelope wrapping a result object of type [T]
 *
 */
@Serializable
data class ApiResponse<T>(
    val resultCode: String,
    val resultObj: T? = null,
    val errorDescription: String = "",
    val message: String = "",
    val executionTime: Long = 0,
    val resultDescription: String = "",
    val systemTime: Long = 0,
    val trackingId: String = ""
)
