package com.valmetro.mediaroom.tvx.sdk.data.entity.configjson

/**
 * Should be used for VOD search only. For general use [AvsPageSearchUrlParameters]
 */
class AvsPageSearchVodUrlParameters(
    val from: Int,
    val to: Int,
    val maxResults: Int,

    val query: String,
    val orderBy: String,
    val searchOrder: String,
    val sortOrder: String,

    val filterContentTypes: List<String>,
    val filterContentSubTypes: List<String>,

    val filterTitle: String,
    val filterYear: Int,
    val filterCategoryId: Int,
    val filterLanguage: String,
    val filterGenres: List<String>,
    val filterSeason: Int,
    val filterRegionId: Int,
    val filterParentId: String,
    val filterTechnicalPackages: List<String>,
    val filterIsAvailableOutOfHome: Boolean?,
    val filterUaId: String,
    val filterPcLevel: Int
)
