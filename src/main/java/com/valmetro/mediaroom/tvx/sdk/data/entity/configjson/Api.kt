package com.valmetro.mediaroom.tvx.sdk.data.entity.configjson

import kotlinx.serialization.Serializable

@Serializable
class Api {
    /**
     * Defaulted, so config JSON lacking avs or valmetro still decodes.
     */
    val avs: Avs = Avs()
    val valmetro: Valmetro = Valmetro()
}
