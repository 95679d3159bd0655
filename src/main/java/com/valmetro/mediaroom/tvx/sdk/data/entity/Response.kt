/*
 * Holds a serializable reply with a result code and description, a nested ResultObj, message and
 * error text, and private timing and tracking fields; every field has a default, so keys missing
 * from the input decode as empty or zero.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity

import kotlinx.serialization.Serializable

@Serializable
class Response {
    var resultCode: String = ""
    val resultDescription: String = ""
    val resultObj: ResultObj = ResultObj()
    var message: String = ""
        private set
    var errorDescription: String = ""
    private var executionTime: Long = 0L
    private var systemTime: Long = 0L
    private val trackingId: String = ""
}
