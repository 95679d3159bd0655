/*
 * Carries the paging, sort, time-window and filter options for a program search request; unlike
 * the live-channels parameters it has no defaults, so every caller must supply each value.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity.configjson

internal class AvsPageSearchProgramUrlParameters(
    val from: Int,
    val to: Int,
    val maxResults: Int,
    val query: String,
    val orderBy: String,
    val sortOrder: String,
    val filterAiringTimeMills: Long,
    val filterStartTimeMills: Long,
    val filterEndTimeMills: Long,
    val filterChannelIds: List<Int>,
    val filterIsCatchUp: Boolean?,
    val filterIsStartOver: Boolean?,
    val filterRegionId: Int,
    val filterUaId: String,
    val filterPcLevel: Int,
    val filterTechnicalPackages: List<String>,
)
