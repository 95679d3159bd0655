/*
 * Builds, for a three-hour window starting at startTimeMills, a map from each of the repository's
 * user channels to a time-ordered list of program containers. The init block does all the work.
 * Raw channel containers are sorted by channel id, and each user channel is looked up by binary
 * search. Its programs are filtered to the window, gaps between and around them are filled with
 * placeholder containers, and the edge programs are clamped to the window. Channels with no raw
 * entry get one window-wide placeholder and are recorded as missing, while the earliest start and
 * latest end seen across channels are kept in private fields.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity

import com.valmetro.mediaroom.tvx.sdk.channels.ChannelsRepository
import java.time.Instant
import java.util.TreeSet
import java.util.concurrent.TimeUnit
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import timber.log.Timber

@Serializable
class EpgPeriod(
    private val channels: ChannelsRepository,
    val startTimeMills: Long,
    val url: String,
    private val rawChannelsAndPrograms: List<Container>,
    private val regionId: Int
) {
    /**
     * Marked Transient, so it is not serialized and is rebuilt from startTimeMills.
     */
    @Transient
    val startTimeInstant: Instant = Instant.ofEpochMilli(startTimeMills)

    /**
     * The window end is three hours after the start; e.g. a start of 1_000_000 gives 11_800_000.
     */
    val endTimeMills = startTimeMills + TimeUnit.HOURS.toMillis(3)

    @Transient
    private val endTimeInstant: Instant = Instant.ofEpochMilli(endTimeMills)

    /**
     * Filled once in init; putIfAbsent keeps the first list when two user channels are equal as
     * map keys.
     */
    val channelsAndPrograms: MutableMap<Container, MutableList<Container>> = mutableMapOf()
    val missingChannels: MutableList<Container> = mutableListOf()
    private val missingChannelIds: MutableList<Int> = mutableListOf()

    /**
     * Zero means not yet set; init updates these per channel to the earliest metadata start and
     * the latest metadata end found.
     */
    private var oldestProgramStartTimeMills = 0L
    private var newestProgramEndTimeMills = 0L
    /**
     * Construction time in seconds since the epoch, not milliseconds.
     */
    val createTimestamp = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())

    init {
        // Sorting by channel id is required because the binarySearch below uses the same id
        // comparator, and its result is undefined on an unsorted list.
        rawChannelsAndPrograms
            .sortedBy {
                it.findChannelId()
            }
            .let { rawAllChannelsEntity ->
                val channelSearchContainer = Container()
                // One probe container is reused, with its channel id overwritten for each user
                // channel so that binarySearch can compare it with the raw entries.
                channels.userChannels.forEach { userChannel ->
                    val programs = TreeSet<Container> { o1, o2 ->
                        o1.airingStartTimeMills.compareTo(o2.airingStartTimeMills)
                    }
                    channelSearchContainer.updateChannelId(userChannel.findChannelId())

                    val channelWithProgramsIndex =
                        rawAllChannelsEntity.binarySearch(channelSearchContainer, Comparator { o1, o2 ->
                            o1.findChannelId().compareTo(o2.findChannelId())
                        })

                    // binarySearch returns a negative insertion point when no id matches, so only
                    // a non-negative index means found; with duplicate ids, any matching entry may
                    // be returned.
                    if (channelWithProgramsIndex > -1) {
                        val isUserSubscribed = channels.hasUserSubscribedChannel(userChannel.findChannelId())
                        // The channel's containers are sorted by metadata start, given the user
                        // channel's regions and deduplicated by Container equality. If none
                        // remain, they are replaced with one window-wide placeholder.
                        val containersWithCorrectTimeline = rawAllChannelsEntity[channelWithProgramsIndex]
                            .containers
                            .sortedBy { it.metadata.airingStartTime }
                            .map{
                                it.apply { it.regions = userChannel.regions }
                            }
                            .toSet()
                            .run {
                                if(isNotEmpty()) {
                                    this.toList()
                                } else {
                                    mutableListOf(createEmptyProgram())
                                }
                            }

                        for((currentProgramIndex, program) in containersWithCorrectTimeline.withIndex()) {
                            // Every program of a found channel gets the subscription flag,
                            // including those skipped below as outside the window.
                            program.updateSubscribedChannel(isUserSubscribed)

                            val programStartTimeMills = program.metadata.airingStartTime
                            val programEndTimeMills = program.metadata.airingEndTime

                            // The overlap test is half-open. For a window starting at 1_000_000, a
                            // program from 900_000 to 2_000_000 overlaps, but one ending exactly
                            // at 1_000_000 does not.
                            val isProgramInRequestedRange =
                                programEndTimeMills > startTimeMills && programStartTimeMills < endTimeMills

                            if (!isProgramInRequestedRange) continue

                            val indexOfLatestProgram = containersWithCorrectTimeline.size - 1
                            val nextProgram = if (currentProgramIndex < indexOfLatestProgram) {
                                containersWithCorrectTimeline[currentProgramIndex + 1]
                            } else null

                            // A filler is built only when the current program ends strictly before
                            // the next one starts, so touching or overlapping programs get none.
                            // The filler covers exactly the gap, even when the gap extends past
                            // the window.
                            val midProgram = if(nextProgram != null &&
                                program.metadata.airingEndTime < nextProgram.metadata.airingStartTime) {

                                Timber.e("ERROR EpgPeriod - Gap BETWEEN two programs :: id: ${userChannel.findChannelId()}, name: ${userChannel.findChannelName()}" +
                                    "\n\tcurrProgName: " + "`${program.metadata.title}`, ends: ${Instant.ofEpochMilli(program.metadata.airingEndTime)}" +
                                    "\n\tnextProgName: " + "`${nextProgram.metadata.title}`, starts: ${Instant.ofEpochMilli(nextProgram.metadata.airingStartTime)}")

                                Container().apply {
                                    this.metadata.updateAiringStartTime(program.metadata.airingEndTime)
                                    this.updateAiringStartTimeMills(program.metadata.airingEndTime)
                                    this.metadata.updateAiringEndTime(nextProgram.metadata.airingStartTime)
                                    this.updateAiringEndTimeMills(nextProgram.metadata.airingStartTime)
                                }
                            } else null

                            programs.add(program)
                            midProgram?.let { programs.add(it) }
                        }

                        // If no program overlapped the window, one placeholder spanning the whole
                        // window is added, so first() and last() below have an element.
                        programs.run {
                            if (isEmpty()) {
                                add(createEmptyProgram())
                            }
                        }

                        val programsSorted = programs.toMutableList()
                        // firstProgram and lastProgram are read before any insertion, so the
                        // checks below look at the real edge programs.
                        val firstProgram = programsSorted.first()
                        val lastProgram = programsSorted.last()

                        if (firstProgram.metadata.airingStartTime > startTimeMills) {
                            // add gap before first program
                            Timber.e("ERROR EpgInterval - First program starting time is AFTER period start time! :: channel:${userChannel.findChannelId()} ${userChannel.findChannelName()}" +
                                    "\n\t`${firstProgram.metadata.title}`, starts: ${Instant.ofEpochMilli(firstProgram.metadata.airingStartTime)}" +
                                    "\n\tepgStart: ${Instant.ofEpochMilli(startTimeMills)}"
                            )
                            // The inserted placeholder spans the whole window, not only the gap up
                            // to firstProgram.
                            programsSorted.add(0, createEmptyProgram())

                        } else {
                            // Only airingStartTimeMills is clamped; metadata.airingStartTime keeps
                            // its earlier value, and the final sort uses the clamped field.
                            if(firstProgram.metadata.airingStartTime < startTimeMills) {
                                firstProgram.updateAiringStartTimeMills(startTimeMills)
                            }
                        }

                        // The appended placeholder starts at the last program's end and keeps the
                        // window end from createEmptyProgram; e.g. a last program ending at
                        // 10_000_000 gives a filler from 10_000_000 to 11_800_000.
                        if (lastProgram.metadata.airingEndTime < endTimeMills) {
                            Timber.e("Last program end time is BEFORE period end time! :: id: ${userChannel.findChannelId()}, title: ${lastProgram.metadata.title}")
                            // add gap after last program
                            programsSorted.add(createEmptyProgram().apply {
                                metadata.updateAiringStartTime(lastProgram.metadata.airingEndTime)
                                updateAiringStartTimeMills(lastProgram.metadata.airingEndTime)
                            })
                        } else {
                            // As at the start, only airingEndTimeMills is trimmed to the window
                            // end, and the metadata end is left unchanged.
                            if(lastProgram.metadata.airingEndTime > endTimeMills) {
                                lastProgram.updateAiringEndTimeMills(endTimeMills)
                            }
                        }

                        // These are read after the insertions, so a placeholder at either edge
                        // counts. Metadata values of zero or less are ignored.
                        val oldestProgram = programsSorted.first()
                        val latestProgram = programsSorted.last()

                        if (oldestProgram.metadata.airingStartTime > 0 &&
                            (oldestProgramStartTimeMills == 0L || oldestProgram.metadata.airingStartTime < oldestProgramStartTimeMills)) {
                            oldestProgramStartTimeMills = oldestProgram.metadata.airingStartTime
                        }
                        if (latestProgram.metadata.airingEndTime > 0 &&
                            (newestProgramEndTimeMills == 0L || latestProgram.metadata.airingEndTime > newestProgramEndTimeMills)) {
                            newestProgramEndTimeMills = latestProgram.metadata.airingEndTime
                        }

                        // The final sort by airingStartTimeMills orders the clamped first program
                        // and any inserted placeholder. sortedBy is stable, so equal starts keep
                        // their current order.
                        channelsAndPrograms.putIfAbsent(
                            userChannel,
                            programsSorted.sortedBy { it.airingStartTimeMills }.toMutableList()
                        )
                    } else {
                        // An unmatched channel gets one window-wide placeholder and is recorded in
                        // both missing lists.
                        channelsAndPrograms.putIfAbsent(
                            userChannel,
                            mutableListOf(createEmptyProgram())
                        )
                        missingChannels.add(userChannel)
                        missingChannelIds.add(userChannel.findChannelId())
                    }
                }
            }

        // All missing channels are logged in one error message, together with the period's url.
        if (missingChannels.isNotEmpty()) {
            val missingChannelsDesc = missingChannels.joinToString("") {  channel ->
                "\n\tid: ${channel.findChannelId()}, name: ${channel.findChannelName()}"
            }
            Timber.e("EpgPeriod :: Missing channels in ${url}, $missingChannelsDesc")
        }
    }

    /**
     * Builds a placeholder covering the whole window, setting both the metadata times and the
     * millisecond fields to the window bounds.
     */
    private fun createEmptyProgram() =  Container().apply {
        metadata.updateAiringStartTime(startTimeMills)
        updateAiringStartTimeMills(startTimeMills)
        metadata.updateAiringEndTime(endTimeMills)
        updateAiringEndTimeMills(endTimeMills)
    }

}
