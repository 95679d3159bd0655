/*
 * Binds one recording row in a RecyclerView: it decides whether the recording is the one now
 * playing, picks title and duration text by recording subtype, loads a thumbnail with Coil, and
 * wires taps to RecordingListActions. The watching flag is recomputed on every bind and read later
 * by the row click listener, so a tap on the playing row is ignored. Some views may be absent from
 * the row layout and are touched only when found.
 */
package com.valmetro.mediaroom.tvx.core.playback.ui.recordings

import android.annotation.SuppressLint
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import coil.Coil
import coil.ImageLoader
import coil.request.ImageRequest

import com.valmetro.mediaroom.tvx.core.playback.PlaybackViewModel
import com.valmetro.mediaroom.tvx.core.playback.R
import com.valmetro.mediaroom.tvx.core.playback.player.PlayingAsset
import com.valmetro.mediaroom.tvx.core.utils.ImageUtils
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.EpisodeRecording
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.RecordingInfo
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SeriesRecording
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording
import com.valmetro.mediaroom.tvx.shared.recordings.formattedProgramStartTime
import com.valmetro.mediaroom.tvx.shared.recordings.getDurationFormatted
import com.valmetro.mediaroom.tvx.shared.recordings.getEpisodeTitleWithSeasonAndEpisodeNumber

class RecordingViewHolder(
    private val view: View,
    private val playerViewModel: PlaybackViewModel,
    private val recordingListActions: RecordingListActions
) : RecyclerView.ViewHolder(view) {

    /**
     * Written in bind and read by the click listener when a tap happens, so the listener always
     * sees the state from the latest bind.
     */
    private var isCurrentlyWatching = false
    /**
     * Required views: the !! makes construction throw if the row layout lacks one of these ids.
     */
    private val episodeTitle: TextView = view.findViewById<TextView>(R.id.title)!!
    private val date: TextView = view.findViewById<TextView>(R.id.date)!!
    /**
     * Optional views: the layout may omit them, and bind updates them only when they were found.
     */
    private val duration: TextView? = view.findViewById(R.id.duration)
    private val image: ImageView = view.findViewById<ImageView>(R.id.image)!!
    private val playButton: View = view.findViewById<View>(R.id.playIcon)!!
    private val greenCheckMark: ImageView = view.findViewById<ImageView>(R.id.greenCheckMark)!!
    private val progressBar: ProgressBar = view.findViewById<ProgressBar>(R.id.progressBar)!!
    private val details: TextView? = view.findViewById(R.id.details)
    private val selectedScrim: LinearLayout? = view.findViewById(R.id.selectedScrim)

    /**
     * Episode rows show the title with season and episode numbers and carry the subtitle as the
     * second field.
     */
    private fun getEpisodeRecordingInfo(recording: EpisodeRecording): RecordingInfo {
        return RecordingInfo(
            recording.getEpisodeTitleWithSeasonAndEpisodeNumber(),
            recording.subTitle,
            recording.getDurationFormatted()
        )
    }

    /**
     * Non-episode recordings get their plain title and an empty subtitle.
     */
    private fun getMoviesRecordingInfo(recording: SingleRecording): RecordingInfo {
        return RecordingInfo(
            recording.title,
            "",
            recording.getDurationFormatted()
        )
    }

    /**
     * A series row shows its first episode's info; an empty episodes list makes index 0 throw.
     */
    private fun getSeriesRecordingInfo(recording: SeriesRecording): RecordingInfo {
        return getEpisodeRecordingInfo(recording.episodes[0])
    }

    @SuppressLint("SetTextI18n")
    fun bind(recording: SingleRecording) {
        // The listener captures this bind's recording, so a recycled holder reports the recording
        // it was last bound to.
        view.setOnClickListener {
            if (!isCurrentlyWatching) {
                recordingListActions.recordingClicked(recording)
            }
        }
        // Requires playingAsset to hold a PlayingAsset; the cast throws otherwise.
        val playingContainer = (playerViewModel.playingAsset.value as PlayingAsset).forContainer
        // Match by UAID when the recording has one, otherwise by content id
        isCurrentlyWatching =
            if (recording.uaId.isEmpty()) recording.contentId == playingContainer.findContentId()
            else recording.uaId == playingContainer.findUaid()
        // Episode is checked before series, and anything that is neither falls through to the
        // movie layout.
        val recordingInfo = if (recording is EpisodeRecording) {
            getEpisodeRecordingInfo(recording)
        } else if (recording is SeriesRecording) {
            getSeriesRecordingInfo(recording)
        } else {
            getMoviesRecordingInfo(recording)
        }
        episodeTitle.text = recordingInfo.title
        // The date comes straight from the recording, not from RecordingInfo.
        date.text = recording.formattedProgramStartTime()
        duration?.text = recordingInfo.duration

        // Both branches set both views, because a recycled holder would otherwise keep the
        // previous row's visibility.
        if(isCurrentlyWatching) {
            playButton.visibility = View.INVISIBLE
            selectedScrim?.visibility = View.VISIBLE
        } else {
            playButton.visibility = View.VISIBLE
            selectedScrim?.visibility = View.INVISIBLE
        }

        val imageUri: Uri = ImageUtils.createImageUri(recording.pictureUrl, 256)
        val imageLoader: ImageLoader = Coil.imageLoader(image.context)
        // Coil loads asynchronously into the ImageView, may decode with hardware bitmaps or
        // RGB_565, and shows the movie placeholder drawable if the load fails.
        val request = ImageRequest.Builder(image.context)
            .data(imageUri)
            .target(image)
            .allowHardware(true)
            .allowRgb565(true)
            .error(R.drawable._placeholder_movie_16x9)
            .build()
        imageLoader.enqueue(request)

        details?.let {
            // The label is the view model's string for the key "details" followed by " >".
            it.text = playerViewModel.getString("details") + " >"
            it.setOnClickListener {
                recordingListActions.recordingDetailsClicked(recording)
            }
        }
        // Always hidden on bind, clearing anything a previous recording left on this holder.
        greenCheckMark.visibility = View.INVISIBLE
        progressBar.visibility = View.INVISIBLE
    }

    companion object

}
