/*
 * Declares the suspending local program search; every filter except filterTechnicalPackages has a
 * default, so callers pass only what they need.
 */
package com.valmetro.mediaroom.tvx.sdk.data.local

import com.valmetro.mediaroom.tvx.sdk.data.entity.Container

internal interface PageLocalDataSource {

    /**
     * The -1 time defaults are not positive, so the implementation matches on
     * filterAiringTimeMills; an empty filterChannelIds keeps every channel.
     */
    suspend fun searchProgram(
        from: Int = -1,
        to: Int = -1,
        maxResults: Int = -1,
        orderBy: String = "title",
        sortOrder: String = "asc",
        filterAiringTimeMills: Long = -1,
        filterStartTimeMills: Long = -1,
        filterEndTimeMills: Long = -1,
        filterChannelIds: List<String> = listOf(),
        filterIsCatchUp: Boolean? = null,
        filterIsStartOver: Boolean? = null,
        filterRegionId: Int = 0,
        filterUaId: String = "",
        filterPcLevel: Int = 0,
        filterTechnicalPackages: List<String>,
    ): List<Container>
}
