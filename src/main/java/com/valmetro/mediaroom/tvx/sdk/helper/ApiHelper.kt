/*
 * Extension helpers that spot the "503-10000" code on a Response (only with resultCode "KO") or an
 * ApiException, and read "Y" or "y" as true.
 */
package com.valmetro.mediaroom.tvx.sdk.helper

import com.valmetro.mediaroom.tvx.sdk.data.api.response.ApiException
import com.valmetro.mediaroom.tvx.sdk.data.entity.Response

fun Response.isInPanic(): Boolean {
    return resultCode == "KO" && errorDescription == "503-10000"
}

fun ApiException.isPanicMode(): Boolean {
    return errorCode.contains("503-10000", true)
}

fun String.parseBoolean(): Boolean {
    return this.equals("Y", true)
}
