/*
 * Turns a receiver's MediaInfoDto into CastMediaInfo, scaling section duration and duration from
 * seconds to milliseconds, so 90 becomes 90000.
 */
package com.valmetro.mediaroom.tvx.core.playback.cast.mapper

import com.valmetro.mediaroom.tvx.core.playback.model.CastMediaInfo
import com.valmetro.mediaroom.tvx.core.playback.model.MediaInfoDto
import java.util.concurrent.TimeUnit

internal fun MediaInfoDto.toCastMediaInfo(): CastMediaInfo =
    CastMediaInfo(
        this.metadata.copy(sectionDuration = TimeUnit.SECONDS.toMillis(metadata.sectionDuration)),
        this.customData,
        TimeUnit.SECONDS.toMillis(duration.toLong())
    )
