/*
 * Draws one programme cell of a guide row and keeps it current while it is on screen. bind stores
 * the programme and channel, sizes the cell from the airing duration, sets the title and picks
 * colours from whether the programme is airing now. While attached, the holder listens to the
 * recording lists, the guide's horizontal scroll callbacks and a once-a-minute flow, and rebinds
 * on each minute tick so the current-programme styling follows the clock. A small icon budget,
 * derived from programme length, is shared by the recording badge, the home icon and the restart
 * icon. onViewAttachedToWindow and onViewDetachedFromWindow are meant to be called in pairs, so
 * listeners are added and removed together.
 */
package com.valmetro.mediaroom.tvx.core.epg.rows.row

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.valmetro.mediaroom.tvx.core.CoreUseCase
import com.valmetro.mediaroom.tvx.core.RestartUseCase
import com.valmetro.mediaroom.tvx.core.epg.EpgView
import com.valmetro.mediaroom.tvx.core.epg.EpgViewModel
import com.valvovio.R
import com.valmetro.mediaroom.tvx.core.epg.databinding.EpgRowviewholderCellBinding
import com.valmetro.mediaroom.tvx.core.ui.common.view.RecordingView
import com.valmetro.mediaroom.tvx.sdk.SdkCache
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SeriesRecording
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording
import java.util.concurrent.TimeUnit
import java.util.function.BiConsumer
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@Suppress("NAME_SHADOWING")
@StabilityInferred(parameters = 0)
class RowCellViewHolder(
    private val viewGroup: ViewGroup,
    private val binding: EpgRowviewholderCellBinding = EpgRowviewholderCellBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
) : RecyclerView.ViewHolder(binding.root), KoinComponent {

    private val restartUseCase: RestartUseCase by inject()

    private val epgViewModel: EpgViewModel by inject()
    /**
     * Taken from the injected view model once, when the holder is built, so every cell uses the
     * same use case instance as the guide.
     */
    private val coreUseCase: CoreUseCase = epgViewModel.coreUseCase
    private val sdkCache: SdkCache = sdk.cache

    private var channelPosition = 0
    /**
     * -1 marks a cell that has not been bound to a real programme; bind stops early for any
     * negative position.
     */
    private var programPosition = -1

    /**
     * Scope for the minute-tick collector launched on attach; the job is cancelled on detach, but
     * the scope itself stays alive.
     */
    private val mainScope = MainScope()
    /**
     * Nullable only by declaration; it is assigned from updateColorsGetIfCurrentProgram in bind
     * and read with == true in updateIcons.
     */
    private var isCurrentProgram: Boolean? = false


    // recording------------------------------------------------

    private var recording: SingleRecording? = null


    /**
     * Cached reference to the chevron's own params object, so changing leftMargin here and calling
     * requestLayout moves the chevron.
     */
    private val leftChevronLayoutParams = binding.leftChevron.layoutParams as MarginLayoutParams

    /**
     * Only the "Conflicted", "Recording" and "Scheduled" statuses change the icon; any other
     * status leaves the previous icon state in place.
     */
    private fun handleRecordingViewIconState(recording: SingleRecording) {
        when (recording.status) {
            "Conflicted" -> {
                if (recording is SeriesRecording) {
                    recordingView.iconState = RecordingView.IconState.SeriesConflict
                } else {
                    recordingView.iconState = RecordingView.IconState.ProgramConflict
                }
            }
            "Recording", "Scheduled" -> {
                if (recording is SeriesRecording) {
                    recordingView.iconState = RecordingView.IconState.SeriesScheduled
                } else {
                    recordingView.iconState = RecordingView.IconState.ProgramScheduled
                }
            }
        }
    }

    /**
     * Restart is shown only when the use case allows it and there is still room in the icon
     * budget, which showIconCheckCount checks and uses up.
     */
    private fun handleRestartIcon() {
        if (restartUseCase.checkIfRestartIsAllowed(program, channel)) {
            showIconCheckCount()
        } else {
            binding.restartIcon.visibility = GONE
        }
    }

    private val isRecordingsEnabled get() = coreUseCase.featureEnabler.recordingsEnabled

    /**
     * Read once at construction, so a login change does not alter the styling of cells that
     * already exist.
     */
    private val isGuest = sdkCache.user.value.isGuest()

    private val noInformationValue = sdk.forStrings.no_information.get()

    /**
     * Both the scheduled and the recorded lists feed this one observer, and either change re-runs
     * the recording lookup for the bound programme.
     */
    private val recordingsObserver = Observer<List<SingleRecording>> {
        onScheduledRecordingsChanged(it)
    }

    private var program: Container = Container()
    private var startTimeMills: Long = 0L
    private var endTimeMills: Long = 0L
    private var isSelected: Boolean = false
    private var channel: Container = Container()

    // chevron ----------------------------------------------------------
    private var chevronStartTimeMills: Long = 0L
    private var chevronEndTimeMills: Long = 0L

    /**
     * Registered with the enclosing EpgView on attach; the guide calls it with the scroll position
     * in millis and whether scrolling is still in progress.
     */
    private val horizontalScrollMillsCallback = BiConsumer<Long, Boolean> { horizontalScrollMillsValue, isScrolling ->
        onHorizontalScrollMillsCallbackCalled(
            horizontalScrollMillsValue,
            isScrolling
        )
    }

    /**
     * Margin kept at each end of a programme, inside which the chevron is hidden.
     */
    private val chevronMinutesMills = TimeUnit.MINUTES.toMillis(2)

    /** The guide this cell is drawn in, whose horizontal scrolling calls horizontalScrollMillsCallback. */
    private val epgView get() = generateSequence(itemView.parent) { it.parent }.filterIsInstance<EpgView>().firstOrNull()

    private var rowAdapter: RowAdapter? = null
    /**
     * Stored only so that the minute-tick rebind can pass the same value back into bind.
     */
    private var rowCellViewHolder: RowCellViewHolder? = null

    /**
     * Resolved once per holder; the colour comparison in updateColorsGetIfCurrentProgram depends
     * on these ints.
     */
    private val colors = Colors(binding)

    private val recordingView = binding.recordingView.root

    //--------------------------------------------------------------------------------------------------------------

    init {
        // Default tint until a bind recolours the text and icons; the chevron is not retinted
        // later.
        binding.leftChevron.setColorFilter(colors.textColor)
        recordingView.visibility = GONE
        recordingView.setup(RecordingView.BackgroundState.None, null)
    }

    private fun onHorizontalScrollMillsCallbackCalled(horizontalScrollMillsValue: Long, isScrolling: Boolean) {
        // Clicks are disabled while the guide scrolls and re-enabled by the callback that reports
        // the end of scrolling.
        binding.root.isEnabled = !isScrolling
        resizeChevron(horizontalScrollMillsValue, isScrolling)
    }

    //--------------------------------------------------------------------------------------------------------------

    private fun onRowClicked() {
        // Ignores taps during a scroll so that a fling does not open a programme.
        if (!epgViewModel.isScrolling) {
            rowAdapter?.let { rowAdapter ->
                epgViewModel.onProgramClicked(
                    rowAdapter.items,
                    program,
                    programPosition,
                    channel,
                    channelPosition,
                    false
                )
            }
        }
    }

    private fun onRowLongClicked(): Boolean {
        if (!epgViewModel.isScrolling && rowAdapter != null) {
            epgViewModel.onProgramLongClicked(program, channel)
        }

        // Always reports the long press as consumed, even when it is ignored, so no normal click
        // follows.
        return true
    }

    /**
     * Number of small icons that still fit in the cell; it is reset from the duration and then
     * decremented by each icon shown.
     */
    private var totalIconAllowed = 0

    private fun onScheduledRecordingsChanged(newScheduledRecordings: List<SingleRecording>) {
        recording = coreUseCase.findRecording(program, true)
        // The budget must be reset before the recording badge takes its slot, or old decrements
        // would carry over from earlier updates.
        setTotalIconsAllowed()

        recording?.let { recording ->
            handleRecordingViewIconState(recording)
            // The recording badge uses one slot, so a cell of 14 to 29 minutes with a recording
            // has none left for the other icons.
            totalIconAllowed -= 1
            recordingView.visibility = VISIBLE
            updateIcons()
        } ?: run {
            // updateIcons hides all three icons first, so the budget is applied again from scratch
            // on each recording change.
            updateIcons()
            recordingView.visibility = GONE
        }
    }

    //region update

    private fun reset() {
        binding.text.text = ""

        // Uses the view model's current scroll state so a freshly bound cell places its chevron
        // without waiting for the next scroll callback.
        resizeChevron(epgViewModel.horizontalScrollMills, epgViewModel.isScrolling)
    }

    private fun resizeChevron(horizontalScrollMillsValue: Long, isScrolling: Boolean) {
        // Hides a visible chevron at the start of each call; INVISIBLE keeps its space while
        // scrolling, and the position is worked out again once scrolling stops.
        if (binding.leftChevron.visibility == VISIBLE) {
            binding.leftChevron.visibility = INVISIBLE
        }
        if (!isScrolling) {
            // Example: start 0 and end 3,600,000 give a range of 120,000..3,480,000; a scroll
            // position of 1,800,000 is inside it, so the margin is the pixel width of 1,800,000
            // ms.
            val isInProgramTimeRange = horizontalScrollMillsValue in chevronStartTimeMills..chevronEndTimeMills
            if (isInProgramTimeRange) {
                leftChevronLayoutParams.leftMargin =
                    epgViewModel.convertMillsToPx(horizontalScrollMillsValue - startTimeMills).toInt()
                binding.leftChevron.visibility = VISIBLE
                binding.leftChevron.requestLayout()
                binding.leftChevron.invalidate()
            } else {
                binding.leftChevron.visibility = GONE
            }
        }
    }

    private fun setTotalIconsAllowed() {
        // Duration divided by 60 gives minutes; for example 1,200 gives 20 minutes, which falls in
        // 14 until 30, so one icon is allowed.
        val durationInMinutes = program.metadata.duration / 60
        totalIconAllowed = when {
            durationInMinutes < 14 -> 0
            durationInMinutes in 14 until 30 -> 1
            else -> 2
        }
    }

    /**
     * Takes one slot from the budget if any remain; otherwise the restart icon stays hidden.
     */
    private fun showIconCheckCount() {
        if (totalIconAllowed >= 1) {
            totalIconAllowed--
            binding.restartIcon.visibility = VISIBLE
        } else {
            binding.restartIcon.visibility = GONE
        }
    }

    private fun updateColorsGetIfCurrentProgram(): Boolean {
        val currentTimeMills = epgViewModel.everyMinute.value.timeMills

        val programHasEnded = endTimeMills < currentTimeMills
        // A programme counts as current when start < now <= end. With start 1,000 and end 2,000, a
        // now of 2,000 is current and a now of 1,000 is not.
        val programHasNotStartedYet = startTimeMills >= currentTimeMills

        val isCurrentProgram = !programHasEnded && !programHasNotStartedYet
        val doesChannelNotSubscribed = !program.isSubscribedChannel

        // The first match wins: selection, then guest or unsubscribed on a current programme, then
        // plain current, then the default colour.
        val backgroundColor = when {
            isSelected -> colors.backgroundColorSelected
            isGuest && isCurrentProgram -> colors.backgroundColorCurrentNotSubscribed
            isCurrentProgram && doesChannelNotSubscribed -> colors.backgroundColorCurrentNotSubscribed
            isCurrentProgram -> colors.backgroundColorCurrent
            else -> colors.backgroundColor
        }
        binding.background.backgroundTintList = ColorStateList.valueOf(backgroundColor)

        val textColor = when {
            isSelected -> colors.textColorSelected
            isGuest && isCurrentProgram -> colors.textColorCurrentNotSubscribed
            isCurrentProgram && doesChannelNotSubscribed -> colors.textColorCurrentNotSubscribed
            isCurrentProgram -> colors.textColorCurrent
            else -> colors.textColor
        }
        binding.text.setTextColor(textColor)
        binding.outOfHomeIcon.setColorFilter(textColor)
        binding.inHomeIcon.setColorFilter(textColor)

        // True only when the plain current colour was chosen, so a selected, guest or unsubscribed
        // cell is not treated as current for the restart icon.
        return backgroundColor == colors.backgroundColorCurrent
    }

    private fun updateIcons() {
        binding.outOfHomeIcon.visibility = GONE
        binding.inHomeIcon.visibility = GONE
        binding.restartIcon.visibility = GONE
        // All icons are hidden above, so an empty budget leaves the cell with no icons.
        if (totalIconAllowed <= 0) {
            return
        }

        // The home icon appears only for channels restricted out of home and only for non-guests;
        // which of the two shows depends on where the user is now.
        if (channel.metadata.isNotAvailableOutOfHome && !isGuest) {
            if (totalIconAllowed >= 1) {
                totalIconAllowed--
                if (sdkCache.user.value.isOutOfHome()) {
                    binding.outOfHomeIcon.visibility = VISIBLE
                } else {
                    binding.inHomeIcon.visibility = VISIBLE
                }
            }
        }

        // Restart is considered only for the current programme, after the home icon has taken its
        // slot from the budget.
        if (isCurrentProgram == true) {
            handleRestartIcon()
        } else {
            binding.restartIcon.visibility = GONE
        }
    }

    private fun updateText() {

        // Cell width is proportional to airing length, using the same millis-to-pixels scale as
        // the chevron margin.
        binding.root.layoutParams.width = epgViewModel.convertMillsToPx(endTimeMills - startTimeMills).toInt()

        // Falls back from the title to the label, and then to the localized no-information string
        // if both are empty.
        var programTitle: CharSequence = program.metadata.title
        if (programTitle.isEmpty()) {
            programTitle = program.metadata.label
        }

        programTitle = programTitle.ifEmpty { noInformationValue }

        binding.text.text = programTitle
    }

    //endregion

    //region lifecycle

    fun bind(
        rowAdapter: RowAdapter,rowCellViewHolder: RowCellViewHolder?,
        program: Container,
        programPosition: Int,
        channel: Container,
        channelPosition: Int
    ) {
        this.rowAdapter = rowAdapter
        this.rowCellViewHolder = rowCellViewHolder
        this.program = program
        this.programPosition = programPosition
        this.channel = channel
        this.channelPosition = channelPosition
        startTimeMills = program.airingStartTimeMills
        endTimeMills = program.airingEndTimeMills
        chevronStartTimeMills = 0L
        chevronEndTimeMills = 0L

        // Chevron bounds are set only for programmes longer than two minutes; shorter ones keep
        // the range of 0..0.
        if (endTimeMills - startTimeMills > chevronMinutesMills) {
            chevronStartTimeMills = startTimeMills + chevronMinutesMills
            chevronEndTimeMills = endTimeMills - chevronMinutesMills
        }

        // Fields are stored even for a negative position, but the view is not reset, sized,
        // labelled or coloured.
        val isInvalidIndex = programPosition < 0
        if (isInvalidIndex) {
            return
        }

        reset()

        updateText()

        isCurrentProgram = updateColorsGetIfCurrentProgram()
    }


    fun onViewAttachedToWindow() {
        // recordings
        if (isRecordingsEnabled) {
            // Observers are added only when recordings are enabled; removal on detach has no such
            // check.
            coreUseCase.scheduledRecordings.observeForever(recordingsObserver)
            coreUseCase.recordedRecordings.observeForever(recordingsObserver)
        }
        // Found by walking up the parents; if no EpgView is an ancestor, the callback is not
        // registered.
        epgView?.let { it.horizontalScrollMillsCallbacks += horizontalScrollMillsCallback }
        // click listeners
        binding.root.setOnClickListener { onRowClicked() }
        binding.root.setOnLongClickListener { onRowLongClicked() }

        // Cancels any earlier collector so a repeated attach does not rebind the cell twice on
        // each tick.
        job?.cancel()
        job = mainScope.launch {
            // Each tick rebinds with the stored values, which updates the current-programme
            // colours and the chevron as time passes.
            epgViewModel.everyMinute.collect {
                rowAdapter?.let { rowAdapter ->
                    bind(rowAdapter,rowCellViewHolder,program, programPosition, channel, channelPosition)
                }
            }
        }
    }

    private var job: Job? = null
    fun onViewDetachedFromWindow() {
        // Stops the minute rebinds before the scroll and recording listeners are removed.
        job?.cancel()
        epgView?.let { it.horizontalScrollMillsCallbacks -= horizontalScrollMillsCallback }
        // recordings
        coreUseCase.scheduledRecordings.removeObserver(recordingsObserver)
        coreUseCase.recordedRecordings.removeObserver(recordingsObserver)
    }

    //endregion

    //region colors

    private class Colors(binding: EpgRowviewholderCellBinding) {
        /**
         * Each colour is resolved from the cell's context when the holder is created, giving one
         * normal, current, current-not-subscribed and selected pair.
         */
        val backgroundColor = ContextCompat.getColor(binding.root.context, R.color.epg_program_background_color)
        val textColor = ContextCompat.getColor(binding.root.context, R.color.epg_program_text_color)

        val backgroundColorCurrent = ContextCompat.getColor(binding.root.context, R.color.epg_program_background_color_current)
        val textColorCurrent = ContextCompat.getColor(binding.root.context, R.color.epg_program_text_color_current)

        val backgroundColorCurrentNotSubscribed = ContextCompat.getColor(binding.root.context, R.color.epg_program_background_color_current_not_subscribed)
        val textColorCurrentNotSubscribed = ContextCompat.getColor(binding.root.context, R.color.epg_program_text_color_current_not_subscribed)

        val backgroundColorSelected = ContextCompat.getColor(binding.root.context, R.color.epg_program_background_color_selected)
        val textColorSelected = ContextCompat.getColor(binding.root.context, R.color.epg_program_text_color_selected)
    }

    //endregion
}
