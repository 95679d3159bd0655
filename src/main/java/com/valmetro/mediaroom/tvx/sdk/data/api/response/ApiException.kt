package com.valmetro.mediaroom.tvx.sdk.data.api.response

/**
 * Exception carrying a server error code and message
 *
 */
class ApiException(
    val errorCode: String,
    override val message: String
) : Exception()
