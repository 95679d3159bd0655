/*
 * Serializable holder for content type, content id, asset id and parental PIN strings, with no
 * logic.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity

import kotlinx.serialization.Serializable

@Serializable
class KeepAliveForPlayback(val contentType: String,
                           val contentId: String,
                           val assetId: String,
                           val parentalPin: String,
                           )
