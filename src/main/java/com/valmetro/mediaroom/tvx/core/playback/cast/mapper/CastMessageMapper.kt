/*
 * Declares the mapping from receiver Cast message JSON to app objects, plus builders for
 * parental-control block and metadata-update message JSON.
 */
package com.valmetro.mediaroom.tvx.core.playback.cast.mapper

import com.valmetro.mediaroom.tvx.core.playback.model.CastMediaMetadata
import com.valmetro.mediaroom.tvx.core.playback.model.CastMessageData

internal interface CastMessageMapper {
    fun mapReceiverCastMessage(messageJson: String?): CastMessageData?

    fun getPcBlockMessageJson(block: Boolean): String

    fun getUpdateMetadataMessageJson(metadata: CastMediaMetadata): String
}
