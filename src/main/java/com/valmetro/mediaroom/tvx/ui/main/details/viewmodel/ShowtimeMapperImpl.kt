/*
 * Turns program containers into showtime cards and arranges those cards into sections for a
 * details preview and an all-airings list. mapShowtimeItems runs on the injected dispatcher. It
 * filters containers with a lookback-aware or a plain predicate, chosen by a feature flag, and
 * then builds a card for each one. Ended airings that cannot be played back are dropped.
 * mapAllAiringsUiSections builds one section of playable lookback cards followed by one section
 * per day. mapDetailsUiSections trims sections like those into a preview capped at four cards.
 * Each card keeps its recording button's loading flag from the previous list, matched by program
 * id.
 */
package com.valmetro.mediaroom.tvx.ui.main.details.viewmodel

import com.valmetro.mediaroom.tvx.compose.design.recording.RecordingButtonUiState
import com.valmetro.mediaroom.tvx.core.RestartUseCase
import com.valmetro.mediaroom.tvx.core.domain.LookbackUseCase
import com.valmetro.mediaroom.tvx.core.utils.DateUtil
import com.valmetro.mediaroom.tvx.sdk.channels.ChannelsRepository
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.toSystemLocale
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.User
import com.valmetro.mediaroom.tvx.sdk.helper.FeatureEnabler
import com.valmetro.mediaroom.tvx.sdk.helper.MutableSingle
import com.valmetro.mediaroom.tvx.sdk.helper.extensions.getTimeFormatted
import com.valmetro.mediaroom.tvx.sdk.strings.StringsDelegate
import com.valmetro.mediaroom.tvx.ui.main.details.domain.DetailsRecordingUseCase
import com.valmetro.mediaroom.tvx.ui.main.details.models.ShowtimeSectionUiItem
import com.valmetro.mediaroom.tvx.ui.main.details.models.ShowtimeUiItem
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal class ShowtimeMapperImpl(
    private val user: MutableSingle<User>,
    private val strings: StringsDelegate,
    private val restartUseCase: RestartUseCase,
    private val recordingUseCase: DetailsRecordingUseCase,
    private val featureEnabler: FeatureEnabler,
    private val channels: ChannelsRepository,
    private val lookbackUseCase: LookbackUseCase,
    private val defaultDispatcher: CoroutineDispatcher,
) : ShowtimeMapper {

    override suspend fun mapShowtimeItems(
        programs: List<Container>,
        oldList: List<ShowtimeUiItem>,
    ) = withContext(defaultDispatcher) {
        // With lookback off, every ended airing is filtered out here; with it on, ended airings
        // still inside the lookback window reach the mapper.
        val filterPredicate =
            if (featureEnabler.lookBackEnabled) lookbackPredicate else showtimeFilterPredicate
        programs
            .filter(filterPredicate)
            .mapNotNull { it.toShowtimeCardItem(oldList) }
    }

    /**
     * UI sections from a list of mapped showtime items
     */
    override fun mapDetailsUiSections(items: List<ShowtimeSectionUiItem>): List<ShowtimeSectionUiItem> {
        // An empty input returns early, so no header string is looked up.
        if (items.isEmpty()) return emptyList()

        val result = mutableListOf<ShowtimeSectionUiItem>()
        val pageHeader = strings.getString("all_airings")
        // A section counts as a restart section if any of its items is lookback; only the first
        // such section is used below.
        val (restartSections, dateSections) = items.partition { section ->
            section.items.any { it.isLookback }
        }

        val itemLimit = 4
        var currentLimit = itemLimit

        if (restartSections.isNotEmpty()) {
            val dateItemCount = dateSections.firstOrNull()?.items?.size ?: 0
            // The lookback share leaves room for a small first date section: 0 date items give 4,
            // 1 gives 3, 2 gives 2, and 3 or more still give 2.
            val lookbackLimit = when {
                dateItemCount <= 2 -> itemLimit - dateItemCount
                else -> 2
            }

            val taken = restartSections.first().let { section ->
                section.copy(
                    showAllButton = section.items.size > lookbackLimit,
                    buttonText = pageHeader,
                    items = section.items.take(lookbackLimit)
                )
            }.also { result.add(it) }
            // Example: 5 lookback items with a one-item first date section take 3, show the
            // all-airings button, and leave currentLimit at 1.
            currentLimit -= taken.items.size
        }

        if (currentLimit > 0) {
            for ((index, section) in dateSections.withIndex()) {
                val takenIndices = section.items.take(currentLimit)
                currentLimit -= takenIndices.size
                // The button shows when this section was cut short, or when the limit ran out
                // before the last date section. With currentLimit 1 and a one-item first section,
                // the limit reaches 0 and later sections exist, so the button is true.
                result.add(
                    section.copy(
                        showAllButton = section.items.size > takenIndices.size || (currentLimit <= 0 && index < dateSections.lastIndex),
                        buttonText = pageHeader,
                        items = takenIndices
                    )
                )

                // Once the four-card budget is spent, the remaining date sections are left out of
                // the preview.
                if (currentLimit <= 0) break
            }
        }

        return result
    }

    /**
     * Transforms the current showtime items into a separated sections
     * First section holds the playable lookback airings, newest first
     * Rest of the sections follows the date separation each
     */
    override fun mapAllAiringsUiSections(items: List<ShowtimeUiItem>): List<ShowtimeSectionUiItem> {
        val result = mutableListOf<ShowtimeSectionUiItem>()
        val (timeshiftPrograms, programs) = items.partition { it.isLookback }
        // Lookback items that are not playable are left out entirely, and they are not placed in
        // the date sections either.
        val playableTimeshiftSection =
            timeshiftPrograms.filter { it.isPlayable }.sortedByDescending { it.programStartTime }

        if (playableTimeshiftSection.isNotEmpty()) {
            result.add(
                ShowtimeSectionUiItem(
                    header = strings.getString("restart_available"),
                    showAllButton = false,
                    buttonText = null,
                    items = playableTimeshiftSection
                )
            )
        }

        // Grouping is keyed only by day of year. Sections appear in the order in which each day
        // first occurs in items, and the header comes from the first airing of the group.
        programs.groupBy { it.programStartTime.dayOfYear }.forEach { (_, airings) ->
            result.add(
                ShowtimeSectionUiItem(
                    header = airings.firstOrNull()?.programStartTime?.let { DetailsConverter.getDate(it, strings) },
                    showAllButton = false,
                    buttonText = null,
                    items = airings
                )
            )
        }

        return result.toList()
    }

    /**
     * Builds the lookback card subtitle: hours left while positive, otherwise the limit-reached
     * text.
     */
    private fun createLookBackSubtitle(program: Container): String {
        val hoursRemaining = lookbackUseCase.calculateLookbackAvailableHours(program)

        return when {
            // The remaining hours are converted to Int before being put into the localized format
            // string.
            hoursRemaining > 0 -> hoursRemaining.toInt().let { hrs ->
                String.format(strings.getString("lookback_availability"), hrs)
            }

            else -> strings.getString("lookback_availability_limit_reached")
        }
    }

    private val showtimeFilterPredicate: (Container) -> Boolean = {
        !it.hasShowTimeEnded()
    }

    // Programs without a valid end time are dropped. Programs that already ended are kept only while
    // they are inside the lookback window; the others are kept until their showtime has ended.
    private val lookbackPredicate: (Container) -> Boolean = {
        when {
            it.metadata.airingEndTime == 0L -> false
            it.metadata.airingEndTime < System.currentTimeMillis() -> lookbackUseCase.isProgramInLookbackWindow(it)
            else -> it.hasShowTimeEnded().not()
        }
    }

    private fun Container.toShowtimeCardItem(oldList: List<ShowtimeUiItem>): ShowtimeUiItem? {
        // The current user is read once per container, and their language, region, login and
        // out-of-home state are all taken from it.
        val currentUser = user.value
        val language = currentUser.settings.language.toSystemLocale()
        val startTime = DateUtil.getLocalDateTime(metadata.airingStartTime)
        val endTime = DateUtil.getLocalDateTime(metadata.airingEndTime)
        val channel = channels.userChannels.firstOrNull { it.findChannelId() == findChannelId() }
        val showtimeEnded = hasShowTimeEnded()
        // Lookback playback is only considered for ended airings, and only when the program's
        // channel is found among the user's channels.
        val isPlayableLookback = if (!showtimeEnded) false else {
            channel?.let { lookbackUseCase.isLookbackAllowed(this, it) } ?: false
        }

        // An ended airing without allowed lookback produces no card.
        if (showtimeEnded && !isPlayableLookback) return null

        // Program's own region first, then the user's region on the subscribed channel, then the channel id
        val localChannelNumber = findFirstRegionWithRegionId()?.regionalChannelNumber
            ?: channels.findSubscribedChannel(findChannelId())?.findRegions()
                ?.firstOrNull { it.regionId == currentUser.regionId }?.regionalChannelNumber
            ?: this.channel.channelId

        // Restart needs a matched channel, the current time inside the airing, and the restart use
        // case's approval; == true turns a missing channel into false.
        val isRestart = channel?.let {
            val now = DateUtil.now()
            (now in startTime..endTime) && restartUseCase.checkIfRestartIsAllowed(
                this,
                it
            )
        } == true
        val isRecordable = isRecordable(this) &&
                channels.hasSubscribedChannel(findChannelId())
        val isOutOfHome = currentUser.isOutOfHome() && channel?.metadata?.isNotAvailableOutOfHome == true
        val isGhost4kChannel = featureEnabler.ghost4kChannelsEnabled && channel?.is4KChannel() == true
        val hasSubscribedChannel = channels.hasSubscribedChannel(findChannelId())
        // Playback is blocked by an unmatched, ghost or flagged 4K ghost channel, by out-of-home
        // restrictions, or by a missing subscription. It also needs the airing to be ended or live
        // now.
        val canPlay = channel != null && !isOutOfHome && !channel.isGhostChannel() && !isGhost4kChannel &&
                hasSubscribedChannel && (showtimeEnded || isLiveNow())
        return ShowtimeUiItem(
            isLookback = showtimeEnded,
            programStartTime = startTime,
            recordingButtonUiState = if (isRecordable) {
                // For recordable programs, the existing recording decides the button type; the
                // loading flag is copied from the old card with the same program id so an
                // in-flight action keeps its spinner.
                recordingUseCase.findMovieOrEpisodeRecording(this).run {
                    RecordingButtonUiState(
                        type = recordingUseCase.getRecordingCtaType(this),
                        loading = oldList.find { it.programId == this@toShowtimeCardItem.id }?.recordingButtonUiState?.loading == true
                    )
                }
            } else null,
            showOutOfHomeIcon = isOutOfHome,
            title = if (showtimeEnded) strings.getString("restart_live_tv") else startTime.getTimeFormatted(language),
            subtitle = if (showtimeEnded) createLookBackSubtitle(this) else "$localChannelNumber - ${this.channel.channelName}",
            channelLogoUrl = channel?.imageUrl("CHANNEL")
                .orEmpty(),
            isSubscribed = hasSubscribedChannel,
            isPlayable = currentUser.isLoggedIn() && canPlay,
            showRestartIcon = isRestart,
            isRecordable = showtimeEnded.not() && isRecordable,
            programId = findContentId(),
        )
    }

    /**
     * Both the global recordings feature flag and the container's own flag are required; the card
     * additionally hides recording for ended airings.
     */
    private fun isRecordable(container: Container): Boolean {
        return featureEnabler.recordingsEnabled && container.isRecordable
    }
}
