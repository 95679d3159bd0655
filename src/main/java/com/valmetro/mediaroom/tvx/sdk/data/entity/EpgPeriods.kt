/*
 * Merges a list of EPG periods into one continuous, start-sorted program list per regional
 * channel, plus a second list per channel limited to a requested time window. Property
 * initializers run in declaration order, so the period bounds and window bounds are all computed
 * before the init block uses them. The init block first logs channels that go missing or come back
 * between adjacent periods. It then stitches each channel's programs across periods, adding filler
 * containers for empty periods and for gaps. snapshot hands the full per-channel map to
 * EpgSnapshot.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity

import java.time.Instant
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import timber.log.Timber

/**
 * A startTimeMills or endTimeMills of -1 means no bound was requested, so the window falls back to
 * the first period's start or the last period's end.
 */
@Serializable
class EpgPeriods(
    private val startTimeMills: Long = -1,
    private val endTimeMills: Long = -1,
    val epgPeriodList: List<EpgPeriod> = emptyList(),
    private val regionalChannels: List<Container> = emptyList()
) {
    private val createdTimeMills: Long = System.currentTimeMillis()
    @Transient
    private val createdTimeInstant: Instant = Instant.ofEpochMilli(createdTimeMills)

    /**
     * With an empty period list this is 0, so the matching Instant is the epoch.
     */
    private val firstEpgPeriodStartTimeMills: Long =
        if (epgPeriodList.isNotEmpty()) epgPeriodList[0].startTimeMills else 0
    @Transient
    val firstEpgPeriodStartTimeInstant: Instant = Instant.ofEpochMilli(firstEpgPeriodStartTimeMills)

    private val lastEpgPeriodEndTimeMills: Long =
        if (epgPeriodList.isNotEmpty()) epgPeriodList[epgPeriodList.size - 1].endTimeMills else 0
    @Transient
    val lastEpgPeriodEndTimeInstant: Instant = Instant.ofEpochMilli(lastEpgPeriodEndTimeMills)

    /**
     * Example: first period starts at 5000; a start of -1 or 1000 gives 5000, and a start of 7000
     * gives 7000.
     */
    val filteredStartTimeMills: Long =
        if (startTimeMills != -1L && startTimeMills >= firstEpgPeriodStartTimeMills) startTimeMills else firstEpgPeriodStartTimeMills
    @Transient
    private val filteredStartTimeInstant: Instant = Instant.ofEpochMilli(filteredStartTimeMills)

    /**
     * Example: last period ends at 9000; an end of -1 or 12000 gives 9000, and an end of 8000
     * gives 8000.
     */
    val filteredEndTimeMills: Long =
        if (endTimeMills == -1L || endTimeMills > lastEpgPeriodEndTimeMills) lastEpgPeriodEndTimeMills else endTimeMills
    @Transient
    private val filteredEndTimeInstant: Instant = Instant.ofEpochMilli(filteredEndTimeMills)

    /**
     * Each regional channel maps to its whole stitched program list; the filtered map holds only
     * the programs that overlap the window.
     */
    val channelsAndPrograms = mutableMapOf<Container, MutableList<Container>>()
    /**
     * Holds the same list objects as the maps, in regional-channel order.
     */
    private val programs = mutableListOf<MutableList<Container>>()
    val filteredChannelsAndPrograms = mutableMapOf<Container, MutableList<Container>>()
    private val filteredPrograms = mutableListOf<MutableList<Container>>()

    init {
        if (epgPeriodList.isNotEmpty()) {
            epgPeriodList.forEachIndexed { idx, epgPeriod ->
                if (idx > 0) {
                    // Only a change in the count of missing channels between neighbouring periods
                    // triggers a log line.
                    val missingChannelsCount = epgPeriod.missingChannels.size
                    val previousMissingChannelsCount = epgPeriodList[idx - 1].missingChannels.size
                    if (previousMissingChannelsCount != missingChannelsCount) {
                        val channelsInfo: String
                        val urlWithChannels: String
                        val urlWithoutChannels: String
                        if (previousMissingChannelsCount > missingChannelsCount) {
                            // Kotlin's minus keeps the elements of the larger list that are absent
                            // from the smaller one, so only the channels that changed are listed.
                            val missingChannelsList = epgPeriodList[idx - 1].missingChannels.minus(epgPeriod.missingChannels)
                            channelsInfo =
                                missingChannelsList.joinToString("") { "\n\tid: ${it.findChannelId()}, name: ${it.findChannelName()}" }
                            urlWithChannels = epgPeriodList[idx - 1].url
                            urlWithoutChannels = epgPeriod.url
                        } else {
                            val missingChannelsList = epgPeriod.missingChannels.minus(epgPeriodList[idx - 1].missingChannels)
                            channelsInfo =
                                missingChannelsList.joinToString("") { "\n\tid: ${it.findChannelId()}, name: ${it.findChannelName()}" }
                            urlWithChannels = epgPeriod.url
                            urlWithoutChannels = epgPeriodList[idx - 1].url
                        }
                        Timber.e(
                            "Missed channels :: Url with channels: $urlWithChannels, \nUrl with missed channels : $urlWithoutChannels$channelsInfo"
                        )
                    }
                }
            }

            if (regionalChannels.isNotEmpty()) {
                regionalChannels.forEach { rChannel ->
                    // get programs belonging only to the rChannel
                    val rProgramsSet = linkedSetOf<Container>()
                    epgPeriodList.forEach { period ->
                        var programList = period.channelsAndPrograms[rChannel]
                        if (programList == null) {
                            // The new list is not stored back into the period's map.
                            programList = mutableListOf()
                        }

                        // if no program for this channel, create a container that spans the whole epgPeriod
                        if (programList.isEmpty()) {
                            // Filler program covering the whole period, so the channel's timeline
                            // has no hole there.
                            val emptyProgram = Container()
                            emptyProgram.metadata.updateAiringStartTime(period.startTimeMills)
                            emptyProgram.metadata.updateAiringEndTime(period.endTimeMills)
                            programList.add(emptyProgram)
                        }

                        // set the starting time of first program of the period to the program's metadata start time
                        val firstProgram = programList.first()
                        // airingStartTimeMills and airingEndTimeMills are the display bounds,
                        // seeded from the metadata times and clamped further down.
                        firstProgram.updateAiringStartTimeMills(firstProgram.metadata.airingStartTime)

                        // set the ending time of last program of the period to the program's metadata end time
                        val lastProgram = programList.last()
                        lastProgram.updateAiringEndTimeMills(lastProgram.metadata.airingEndTime)

                        // rProgramsSet.last() is the previous period's final program. Example: it
                        // ends at 10:00 and this period's first program starts at 10:05, so a
                        // filler from 10:00 to 10:05 is inserted.
                        if (rProgramsSet.isNotEmpty()) {
                            val firstProgramMetadata = rProgramsSet.last()
                            if (firstProgramMetadata.metadata.airingEndTime < firstProgram.airingStartTimeMills) {
                                Timber.e("ERROR :: Gap BETWEEN last and first programs in epgPeriod instances. Adding an empty container")
                                val emptyContainer = Container()
                                emptyContainer.updateAiringStartTimeMills(firstProgramMetadata.metadata.airingEndTime)
                                emptyContainer.metadata.updateAiringStartTime(firstProgramMetadata.metadata.airingEndTime)
                                emptyContainer.updateAiringEndTimeMills(firstProgram.airingStartTimeMills)
                                emptyContainer.metadata.updateAiringEndTime(firstProgram.airingStartTimeMills)
                                rProgramsSet.add(emptyContainer)
                            } else if (firstProgramMetadata.metadata.airingEndTime > firstProgram.airingStartTimeMills) {
                                Timber.e("ERROR :: Overlap of last and first programs in epgPeriod instances. Error, not doing anything")
                            }
                        }

                        // The linked set keeps insertion order and drops a container already
                        // added, so a program repeated across periods appears once.
                        rProgramsSet.addAll(programList)
                    }

                    // Filtered programs for this channel
                    val sortedFilteredPrograms = mutableListOf<Container>()
                    rProgramsSet.forEach { p ->
                        if (p.metadata.airingEndTime > filteredStartTimeMills && p.metadata.airingStartTime < filteredEndTimeMills) {
                            sortedFilteredPrograms.add(p)
                        }
                    }
                    // clamp the bounds of the first and last programs to the entire window
                    rProgramsSet.firstOrNull()?.updateAiringStartTimeMills(
                        Math.max(rProgramsSet.first().metadata.airingStartTime, firstEpgPeriodStartTimeMills)
                    )
                    // Trims only the display bounds of the outermost programs to the overall
                    // period range; metadata times stay unchanged.
                    rProgramsSet.lastOrNull()
                        ?.updateAiringEndTimeMills(Math.min(rProgramsSet.last().metadata.airingEndTime, lastEpgPeriodEndTimeMills))

                    // These are the same Container objects as in rProgramsSet, so trimming to the
                    // window also changes the display bounds in the full list.
                    sortedFilteredPrograms.firstOrNull()?.updateAiringStartTimeMills(
                        Math.max(sortedFilteredPrograms.first().metadata.airingStartTime, filteredStartTimeMills)
                    )
                    sortedFilteredPrograms.lastOrNull()?.updateAiringEndTimeMills(
                        Math.min(sortedFilteredPrograms.last().metadata.airingEndTime, filteredEndTimeMills)
                    )
                    // Sorted on the display start after clamping. The filtered list is not
                    // re-sorted and keeps the set's insertion order.
                    val sortedPrograms = rProgramsSet.sortedBy { it.airingStartTimeMills }.toMutableList()
                    channelsAndPrograms[rChannel] = sortedPrograms
                    programs.add(sortedPrograms)

                    filteredChannelsAndPrograms[rChannel] = sortedFilteredPrograms
                    filteredPrograms.add(sortedFilteredPrograms)
                }
            } else {
                // With no regional channels, both maps stay empty.
                Timber.e("No channels in `Sdk.allChannels`")
            }
        } else {
            Timber.e("ERROR :: `epgPeriodList` is empty.")
        }
    }

    /**
     * Checks only the period list, so it can be false while the channel maps are empty.
     */
    fun isEmpty(): Boolean {
        return epgPeriodList.isEmpty()
    }

    /**
     * Passes the full map, not filteredChannelsAndPrograms.
     */
    fun snapshot(forTimeMills: Long): EpgSnapshot = EpgSnapshot(forTimeMills, channelsAndPrograms)
}
