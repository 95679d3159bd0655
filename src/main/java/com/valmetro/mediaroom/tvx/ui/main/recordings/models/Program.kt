/*
 * Plain data holder for one airing: program id, start time, channel id and channel number.
 */
package com.valmetro.mediaroom.tvx.ui.main.recordings.models

data class Program(
    val id: String,
    val airingStartTime: Long,
    val channelId: String,
    val channelNumber: Int
)
