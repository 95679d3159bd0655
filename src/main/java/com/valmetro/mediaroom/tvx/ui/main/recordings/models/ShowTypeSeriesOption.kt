/*
 * Sub-option that carries a display title and an episode scope string.
 */
package com.valmetro.mediaroom.tvx.ui.main.recordings.models

data class ShowTypeSeriesOption(
    override val title: String,
    val episodeScope: String
) : SubOption
