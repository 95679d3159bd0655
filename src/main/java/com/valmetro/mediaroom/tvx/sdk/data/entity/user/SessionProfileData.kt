/*
 * Decodes a session profile with kotlinx.serialization. isOutOfHome is false when the key is
 * absent, and only this class can change it.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity.user

import kotlinx.serialization.Serializable

@Serializable
class SessionProfileData {
    var isOutOfHome: Boolean = false
        private set
}
