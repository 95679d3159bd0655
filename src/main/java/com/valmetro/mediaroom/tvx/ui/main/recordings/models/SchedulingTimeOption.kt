/*
 * Sub-option that carries a display title and an integer scheduling value.
 */
package com.valmetro.mediaroom.tvx.ui.main.recordings.models

data class SchedulingTimeOption(
    override val title: String,
    val value: Int
) : SubOption
