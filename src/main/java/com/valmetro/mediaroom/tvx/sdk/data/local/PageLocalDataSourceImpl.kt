package com.valmetro.mediaroom.tvx.sdk.data.local

import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.epg.EpgRepository

internal class PageLocalDataSourceImpl(private val epgRepository: EpgRepository) : PageLocalDataSource {
    /**
     * Request live content from the first current or next EPG period matching the passed in times
     * @post List of live programs of that period matching the channel and parental control filters
     *
     * @param filterAiringTimeMills is a time that must lie strictly inside the EPG period; used unless both filterStartTimeMills and filterEndTimeMills are positive
     * @param filterStartTimeMills is a time that must lie strictly after the EPG period start (default: -1)
     * @param filterEndTimeMills is a time that must lie strictly before the EPG period end (default: -1)
     * @param filterChannelIds identifies the specific channel ids to be filtered; empty includes all channels (default: [])
     * @param filterPcLevel is the highest parental control level of returned content (default: 0)
     * @return Live programs matching the indicated filters, empty if no EPG period matches
    */
    override suspend fun searchProgram(
        from: Int,
        to: Int,
        maxResults: Int,
        orderBy: String,
        sortOrder: String,
        filterAiringTimeMills: Long,
        filterStartTimeMills: Long,
        filterEndTimeMills: Long,
        filterChannelIds: List<String>,
        filterIsCatchUp: Boolean?,
        filterIsStartOver: Boolean?,
        filterRegionId: Int,
        filterUaId: String,
        filterPcLevel: Int,
        filterTechnicalPackages: List<String>
    ): List<Container> {
        val result = arrayListOf<Container>()
        val currentAndNextEpgPeriods = epgRepository.currentAndNextEpgPeriods
        // The first period in list order that matches wins. Both window bounds must be positive to
        // be used; otherwise only filterAiringTimeMills is checked.
        val currentEpg = currentAndNextEpgPeriods.epgPeriodList.firstOrNull { epgPeriod ->
            if (filterStartTimeMills > 0 && filterEndTimeMills > 0)
                // Comparisons are strict, so a time equal to a period's start or end does not
                // match that period.
                filterStartTimeMills > epgPeriod.startTimeMills && filterEndTimeMills < epgPeriod.endTimeMills
            else
                filterAiringTimeMills > epgPeriod.startTimeMills && filterAiringTimeMills < epgPeriod.endTimeMills
        }
        // No matching period, or a period without channelsAndPrograms, gives an empty list.
        currentEpg?.channelsAndPrograms?.let { channelsAndPrograms ->
            val filteredOnChannelId = if (filterChannelIds.isNotEmpty())
                channelsAndPrograms.filter { filterChannelIds.contains(it.key.id) }
            else
                channelsAndPrograms
            // A pcLevel equal to filterPcLevel is kept; with the default of 0, only content at
            // level 0 or below passes.
            filteredOnChannelId.values.flatten().filter { container ->
                container.isLiveNow() && container.metadata.pcLevel <= filterPcLevel
            }.let {
                result.addAll(it)
            }
        }
        return result
    }
}
