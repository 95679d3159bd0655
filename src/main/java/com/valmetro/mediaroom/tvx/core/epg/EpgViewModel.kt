/*
 * Drives a TV programme guide grid: it fixes a scrollable time window once from the current
 * minute, loads three-hour EPG periods around a requested time, and converts between times and
 * pixel offsets. updateEpgPeriods runs on workerDispatcher. It picks a window with
 * createStartAndEndSafeTimesFrom, reuses periods EpgRepository already holds or fetches missing
 * ones, then rebuilds the half-hour timeInfos list and the filtered channel rows in
 * ChannelsAndCategories. Clicks become either EpgVmEvent values sent through a conflated channel
 * or CoreViewModelAction calls on coreUseCase. findProgramInRow and findTimeInfo depend on their
 * lists being sorted by start time.
 */
package com.valmetro.mediaroom.tvx.core.epg

import android.util.Pair
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valmetro.mediaroom.tvx.core.CoreUseCase
import com.valmetro.mediaroom.tvx.core.CoreViewModelAction
import com.valmetro.mediaroom.tvx.core.analytics.service.adobe.enums.FindingSection
import com.valmetro.mediaroom.tvx.core.core
import com.valmetro.mediaroom.tvx.sdk.channels.ChannelsRepository
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.Entitlement
import com.valmetro.mediaroom.tvx.sdk.data.entity.EpgPeriod
import com.valmetro.mediaroom.tvx.sdk.data.entity.TimeInfo
import com.valmetro.mediaroom.tvx.sdk.data.entity.configjson.ConfigJson
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.User
import com.valmetro.mediaroom.tvx.sdk.domain.AppStateProvider
import com.valmetro.mediaroom.tvx.sdk.domain.model.AppState
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings
import com.valmetro.mediaroom.tvx.sdk.epg.EpgRepository
import com.valmetro.mediaroom.tvx.sdk.helper.FeatureEnabler
import com.valmetro.mediaroom.tvx.sdk.helper.MutableSingle
import com.valmetro.mediaroom.tvx.sdk.helper.extensions.isEqualsOrAfter
import com.valmetro.mediaroom.tvx.sdk.helper.extensions.isEqualsOrBefore
import com.valmetro.mediaroom.tvx.sdk.sdk
import java.text.SimpleDateFormat
import java.time.Duration
import java.time.Instant
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import org.koin.core.component.KoinComponent
import timber.log.Timber

/**
 * Holds the guide's allowed time window, lookup helpers and click handling; the window is computed
 * once in init from sdk.everyMinute and is not recomputed anywhere in this class.
 */
class EpgViewModel(
    private val epgRepository: EpgRepository,
    internal val user: MutableSingle<User>,
    private val configJson: MutableSingle<ConfigJson>,
    internal val strings: Strings,
    private val appStateProvider: AppStateProvider,
    featureEnabler: FeatureEnabler,
    internal val channels: ChannelsRepository,
    internal val workerDispatcher: CoroutineDispatcher = sdk.okHttpDispatcher,
    val coreUseCase: CoreUseCase
) : KoinComponent {

    companion object {
        /**
         * Shared fallback that findProgramInRow returns when no program starts at or before the
         * searched time; onEpgChannelClick tests the result with isEmpty() before acting.
         */
        private val EMPTY_CONTAINER = Container()
    }

    /**
     * Its value is copied into ChannelsAndCategories when that object is built, so the constructor
     * receives false.
     */
    private var ghost4KChannelsEnabled: Boolean = false

    // region Time stuff
    val lastSavedEpgTimePositionInMs: LiveData<Long> = MutableLiveData(0L)

    /**
     * Pixels per minute of grid width, used by all three conversion functions; convertPxToMills
     * divides by it, so it must be non-zero before that call.
     */
    var oneMinutePx = 0

    /**
     * Current horizontal scroll position expressed as a time; saveEpgTimePosition copies it into
     * lastSavedEpgTimePositionInMs.
     */
    var horizontalScrollMills = 0L

    /**
     * Main-dispatcher scope used for emitting events and for the job started by onProgramClicked.
     */
    private val viewModelScope = CoroutineScope(Dispatchers.Main)

    // endregion

    // region Loading
    val _vmEvents = Channel<EpgVmEvent>(Channel.CONFLATED)
    /**
     * The channel is CONFLATED, so an event not yet collected is replaced by the next one, and
     * receiveAsFlow hands each event to a single collector.
     */
    val vmEvents = _vmEvents.receiveAsFlow()
    // endregion

    private val loggedIn = user.value.isLoggedIn()

    /**
     * Sets the window end in init: UTC midnight of the current day plus daysAfterToday + 1 days,
     * i.e. twelve days ahead.
     */
    private var daysAfterToday = 11

    /**
     * A flow rather than a plain Boolean, so ChannelsAndCategories, which is built before init
     * runs, still sees the value init assigns afterwards.
     */
    private var payPerViewEnabled = MutableStateFlow(false)
    private var ghost4kChannelsEnabled: Boolean = false

    /**
     * Chooses the start-time branch in init; when true the window starts at the previous UTC
     * midnight instead of the current half hour.
     */
    private var isScrollBeforeNowAllowed = false

    // region Public Members
    val everyMinute = sdk.everyMinute
    /**
     * Half-hour marks across the repository's filtered range, rebuilt by updateEpgPeriods in
     * ascending order, which the binary search in findTimeInfo relies on.
     */
    val timeInfos = mutableListOf<TimeInfo>()

    /**
     * Built during property initialization, before init, which then calls
     * updateCurrentUserChannels and updateFilters on it.
     */
    val channelsAndCategories = ChannelsAndCategories(
        strings,
        user,
        configJson,
        channels,
        ghost4KChannelsEnabled,
        payPerViewEnabled
    )

    /**
     * The window bounds are kept as Instant, epoch milliseconds and system-zone LocalDateTime;
     * updateEpgPeriods clamps to the millisecond values and getDays walks the LocalDateTime ones.
     */
    private var allowedStartTimeInstant: Instant
    var allowedStartTimeMills = 0L
        private set
    private var allowedStartTime: LocalDateTime
    private var allowedEndTimeInstant: Instant
    var allowedEndTimeMills = 0L
        private set
    private var allowedEndTime: LocalDateTime

    // Initialization

    init {
        payPerViewEnabled.value = featureEnabler.payPerViewEnabled

        // Default filter: subscribed channels for a logged-in user outside the panic state,
        // otherwise all channels.
        val currentlySelectedChannelFilter = if (loggedIn && !isInPanic()) {
            strings.my_subscribed_channels.get()
        } else {
            strings.all_channels.get()
        }

        // Reads the current minute only once, so the allowed window stays fixed for the life of
        // this object.
        everyMinute.value.also { timeInfo ->
            val instant = timeInfo.instant
            val minute = timeInfo.localDateTime.minute
            val currentInstantInHours = instant.truncatedTo(ChronoUnit.HOURS)
            allowedStartTimeInstant = when {
                isScrollBeforeNowAllowed -> {
                    currentInstantInHours.truncatedTo(ChronoUnit.DAYS).minus(1, ChronoUnit.DAYS)
                }

                else -> {
                    // Rounds down to the last half hour: at minute 47 it subtracts 47 % 30 = 17
                    // minutes, landing on :30; at minute 12 it subtracts 12, landing on :00.
                    instant.truncatedTo(ChronoUnit.MINUTES).minus((minute % 30).toLong(), ChronoUnit.MINUTES)
                }
            }
            allowedStartTimeMills = allowedStartTimeInstant.toEpochMilli()
            allowedStartTime =
                LocalDateTime.ofInstant(allowedStartTimeInstant, ZoneId.systemDefault())

            // Instant.truncatedTo(DAYS) cuts to UTC midnight, so the end is always a UTC midnight,
            // daysAfterToday + 1 days after today's.
            allowedEndTimeInstant = currentInstantInHours.truncatedTo(ChronoUnit.DAYS)
                .plus((daysAfterToday + 1).toLong(), ChronoUnit.DAYS)
            allowedEndTimeMills = allowedEndTimeInstant.toEpochMilli()
            allowedEndTime = LocalDateTime.ofInstant(allowedEndTimeInstant, ZoneId.systemDefault())
        }

        channelsAndCategories.apply {
            updateCurrentUserChannels()
            updateFilters(currentlySelectedChannelFilter)
        }
    }

    // Picks the range of EPG periods to load around the given time, based on its UTC hour
    private fun createStartAndEndSafeTimesFrom(timeMills: Long): Pair<Instant, Instant> {
        val timeInstant = Instant.ofEpochMilli(timeMills)
        val localDateTime = LocalDateTime.ofInstant(timeInstant, ZoneOffset.UTC)
        val hour = localDateTime.hour
        var safeStartTime = timeInstant
        var safeEndTime = timeInstant
        // Each branch starts on a 6-hour UTC boundary and spans 6 or 12 hours. Hour 3 gives 00:00
        // to 06:00, while hour 5 gives 00:00 to 12:00, reaching into the next block. Hours 0 and 1
        // start at 18:00 of the previous day and end 12 hours after the given time, so 00:30 gives
        // 18:00 to 12:30.
        when (hour) {
            in 0..1 -> {
                safeStartTime = timeInstant.truncatedTo(ChronoUnit.DAYS)
                    .minus(6, ChronoUnit.HOURS)
                safeEndTime = timeInstant.plus(12, ChronoUnit.HOURS)
            }

            in 2..3 -> {
                safeStartTime = timeInstant.truncatedTo(ChronoUnit.DAYS)
                safeEndTime = safeStartTime.plus(6, ChronoUnit.HOURS)
            }

            in 4..7 -> {
                safeStartTime = timeInstant.truncatedTo(ChronoUnit.DAYS)
                safeEndTime = safeStartTime.plus(12, ChronoUnit.HOURS)
            }

            in 8..9 -> {
                safeStartTime = timeInstant.truncatedTo(ChronoUnit.DAYS)
                    .plus(6, ChronoUnit.HOURS)
                safeEndTime = safeStartTime.plus(6, ChronoUnit.HOURS)
            }

            in 10..13 -> {
                safeStartTime = timeInstant.truncatedTo(ChronoUnit.DAYS)
                    .plus(6, ChronoUnit.HOURS)
                safeEndTime = safeStartTime.plus(12, ChronoUnit.HOURS)
            }

            in 14..15 -> {
                safeStartTime = timeInstant.truncatedTo(ChronoUnit.DAYS)
                    .plus(12, ChronoUnit.HOURS)
                safeEndTime = safeStartTime.plus(6, ChronoUnit.HOURS)
            }

            in 16..19 -> {
                safeStartTime = timeInstant.truncatedTo(ChronoUnit.DAYS)
                    .plus(12, ChronoUnit.HOURS)
                safeEndTime = safeStartTime.plus(12, ChronoUnit.HOURS)
            }

            in 20..21 -> {
                safeStartTime = timeInstant.truncatedTo(ChronoUnit.DAYS)
                    .plus(18, ChronoUnit.HOURS)
                safeEndTime = safeStartTime.plus(6, ChronoUnit.HOURS)
            }

            else -> {
                safeStartTime = timeInstant.truncatedTo(ChronoUnit.DAYS)
                    .plus(18, ChronoUnit.HOURS)
                safeEndTime = safeStartTime.plus(12, ChronoUnit.HOURS)
            }
        }
        // Moves the start forward by a single 6-hour step when the whole first block would fall
        // before the allowed start. If the allowed start is 00:30 and the window starts at 18:00
        // the previous day, the start becomes 00:00.
        if (safeStartTime.plus(6, ChronoUnit.HOURS).isBefore(allowedStartTimeInstant)) {
            safeStartTime = safeStartTime.plus(6, ChronoUnit.HOURS)
        }
        // Mirror of the start check: the end moves back by one 6-hour step when its last block
        // lies wholly past the allowed end.
        if (safeEndTime.minus(6, ChronoUnit.HOURS).isAfter(allowedEndTimeInstant)) {
            safeEndTime = safeEndTime.minus(6, ChronoUnit.HOURS)
        }

        return Pair.create(safeStartTime, safeEndTime)
    }

    /**
     * Pixel distance from the program's start to timeMills; it is negative when timeMills is
     * earlier than the start.
     */
    fun convertMillsToPxOffset(programStartTimeMills: Long, timeMills: Long): Int =
        convertMillsToPx(timeMills - programStartTimeMills).toInt()

    /**
     * Integer arithmetic that truncates: with oneMinutePx = 4, 90_000 ms gives 90_000 * 4 / 60_000
     * = 6 px.
     */
    fun convertMillsToPx(mills: Long): Long =
        (mills * oneMinutePx) / TimeUnit.MINUTES.toMillis(1)

    /**
     * Converts pixels to milliseconds relative to the [oneMinutePx]
     * @param px the px that should be converted back to ms
     */
    fun convertPxToMills(px: Long): Long = (TimeUnit.MINUTES.toMillis(1) * px) / oneMinutePx

    private fun emitVmEvent(vmEvent: EpgVmEvent) {
        // trySend does not suspend; on this conflated channel it overwrites any event still
        // waiting, and its result is not checked.
        _vmEvents.trySend(vmEvent)
    }

    /**
     * Despite the name, returns the current system time in the default zone rather than a stored
     * selection.
     */
    private fun getCurrentlySelectedDate(): LocalDateTime {
        return Instant.ofEpochMilli(Calendar.getInstance().timeInMillis)
            .atZone(ZoneId.systemDefault())
            .toLocalDateTime()
    }

    /**
     * Matches the filter against localized labels; any label not listed here, including all
     * channels, yields every current-user channel, and favourites are additionally sorted by
     * content id.
     */
    private fun getFilteredChannels(newChannelFilter: String) = when (newChannelFilter) {
        strings.my_subscribed_channels.get() -> channelsAndCategories.currentUserSubscribedChannels
        strings.playable_on_this_device.get() ->
            channelsAndCategories.currentUserPlayableOnThisDeviceChannels

        strings.my_favourite_channels.get() ->
            channelsAndCategories.currentUserFavoriteChannels.sortedBy { it.findContentId() }

        else -> channelsAndCategories.currentUserChannels
    }

    private fun getLabel(
        day: LocalDateTime,
        now: LocalDateTime,
        formatter: DateTimeFormatter
    ): String {
        // Days are matched by calendar date.
        return when (day.toLocalDate()) {
            now.toLocalDate() -> strings.on_now.get()
            now.toLocalDate().minusDays(1) -> strings.yesterday.get()
            now.toLocalDate().plusDays(1) -> strings.tomorrow.get()
            else -> formatter.format(day)
        }
    }

    /**
     * For today's entry the result is true while the current hour is below 18, or when
     * selectedDate is today before 18:00; any other day is true when it matches selectedDate. Days
     * are compared by dayOfYear alone. getDays passes the current time as selectedDate, so at
     * 20:00 today's entry comes out false.
     */
    private fun shouldShowCheckmark(
        day: LocalDateTime,
        selectedDate: LocalDateTime,
        now: LocalDateTime
    ): Boolean {
        var result = false
        if (day.dayOfYear == now.dayOfYear) {
            val isAfterSixPm = now.hour < 18
            val selectedTodayButIsAfterSixPm = selectedDate.hour >= 18
            val isSelectedDateToday =
                day.dayOfYear == selectedDate.dayOfYear && !selectedTodayButIsAfterSixPm
            if (isAfterSixPm || isSelectedDateToday) {
                result = true
            }
        } else if (day.dayOfYear == selectedDate.dayOfYear) {
            result = true
        }
        return result
    }

    /**
     * True only when the flag is set and the channel reports itself as 4K.
     */
    internal fun ghost4KChannels(channel: Container): Boolean =
        (ghost4kChannelsEnabled && channel.is4KChannel())

    /*
    returns pair of channel program and index of the program object.
     */
    fun findProgramInRow(
        timeMills: Long,
        rowPrograms: List<Container>
    ): Pair<Container, Int> {
        // A probe holding only a start time, compared by airingStartTimeMills, so rowPrograms must
        // be sorted ascending by start.
        val searchTerm = Container()
        searchTerm.updateAiringStartTimeMills(timeMills)

        var index = rowPrograms.binarySearch(searchTerm, comparator = { a, b ->
            a.airingStartTimeMills.compareTo(b.airingStartTimeMills)
        })
        // A miss returns -(insertionPoint) - 1, and abs(index) - 2 turns it into the last program
        // starting before timeMills. With starts [100, 200, 300], time 250 gives -3, then 1, the
        // program at 200. Time 50 gives -1, then -1, so EMPTY_CONTAINER. Time 350 gives the last
        // program without checking its end.
        if (index < 0) index = abs(index) - 2
        if (index > -1 && index < rowPrograms.size)
            return Pair(rowPrograms[index], index)
        else
            return Pair(EMPTY_CONTAINER, index)
    }

    /*
    returns pair of time info and index of the time info object.
     */
    fun findTimeInfo(timeMills: Long): Pair<TimeInfo, Int> {
        // Same lookup as findProgramInRow over timeInfos; a time before the first mark yields
        // TimeInfo(0) with index -1.
        val searchTerm = TimeInfo(timeMills)

        var index = timeInfos.binarySearch(searchTerm, comparator = { a, b ->
            a.timeMills.compareTo(b.timeMills)
        })

        if (index < 0) index = abs(index) - 2

        if (index > -1 && index < timeInfos.size)
            return Pair(timeInfos[index], index)
        else
            return Pair(TimeInfo(0), index)
    }

    /**
     * Builds one entry per day from allowedStartTime up to, but not including, allowedEndTime,
     * each carrying its label and checkmark flag.
     */
    fun getDays(dateTimeFormatter: DateTimeFormatter): List<Triple<LocalDateTime, String, Boolean>> {
        val days: MutableList<Triple<LocalDateTime, String, Boolean>> = mutableListOf()

        val now = LocalDateTime.now()

        var day = allowedStartTime

        while (day.isBefore(allowedEndTime)) {
            val formattedDay = getLabel(day, now, dateTimeFormatter)
            val selected = shouldShowCheckmark(day, getCurrentlySelectedDate(), now)
            days.add(Triple(day, formattedDay, selected))
            // Today's entry is recognised by its label and followed by a tonight entry whose time
            // is 18 hours later; getNewTime resolves tonight by label and uses 18:00 today
            // instead.
            if (formattedDay == strings.on_now.get()) {
                days.add(
                    Triple(
                        day.plusHours(18),
                        strings.tonight.get(),
                        selected
                    )
                )
            }
            day = day.plusDays(1)
        }
        return days
    }

    /**
     * Resolves a chosen entry by its label. On now gives the current time rounded down to the half
     * hour, tonight gives 18:00 today, yesterday and tomorrow keep the current time of day on the
     * adjacent date, and any other entry keeps the current time of day on its own date.
     */
    fun getNewTime(
        newDay: Triple<LocalDateTime, String, Boolean>,
        now: LocalDateTime
    ): LocalDateTime = when (newDay.second) {
        strings.on_now.get() -> roundToNearestHalfHour(now)

        strings.tonight.get() -> LocalDateTime.of(now.toLocalDate(), LocalTime.of(18, 0))

        strings.yesterday.get() -> LocalDateTime.of(now.minusDays(1).toLocalDate(), now.toLocalTime())

        strings.tomorrow.get() -> LocalDateTime.of(now.plusDays(1).toLocalDate(), now.toLocalTime())

        else -> LocalDateTime.of(newDay.first.toLocalDate(), now.toLocalTime())
    }

    fun getSelectedLocale(): Locale {
        // French only when the user's language setting says so; every other language falls back to
        // English.
        return if (user.value.settings.language.isFrench()) java.util.Locale.FRENCH else java.util.Locale.ENGLISH
    }

    fun handleAnalyticsOnTimeClicked(newTimeMills: Long) {
        val ca = Calendar.getInstance().also { it.timeInMillis = newTimeMills }

        // Calendar months start at 0, hence the + 1; the parts carry no zero padding, while the
        // time below is HH:mm in the default zone.
        val date = "${ca[Calendar.YEAR]}-${ca[Calendar.MONTH] + 1}-${ca[Calendar.DAY_OF_MONTH]}"

        val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
        val time = sdf.format(ca.time)

        core.analyticsManager.adobe.actions.guideDateChanged(date, time)
    }

    /**
     * True while either scroll flag below is set.
     */
    val isScrolling
        get() = isScrollingHorizontally || isScrollingVertically

    private fun isInPanic(): Boolean {
        return appStateProvider.appState.value is AppState.Panic
    }

    fun logAnalytics(newDay: Triple<LocalDateTime, String, Boolean>, newTimeMills: Long) {
        // New Relic gets the ISO-8601 UTC form of newTimeMills, while the Adobe date and time come
        // from the chosen entry's own LocalDateTime instead.
        core.analyticsManager.newRelic.onEpgJumpToDate(Instant.ofEpochMilli(newTimeMills).toString())

        val date = "${newDay.first.toLocalDate().year}-" +
                "${newDay.first.toLocalDate().monthValue}-" +
                "${newDay.first.toLocalDate().dayOfMonth}"

        val time = newDay.first.toLocalTime().format(DateTimeFormatter.ofPattern("HH:mm"))
        core.analyticsManager.adobe.actions.guideDateChanged(date, time)
    }

    fun message(message: String) {
        // Launched on Main; the emission itself does not suspend.
        viewModelScope.launch {
            emitVmEvent(EpgVmEvent.PostMessage(message))
        }
    }

    fun onEpgChannelClick(channel: Container) {
        // Keeps the rows whose first program has the clicked channel's id and joins them; first()
        // throws on an empty row, so rows are expected to be non-empty.
        val channelRows = channelsAndCategories.currentPrograms.mapNotNull {
            if (it.first().findChannelId() == channel.findChannelId()) it else null
        }.flatten()

        val program = findProgramInRow(
            everyMinute.value.timeMills, channelRows
        ).first

        // Nothing happens unless the user is logged in and a program airs at the current minute.
        val hasProgram = !program.isEmpty() && user.value.isLoggedIn()
        val isOutOfHome = user.value.isOutOfHome()

        if (hasProgram) {
            // Order matters: the out-of-home restriction is checked first, ghost and 4K channels
            // open details, and every other channel starts live playback.
            if (channel.metadata.isNotAvailableOutOfHome && isOutOfHome) {
                message(strings.message_in_home.get())
            } else if (channel.isGhostChannel() || ghost4KChannels(channel)) {
                viewModelScope.launch {
                    emitVmEvent(EpgVmEvent.OpenViewDetails(program,channel))
                }
            } else {
                viewModelScope.launch {
                    emitVmEvent(EpgVmEvent.OnEpgLiveProgramClicked(program))
                }
            }
        }
    }

    fun onProgramClicked(
        programs: List<Container>,
        program: Container,
        programPosition: Int,
        channel: Container,
        channelPosition: Int,
        forceOpenDetails: Boolean
    )
    {
        // Negative positions are ignored; otherwise the previous click's job is cancelled so only
        // the latest click reaches the checks below.
        if (programPosition >= 0 && channelPosition >= 0) {
            onProgramClickedJob?.cancel()
            onProgramClickedJob = viewModelScope.launch {
                if (programPosition > 0) {
                    programs[programPosition - 1].also {
                        val start = Instant.ofEpochMilli(it.airingStartTimeMills)
                        val end = Instant.ofEpochMilli(it.airingEndTimeMills)
                        sdk.json.encodeToString(Container.serializer(), it)

                        start.toString(); end.toString()
                    }
                }

                if (programPosition < programs.size - 1) {
                    programs[programPosition + 1].also {
                        val start = Instant.ofEpochMilli(it.airingStartTimeMills)
                        val end = Instant.ofEpochMilli(it.airingEndTimeMills)
                        sdk.json.encodeToString(Container.serializer(), it)

                        start.toString(); end.toString()
                    }
                }

                program.run {
                    val start = Instant.ofEpochMilli(airingStartTimeMills)
                    val end = Instant.ofEpochMilli(airingEndTimeMills)
                }

                val currentTime = sdk.everyMinute.value.timeMills

                val time = user.value.isLoggedIn()

                val isInHome = user.value.isOutOfHome()

                // Airing now means start <= current < end for a logged-in user; a program running
                // from 100 to 200 counts at 150 but not at 200.
                val programTappedIsNow =
                    (program.airingStartTimeMills <= currentTime) && (program.airingEndTimeMills > currentTime) && time

                // Ghost or 4K channels, programs not airing now, and forced clicks all open
                // details; the scroll position is saved first, and the Adobe finding section is
                // set to the guide.
                if (channel.isGhostChannel() || ghost4KChannels(channel) || !programTappedIsNow || forceOpenDetails) {
                    core.analyticsManager.adobe.findingSection = (FindingSection.Guide)
                    saveEpgTimePosition()
                    coreUseCase.onActionChange(CoreViewModelAction.OpenViewDetails(program,channel))
                    return@launch
                }

                // Entitlement is looked up off the main thread; with no user data a default
                // Entitlement is used.
                val entitlements = withContext(workerDispatcher) {
                    sdk.forPage.getContentUserData("LIVE", channel.findChannelId().toString())
                        .value.firstOrNull()?.findEntitlement() ?: Entitlement()
                }

                val errorPair = entitlements.showOutOfHomeError(strings)

                // The subscription check comes before the entitlement check. The entitlement
                // message appears when errorPair.first is set and isOutOfHome() is true, and each
                // failure is also reported to Adobe as a playback error.
                if (!channels.hasUserSubscribedChannel(channel.findChannelId())) {
                    message(strings.message_subscribe.get())
                    core.analyticsManager.adobe.actions.onPlaybackError(strings.message_subscribe.get(),"")
                } else if (errorPair.first && isInHome) {
                    message(errorPair.second)
                    core.analyticsManager.adobe.actions.onPlaybackError(errorPair.second,"")
                } else {
                    coreUseCase.onActionChange(CoreViewModelAction.OnEpgLiveProgramClicked(program))
                }
            }
        }
    }

    /**
     * Holds the most recent click job so the next click can cancel it.
     */
    private var onProgramClickedJob: Job? = null

    fun onProgramLongClicked(program: Container, channel: Container) {
        saveEpgTimePosition()
        // The scroll position is saved before the action is raised, matching the details path in
        // onProgramClicked.
        coreUseCase.onActionChange(CoreViewModelAction.OnEpgCellLongClicked(program,channel))
    }

    /**
     * Rounds down to the hour or half hour rather than to the nearest one: 14:47 becomes 14:30 and
     * 14:12 becomes 14:00.
     */
    private fun roundToNearestHalfHour(time: LocalDateTime): LocalDateTime {
        val minute = time.minute
        var roundedNow = time.truncatedTo(ChronoUnit.HOURS)
        if (minute > 29) {
            roundedNow = roundedNow.plusMinutes(30)
        }
        return roundedNow
    }

    fun saveEpgTimePosition() {
        (lastSavedEpgTimePositionInMs as MutableLiveData<Long>).value = horizontalScrollMills
    }

    /**
     * Refreshes the user's channels, then pairs each filtered channel with its program list from
     * the repository and drops channels that are missing or have an empty list. The result is
     * unzipped into two lists whose indices stay aligned, channel i with programs i.
     */
    fun setCurrentChannelsAndPrograms(newChannelFilter: String) {
        channelsAndCategories.apply {
            updateCurrentUserChannels()
            getFilteredChannels(newChannelFilter).mapNotNull { channel ->
                epgRepository.epgPeriods.filteredChannelsAndPrograms[channel]
                    ?.takeIf { it.isNotEmpty() }?.let { channel to it }
            }.unzip().also {
                updateFilters(newChannelFilter)
                setCurrent(
                    it.first,
                    it.second.toMutableList()
                )
            }
        }
    }

    /**
     * Both bounds are read live from the repository, so they change after each updateEpgPeriods.
     */
    val filteredEndTimeMills
        get() = epgRepository.epgPeriods.filteredEndTimeMills

    val filteredStartTimeMills
        get() = epgRepository.epgPeriods.filteredStartTimeMills

    /**
     * Empties the time marks and the channel rows; updateEpgPeriods calls this when the repository
     * holds no periods.
     */
    fun clear() {
        timeInfos.clear()
        channelsAndCategories.clear()
    }

    @WorkerThread
    suspend fun updateEpgPeriods(newTimeMills: Long) {
        withContext(workerDispatcher) {

            // With nothing loaded, local state is reset and the current filter is reapplied before
            // loading.
            if (epgRepository.epgPeriods.isEmpty()) {
                clear()
                channelsAndCategories.apply {
                    updateCurrentUserChannels()
                    updateFilters(selectedChannelFilter)
                }
            }

            val timeMills =
                // a time before the allowed start falls back to the current time,
                // a later time is capped at the allowed end time
                if (newTimeMills < allowedStartTimeMills) System.currentTimeMillis()
                else min(newTimeMills, allowedEndTimeMills)

            // The span the repository already holds, used to decide whether new periods are
            // needed.
            var safeStartTime = epgRepository.epgPeriods.firstEpgPeriodStartTimeInstant
            var safeEndTime = epgRepository.epgPeriods.lastEpgPeriodEndTimeInstant

            val times = createStartAndEndSafeTimesFrom(timeMills)
            var newInitialTime = times.first
            var newSafeEndTime = times.second

            // A new window lying wholly inside the loaded span is replaced by that span, so
            // nothing new is fetched.
            if (newInitialTime.isEqualsOrAfter(safeStartTime)
                && newSafeEndTime.isEqualsOrBefore(safeEndTime)
            ) {
                newInitialTime = safeStartTime
                newSafeEndTime = safeEndTime

            } else {

                val newStartTimeIsInRange =
                    newInitialTime.isEqualsOrAfter(safeStartTime)
                            && newInitialTime.isEqualsOrBefore(safeEndTime)
                val newEndTimeIsInRange =
                    newSafeEndTime.isEqualsOrAfter(safeStartTime)
                            && newSafeEndTime.isEqualsOrBefore(safeEndTime)

                // Partial overlaps widen to the union: loaded 06:00 to 18:00 and new 12:00 to
                // 24:00 give 06:00 to 24:00.
                if (newInitialTime.isBefore(safeStartTime) && newEndTimeIsInRange) {
                    newSafeEndTime = safeEndTime
                }
                if (newSafeEndTime.isAfter(safeEndTime) && newStartTimeIsInRange) {
                    newInitialTime = safeStartTime
                }
            }

            // A new start exactly one minute past the loaded end is joined to the loaded span.
            if (newInitialTime.minus(1, ChronoUnit.MINUTES) == safeEndTime) {
                newInitialTime = safeStartTime
            }

            // Spans over 24 hours keep the side farther from timeMills. For 00:00 to 30:00 with
            // time 20:00, 20 h before exceeds 10 h after, so the start becomes 06:00. toHours
            // truncates, so a span of 24 h 59 m is kept.
            if (Duration.between(newInitialTime, newSafeEndTime).toHours() > 24) {
                val diffBeforeStart = timeMills - newInitialTime.toEpochMilli()
                val diffBeforeEnd = newSafeEndTime.toEpochMilli() - timeMills
                if (diffBeforeStart > diffBeforeEnd) {
                    newInitialTime = newSafeEndTime.minus(24, ChronoUnit.HOURS)
                } else {
                    newSafeEndTime = newInitialTime.plus(24, ChronoUnit.HOURS)
                }
            }

            Timber.d(
                "allowedStartTime:$allowedStartTimeInstant" +
                        "\nsafeStartTime:$newInitialTime" +
                        "\nsafeEndTime:$newSafeEndTime"
            )

            safeStartTime = newInitialTime
            safeEndTime = newSafeEndTime

            val reducedSafePeriod = mutableListOf<EpgPeriod>()
            var startTime = safeStartTime
            val epgPeriods = epgRepository.epgPeriods.epgPeriodList
            val currentAndNextEpgPeriods =
                epgRepository.currentAndNextEpgPeriods.epgPeriodList

            // A loaded period must have a start exactly equal to startTime and be non-empty. The
            // lookup tries the loaded periods, then the current-and-next periods, and only then
            // fetches from the repository, filtered to kids channels for a kids profile.
            while (startTime.isBefore(safeEndTime)) {

                var channelsAndPrograms =
                    epgPeriods.firstOrNull { it.startTimeInstant == startTime && it.channelsAndPrograms.isNotEmpty() }

                if (channelsAndPrograms == null) {
                    channelsAndPrograms =
                        currentAndNextEpgPeriods.firstOrNull { it.startTimeInstant == startTime && it.channelsAndPrograms.isNotEmpty() }
                }

                if (channelsAndPrograms == null) {
                    val kidsChannelIds =
                        if (user.value.profile.profileData.kidsProfile) {
                            configJson.value.kids_channels_list.map { it.id.toInt() }
                        } else
                            emptyList()

                    channelsAndPrograms =
                        epgRepository.getEpgPeriod(startTime, kidsChannelIds).value
                }

                reducedSafePeriod.add(channelsAndPrograms)
                // Fixed 3-hour steps; if the span is not a multiple of three hours, the last
                // period starts before safeEndTime and runs past it.
                startTime = startTime.plus(3, ChronoUnit.HOURS)
            }

            // The repository bounds are clamped to the allowed window even when the fetched
            // periods extend beyond it.
            val correctedMinTime = max(safeStartTime.toEpochMilli(), allowedStartTimeMills)
            val correctedMaxTime = min(safeEndTime.toEpochMilli(), allowedEndTimeMills)
            epgRepository.updateEpgPeriods(reducedSafePeriod, correctedMinTime, correctedMaxTime)

            timeInfos.clear()
            var timeStamp = Instant.ofEpochMilli(epgRepository.epgPeriods.filteredStartTimeMills)
            val endTime = Instant.ofEpochMilli(epgRepository.epgPeriods.filteredEndTimeMills)

            // One mark every 30 minutes over the filtered range, end excluded: 12:00 to 24:00
            // yields 24 marks.
            while (timeStamp.isBefore(endTime)) {
                timeInfos.add(TimeInfo(timeStamp.toEpochMilli()))
                timeStamp = timeStamp.plus(30, ChronoUnit.MINUTES)
            }

            // Reapplies the active filter so the rows reflect the newly loaded periods.
            setCurrentChannelsAndPrograms(channelsAndCategories.selectedChannelFilter)
        }
    }

    /**
     * Read by isScrolling together with isScrollingVertically.
     */
    var isScrollingHorizontally: Boolean = false

    var isScrollingVertically: Boolean = false

    var isRunning: Boolean = false

    // endregion

    sealed class EpgVmEvent() {
        object OpenSortFilter : EpgVmEvent()
        object OpenDateFilter : EpgVmEvent()
        object OpenTimeFilter : EpgVmEvent()
        data class OpenChannelDetails(val container: Container) : EpgVmEvent()
        /**
         * Emitted by onEpgChannelClick for a live program on a regular channel.
         */
        data class OnEpgLiveProgramClicked(val contentItemContainer: Container) : EpgVmEvent()
        /**
         * Emitted by onEpgChannelClick for ghost and 4K channels, carrying both the program and
         * its channel.
         */
        data class OpenViewDetails(val contentItemContainer: Container,val channel: Container) :
            EpgVmEvent()

        /**
         * Emitted through message(), for example for the in-home restriction.
         */
        data class PostMessage(val message: String) : EpgVmEvent()
    }
}
