/*
 * Maps a Container to a Program, and the isCpvr flag picks where the program id and channel id are
 * read from.
 */
@file:JvmName("ProgramKt")

package com.valmetro.mediaroom.tvx.ui.main.recordings.models

import com.valmetro.mediaroom.tvx.sdk.data.entity.Container

/**
 * When findFirstRegionWithRegionId returns null, the channel number falls back to 0.
 */
fun Container.toProgram(isCpvr: Boolean) = Program(
    id = if (isCpvr) metadata.programId else metadata.extendedMetadata.epg.mediaroom.programId,
    airingStartTime = metadata.airingStartTime,
    channelId = if (isCpvr) channel.channelId.toString() else metadata.extendedMetadata.epg.mediaroom.channelId,
    channelNumber = findFirstRegionWithRegionId()?.regionalChannelNumber ?: 0
)
