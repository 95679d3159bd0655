package com.valmetro.mediaroom.tvx.core.playback.cast.mapper

import com.valmetro.mediaroom.tvx.core.playback.model.CastMediaMetadata
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container

/**
 * Callers should use the returned object; this contract doesn't state whether the passed metadata
 * is changed.
 */
interface CastMediaMetadataMapper {
    /**
     * Updates the CastMediaMetadata with a new Container program.
     *
     * @param metadata The base CastMediaMetadata object to update
     * @param program The new program data to incorporate into the metadata
     * @return The updated CastMediaMetadata
     */
    fun updateMetadataWithProgram(metadata: CastMediaMetadata, program: Container): CastMediaMetadata
}
