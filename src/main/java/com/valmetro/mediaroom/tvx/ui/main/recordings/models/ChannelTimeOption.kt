/*
 * Sub-option that pairs a program with one channel, its number and a time value.
 */
package com.valmetro.mediaroom.tvx.ui.main.recordings.models

data class ChannelTimeOption(
    override val title: String,
    val programId: String,
    val channelId: String,
    val channelNumber: Int,
    val time: Long
) : SubOption
