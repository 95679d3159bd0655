/*
 * Serializable holder for one private access URL, which decodes as empty when absent.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity

import kotlinx.serialization.Serializable

@Serializable
class Unicast {
    private val accessUrl: String = ""
}
