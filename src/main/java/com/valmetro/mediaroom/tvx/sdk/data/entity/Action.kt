package com.valmetro.mediaroom.tvx.sdk.data.entity

import kotlinx.serialization.Serializable

/**
 * An action class
 *
 * @property uri The action URI
 * @property targetType The action target type
 * @property key The action key
 */
@Serializable
class Action {
    private val key: String = ""
    /**
     * Private setters mean values come only from decoded input; absent fields stay empty.
     */
    var uri: String = ""
        private set
    var targetType: String = ""
        private set
}
