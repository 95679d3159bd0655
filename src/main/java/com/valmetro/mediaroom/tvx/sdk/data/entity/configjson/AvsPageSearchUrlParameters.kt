/*
 * Holds the paging, ordering and filter values for a search request, with a default for every
 * value except the query, so callers only pass what they need to change.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity.configjson

/**
 * Only query is required. The default range from 0 to 99 counts 100 positions when both ends are
 * included, matching the default maxResults of 100.
 */
class AvsPageSearchUrlParameters(
    val from: Int = 0,
    val to: Int = 99,
    val maxResults: Int = 100,

    val query: String,
    val orderBy: String = "title",
    val searchOrder: String = "",
    val sortOrder: String = "asc",

    val filterContentTypes: List<String> = emptyList(),
    val filterContentSubTypes: List<String> = emptyList(),

    val filterTitle: String = "",
    val filterYear: Int = 0,
    val filterCategoryId: Int = 0,
    val filterLanguage: String = "",
    val filterGenres: List<String> = emptyList(),
    val filterSeason: Int = 0,
    val filterRegionId: Int = 0,
    val filterParentId: String = "",
    val filterTechnicalPackages: List<String> = emptyList(),
    val filterIsAvailableOutOfHome: Boolean? = null,
    val filterUaGroupType: String = "",
    val filterUaId: String = "",
    val filterPcLevel: Int = 0
)
