/*
 * Binds one mini guide card to a program and its channel: bind stores the data, draws the card for
 * the phone layout, then sets the live progress. While the card is attached, a per-minute time
 * flow moves the progress bar and remaining-time label, and two recordings LiveData sources update
 * the record icon. Attach and detach must be called in pairs so the minute job stops and the
 * forever-observers are removed. Record clicks run as coroutines on the main scope and change the
 * icon state before and after each scheduling or cancel call.
 */
package com.valmetro.mediaroom.tvx.core.playback.ui.miniguide

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import coil.Coil
import coil.request.ImageRequest

import com.valmetro.mediaroom.tvx.core.CoreUseCase
import com.valmetro.mediaroom.tvx.core.RestartUseCase
import com.valmetro.mediaroom.tvx.core.playback.R
import com.valmetro.mediaroom.tvx.core.ui.common.fragment.MessageDialogFragment
import com.valmetro.mediaroom.tvx.core.ui.common.view.RecordingView
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.TimeInfo
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording

import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import timber.log.Timber

class GuideViewHolder(
    private val coreUseCase: CoreUseCase,
    private val guideViewModel: GuideViewModel,
    private val guideActions: GuideActions,
    recyclerView: ViewGroup
) : RecyclerView.ViewHolder(
    LayoutInflater.from(recyclerView.context).inflate(
        R.layout.miniguide_card,
        recyclerView,
        false
    )
) {

    /**
     * Runs the minute collector and the record-click jobs on the main thread; jobs are cancelled
     * individually on detach, not the scope.
     */
    private val mainScope = MainScope()
    private val everyMinute: StateFlow<TimeInfo> = sdk.everyMinute
    /**
     * Placeholder until bind is called; click listeners read this field when clicked, so they
     * always act on the most recently bound program.
     */
    private var data: GuideData = GuideData(Container(), Container(), 0)
    private var dataPosition = 0
    private val title: TextView = itemView.findViewById<TextView>(R.id.title)!!
    private val duration: TextView? = itemView.findViewById(R.id.duration)
    private val chCallsign: TextView? = itemView.findViewById(R.id.ch_callsign)
    private val chIcon: ImageView? = itemView.findViewById(R.id.channelIcon)
    private val chNumber: TextView? = itemView.findViewById(R.id.channelNumber)
    private val image: ImageView = itemView.findViewById<ImageView>(R.id.image)!!
    private val restartButton: ImageView = itemView.findViewById<ImageView>(R.id.restartButton)!!
    private val playIcon: ImageView = itemView.findViewById<ImageView>(R.id.playIcon)!!
    private val progressBar: ProgressBar = itemView.findViewById<ProgressBar>(R.id.progressBar)!!
    /**
     * The label text and click handler are set once at inflation; the handler reads the data
     * field, so it stays valid when the holder is recycled.
     */
    private val details: TextView? = itemView.findViewById<TextView?>(R.id.details).apply {
        this?.text = guideViewModel.stringsDelegate.getString("details")
        this?.setOnClickListener {
            guideActions.programDetailsClicked(data.program, data.channel)
        }
    }
    private val outOfHomeIcon: ImageView = itemView.findViewById<ImageView>(R.id.outOfHomeIcon)!!.apply {
        visibility = View.GONE
    }
    private val newIcon: View? = itemView.findViewById(R.id.newIcon)
    /**
     * Starts hidden; onRecordingsChanged decides whether it is shown.
     */
    private val recordingView = itemView.findViewById<RecordingView>(R.id.recordingView)!!.apply {
        visibility = View.GONE
        setup(RecordingView.BackgroundState.Dark) { onRecordingViewClicked() }
    }
    private val selectedScrim: LinearLayout? = itemView.findViewById(R.id.selectedScrim)
    private var everyMinuteJob: Job? = null
    private var recordingJob: Job? = null
    private var recording: SingleRecording? = null

    /**
     * Both observers ignore the emitted list and re-query the recording for the current program
     * through coreUseCase.findRecording.
     */
    private val scheduledRecordingsObserver: Observer<List<SingleRecording>> = Observer { onRecordingsChanged() }
    private val recordedRecordingsObserver: Observer<List<SingleRecording>> = Observer { onRecordingsChanged() }

    @SuppressLint("SetTextI18n")
    private fun bindMobile(data: GuideData, restartUseCase: RestartUseCase) {
        // Recycled holders keep the previous card's visibilities, so the optional icons are hidden
        // before this card's state is applied.
        resetMobile()

        newIcon?.apply {
            visibility = View.GONE
        }

        val sequence = data.program.metadata.title.ifEmpty { data.program.metadata.label }
        title.text = sequence
        // Tries the 16x9 image first and falls back to the GENERIC one; if both are empty no
        // request is made and the image view keeps whatever it showed before.
        var url: CharSequence = data.program.imageUrl("16x9", 128)
        if (url.isEmpty()) url = data.program.imageUrl("GENERIC", 128)
        if (url.isNotEmpty()) {
            val loader = Coil.imageLoader(image.context)
            val request = ImageRequest.Builder(image.context)
                .data(url)
                .target(image)
                .apply {
                    allowHardware(true)
                    allowRgb565(true)
                    size(128)
                    error(R.drawable._placeholder_tv_16x9)
                }.build()
            loader.enqueue(request)
        }

        // For a program that is not live, the progress bar and details are hidden and the card's
        // click is replaced with opening details, overriding the play listener set in bind.
        if (data.program.isLiveNow()) {
            playIcon.visibility = View.VISIBLE
            val isRestartAllowed = restartUseCase.checkIfRestartIsAllowed(data.program, data.channel)
            if(isRestartAllowed){
                restartButton.visibility = View.VISIBLE
            } else {
                restartButton.visibility = View.GONE
            }

        } else {
            progressBar.visibility = View.INVISIBLE
            details?.visibility = View.INVISIBLE
            duration?.text = programDuration(
                data.program.airingStartTimeMills,
                data.program.airingEndTimeMills
            )
            itemView.setOnClickListener {
                guideActions.programDetailsClicked(data.program, data.channel)
            }
        }

        val channel = data.channel
        // Channel number fallback: the program's regional number, then the channel's regional
        // number, then the program's channel id.
        val number = data.program.findFirstRegionWithRegionId()?.regionalChannelNumber
            ?: channel.findFirstRegionWithRegionId()?.regionalChannelNumber
            ?: data.program.findChannelId()
        val callsign = data.program.channel.callLetter
        chCallsign?.text = "$number $callsign"
        chNumber?.text = "$number"
        chIcon?.let {
            var url: CharSequence = channel.imageUrl("CHANNEL", 96)
            // When the channel has no CHANNEL image, the program's GENERIC image is used as the
            // channel icon instead.
            if (url.isEmpty()) url = data.program.imageUrl("GENERIC", 128)
            if (url.isNotEmpty()) {
                val loader = Coil.imageLoader(it.context)
                val request = ImageRequest.Builder(it.context)
                    .data(url)
                    .target(it)
                    .apply{
                        allowRgb565(true)
                        allowHardware(true)
                        error(R.drawable.icon_channel_placeholder_72x54)
                    }.build()
                loader.enqueue(request)
            }
        }

        // Highlights the card whose bound position matches the channel position the view model
        // marks as current.
        if (guideViewModel.currentChannelPosition == dataPosition) selectedScrim?.visibility = View.VISIBLE
        else selectedScrim?.visibility = View.INVISIBLE

        // For channels marked not available out of home, an in-home or out-of-home icon is chosen
        // from the current user state, and the play icon is hidden in both cases.
        if(data.channel.metadata.isNotAvailableOutOfHome) {
            val user = sdk.forUser.user.value
            val iconId = if (user.isOutOfHome()) R.drawable.icon_out_of_home else R.drawable.icon_in_home
            outOfHomeIcon.setImageDrawable(ContextCompat.getDrawable(outOfHomeIcon.context, iconId))
            outOfHomeIcon.visibility = View.VISIBLE
            playIcon.visibility = View.GONE
        }
    }

    private fun isRecordingsEnabled(): Boolean {
        return coreUseCase.featureEnabler.recordingsEnabled
    }

    /**
     * Runs from bind and on each minute tick; it acts only while now lies in the half-open airing
     * window [start, end), so at the exact end time nothing is updated.
     */
    internal fun onEveryMinuteChanged(now: TimeInfo) {
        if (data.program.metadata.airingStartTime <= now.timeMills && now.timeMills < data.program.metadata.airingEndTime) {
            val duration = data.program.metadata.duration
            val startTime = data.program.metadata.airingStartTime
            val endTime = data.program.metadata.airingEndTime
            progressBar.max = duration
            // Progress is elapsed seconds since the airing start; for example, 15 minutes in gives
            // 900.
            val stamp = TimeUnit.MILLISECONDS.toSeconds(now.timeMills - startTime).toInt()
            progressBar.progress = stamp
            progressBar.visibility = View.VISIBLE
            this.duration?.let { duration ->
                val left = TimeUnit.MILLISECONDS.toMinutes(endTime - now.timeMills)
                val leftStr = guideViewModel.stringsDelegate.getString("left").lowercase(Locale.ROOT)
                duration.text = "$left min $leftStr"
            }
            details?.visibility = View.VISIBLE
            // Once airing, a click plays the program again, replacing the details listener set for
            // a non-live program.
            itemView.setOnClickListener {
                guideActions.programClicked(data.program, data.channel)
            }
        }
    }

    /**
     * Ignores clicks while the view shows an operation in progress, and cancels any earlier record
     * job so only one runs at a time.
     */
    private fun onRecordingViewClicked() {
        if (recordingView.isInProgress()) return
        recordingJob?.cancel()
        recordingJob = mainScope.launch {
            val isSeriesRecording = recording?.recordingType == "series"
            // Remembered so the icon can be restored when the call fails or the recording is
            // conflicted.
            val idleState = recordingView.iconState
            // With an existing Scheduled or Recording entry the click cancels it; for any other
            // status the click does nothing.
            recording?.let {
                when (it.status) {
                    "Scheduled",
                    "Recording" -> {
                        recordingView.iconState = (
                            if (isSeriesRecording) {
                                RecordingView.IconState.SeriesScheduledProgress
                            } else {
                                RecordingView.IconState.ProgramScheduledProgress
                            }
                        )
                        val updated = guideActions.onCancelRecordingClick(it)
                        // Moves to the matching idle icon only if the cancel reported an update;
                        // otherwise the earlier icon is restored.
                        recordingView.iconState = (
                            when {
                                updated && isSeriesRecording -> RecordingView.IconState.SeriesIdle
                                updated && !isSeriesRecording -> RecordingView.IconState.ProgramIdle
                                else -> idleState
                            }
                        )
                    }
                    else -> Unit
                }
            } ?: run {
                // In this branch recording is null, so isSeriesRecording is false and only the
                // program icon states are reached.
                recordingView.iconState = (
                    if (isSeriesRecording) {
                        RecordingView.IconState.SeriedIdlePrograss
                    } else {
                        RecordingView.IconState.ProgramIdleProgress
                    }
                )
                // A null result has no status and ends in the else branch below, the same as an
                // unrecognized status.
                val result = coreUseCase.scheduleRecording(data.program)

                when (result?.status) {
                    "Scheduled",
                    "Recording",
                    "Recorded" -> {
                        recordingView.iconState = (
                            if (isSeriesRecording) RecordingView.IconState.SeriesScheduled
                            else RecordingView.IconState.ProgramScheduled
                        )
                        coreUseCase.toast(itemView, guideViewModel.stringsDelegate.getString("recording_set")).show()
                    }
                    "Conflicted" -> {
                        // A conflict restores the earlier icon and opens a dialog; both of its
                        // buttons just close the dialog.
                        recordingView.iconState = (idleState)
                        val title = guideViewModel.stringsDelegate.getString("recording_conflict")
                        val message = guideViewModel.stringsDelegate.getString("message_program_wont_record")
                        val done = MessageDialogFragment.ButtonProperties(
                            guideViewModel.stringsDelegate.getString("queue_recording")
                        ) { dialog ->
                            dialog.destroy()
                        }
                        val close = MessageDialogFragment.ButtonProperties(
                            guideViewModel.stringsDelegate.getString("close")
                        ) {
                            it.destroy()
                        }
                        coreUseCase.message(itemView.context, title, message = message, positiveButtonProperties = done, negativeButtonProperties = close)
                    }
                    else -> {
                        recordingView.iconState = (idleState)
                        coreUseCase.toast(itemView, guideViewModel.stringsDelegate.getString("recording_cannot_be_set")).show()
                        coreUseCase.updateRecordingsLocalStates()
                    }
                }
            }
        }
    }

    private fun onRecordingsChanged() {
        // A non-recordable program never shows the record view.
        if (!data.program.metadata.isRecordable) {
            Timber.d("Mini guide program ${data.program.metadata.title} is not recordable.")
            recordingView.visibility = View.GONE
            return
        }

        val recording = coreUseCase.findRecording(data.program, true)
        this.recording = recording
        // Only a missing, Conflicted, Scheduled or Recording entry shows the view; any other
        // status, Recorded included, maps to null and hides it.
        val iconState = when {
            recording == null -> RecordingView.IconState.ProgramIdle
            recording.status == "Conflicted" -> RecordingView.IconState.ProgramIdle
            recording.status == "Scheduled" -> RecordingView.IconState.ProgramScheduled
            recording.status == "Recording" -> RecordingView.IconState.ProgramScheduled
            else -> null
        }
        // The icon state is left unchanged when the view is about to be hidden.
        if (iconState != null) recordingView.iconState = (iconState)
        recordingView.visibility = if (iconState != null) View.VISIBLE else View.GONE
    }

    private fun programDuration(startTime: Long, endTime: Long): String {
        val formatter: DateTimeFormatter = DateTimeFormatter.ofPattern("h:mm a")
        // Both times are converted with the zone's offset at this moment, not the offset in effect
        // at each airing time.
        val currentLocalOffset = OffsetDateTime.now(ZoneId.systemDefault()).offset
        val start = LocalDateTime.ofEpochSecond(TimeUnit.MILLISECONDS.toSeconds(startTime), 0, currentLocalOffset)
        val end = LocalDateTime.ofEpochSecond(TimeUnit.MILLISECONDS.toSeconds(endTime), 0, currentLocalOffset)
        // When the default locale prints the marker with periods, a.m. and p.m. become AM and PM;
        // a 13:00 to 13:30 program gives "1:00 PM - 1:30 PM".
        return formatter.format(start).replace("a.m.", "AM")
            .replace("p.m.", "PM") + " - " + formatter.format(end).replace("a.m.", "AM")
            .replace("p.m.", "PM")

    }

    /**
     * Progress bar and details are not touched here; bindMobile and onEveryMinuteChanged set them.
     */
    private fun resetMobile(){
        playIcon.visibility = View.GONE
        outOfHomeIcon.visibility = View.GONE
        newIcon?.visibility = View.GONE
        recordingView.visibility = View.GONE
        restartButton.visibility = View.GONE
    }

    /**
     * Order matters: the play listener is set first, bindMobile may then replace it, and the
     * minute update uses the latest time flow value so a recycled card shows current progress
     * without waiting for the next tick.
     */
    fun bind(data: GuideData, dataPosition: Int, restartUseCase: RestartUseCase) {
        this.data = data
        this.dataPosition = dataPosition
        this.itemView.setOnClickListener {
            guideActions.programClicked(data.program, data.channel)
        }

        bindMobile(data, restartUseCase)

        onEveryMinuteChanged(everyMinute.value)
    }

    /**
     * Cancels any earlier collector so repeated attaches keep one; a StateFlow delivers its
     * current value at once on collect, so progress is refreshed right after attaching.
     */
    fun onViewAttachedToWindow() {
        everyMinuteJob?.cancel()
        everyMinuteJob = mainScope.launch {
            everyMinute.collect { onEveryMinuteChanged(it) }
        }
        if (isRecordingsEnabled()) {
            // observeForever has no lifecycle owner, so these observers stay registered until
            // onViewDetachedFromWindow removes them.
            coreUseCase.recordedRecordings.observeForever(recordedRecordingsObserver)
            coreUseCase.scheduledRecordings.observeForever(scheduledRecordingsObserver)
        }
    }

    /**
     * Also cancels an unfinished record click, so the icon updates after its suspend call do not
     * run on a detached card.
     */
    fun onViewDetachedFromWindow() {
        everyMinuteJob?.cancel()
        recordingJob?.cancel()
        if (isRecordingsEnabled()) {
            coreUseCase.recordedRecordings.removeObserver(recordedRecordingsObserver)
            coreUseCase.scheduledRecordings.removeObserver(scheduledRecordingsObserver)
        }
    }

}
