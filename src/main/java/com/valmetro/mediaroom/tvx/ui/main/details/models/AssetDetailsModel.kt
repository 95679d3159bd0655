/*
 * Holds one asset's display data; private progress and completion still count toward equality and
 * copy.
 */
package com.valmetro.mediaroom.tvx.ui.main.details.models

data class AssetDetailsModel(
    val title: String,
    val episodeTitle: String = "",
    val isEpisode: Boolean = false,
    val imageUrl: String,
    private val progress: Int,
    private val isCompleted: Boolean = false,
    val seriesTitleClickAction: () -> Unit = {},

)
