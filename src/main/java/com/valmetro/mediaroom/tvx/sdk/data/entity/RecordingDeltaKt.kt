/*
 * Builds a RecordingDelta from a container's metadata start and stop delta times.
 */
@file:JvmName("RecordingDeltaKt")

package com.valmetro.mediaroom.tvx.sdk.data.entity

fun Container.getDelta(): RecordingDelta{
    return RecordingDelta(this.metadata.startDeltaTime, this.metadata.stopDeltaTime)
}
