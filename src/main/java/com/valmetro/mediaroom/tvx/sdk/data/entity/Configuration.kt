/*
 * Serializable configuration record; every field defaults to empty or zero, so decoding accepts
 * input that omits any key.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity

import kotlinx.serialization.Serializable

@Serializable
class Configuration {
    private val id: String = ""

    private var creationTime: Long = 0L

    private val platform: String = ""

    private val deviceType: String = ""

    /**
     * Free-form settings as string pairs, empty when the input omits them.
     */
    private val configuration: Map<String, String> = emptyMap()

    private val retailerId: String = ""

    private val propertyName: String = ""

    private val version: String = ""

    private val status: String = ""

    private val author: String = ""

    private val index: String = ""
}
