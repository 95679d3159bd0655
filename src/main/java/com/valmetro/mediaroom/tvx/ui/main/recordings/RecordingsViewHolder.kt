/*
 * Binds one recording row of a RecyclerView list. bind picks a title, subtitle and duration by
 * recording kind (episode, series or single program), a date string by status, and play, click and
 * long-press handlers, then hands them to the data-binding layout. A series with one episode is
 * unwrapped to that episode through getDetailsRecording, so play, navigation and the long-press
 * dialog act on the episode. Dates switch to French patterns when the user's language is French.
 * Whether cloud PVR is enabled decides playability, expiry text and colour, and which rows take a
 * long press.
 */
package com.valmetro.mediaroom.tvx.ui.main.recordings

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView

import coil.load

import com.valvovio.R
import com.valmetro.mediaroom.tvx.BaseViewModel
import com.valmetro.mediaroom.tvx.NavigationActionCallback
import com.valmetro.mediaroom.tvx.core.CoreViewModelAction
import com.valmetro.mediaroom.tvx.core.utils.DateUtil
import com.valmetro.mediaroom.tvx.core.utils.ImageUtils
import com.valmetro.mediaroom.tvx.core.utils.isToday
import com.valmetro.mediaroom.tvx.core.utils.isTomorrow
import com.valmetro.mediaroom.tvx.core.utils.isYesterday
import com.valmetro.mediaroom.tvx.databinding.HolderScheduledRecordingsCellBinding
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.User
import com.valmetro.mediaroom.tvx.sdk.helper.extensions.getDateFormatted
import com.valmetro.mediaroom.tvx.sdk.helper.extensions.getDateFormattedMMMddYYYY
import com.valmetro.mediaroom.tvx.sdk.helper.extensions.getTimeFormatted
import com.valmetro.mediaroom.tvx.sdk.strings.StringsDelegate
import com.valmetro.mediaroom.tvx.shared.recordings.calculateExpirationDaysLeft
import com.valmetro.mediaroom.tvx.shared.recordings.formattedExpiryDate
import com.valmetro.mediaroom.tvx.shared.recordings.formattedProgramStartTime
import com.valmetro.mediaroom.tvx.shared.recordings.getDurationFormatted
import com.valmetro.mediaroom.tvx.shared.recordings.getEpisodeTitleWithSeasonAndEpisodeNumber
import com.valmetro.mediaroom.tvx.shared.recordings.getEpisodesString
import com.valmetro.mediaroom.tvx.shared.recordings.hasSingleEpisode
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.EpisodeRecording
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.RecordingInfo
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SeriesRecording
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording
import com.valmetro.mediaroom.tvx.ui.main.dialogs.DialogItemsListType
import com.valmetro.mediaroom.tvx.ui.main.dialogs.DialogUseCase
import com.valmetro.mediaroom.tvx.ui.main.recordings.models.RecordingListItemImpl
import com.valmetro.mediaroom.tvx.ui.main.recordings.viewmodel.RecordingSeriesDetailsViewModel

import java.util.Locale

/**
 * Holds one row view plus the string source, user settings, cloud PVR flag and navigation callback
 * shared by every bind call; the callback's concrete type also tells bind whether the list is a
 * series-details screen.
 */
@StabilityInferred(parameters = 0)
class RecordingsViewHolder(
    itemView: View,
    private val strings: StringsDelegate,
    private val user: User,
    private val isCloudPvrEnabled: Boolean,
    private val navigationActionCallback: NavigationActionCallback,
) : RecyclerView.ViewHolder(itemView) {

    private val binding: HolderScheduledRecordingsCellBinding =
        HolderScheduledRecordingsCellBinding.bind(itemView)

    /**
     * Past-facing label: "today" or "yesterday" from the string table, otherwise a full date,
     * using the "dd MMMM yyyy" pattern with the French locale for French users.
     */
    private fun formatDateOfRecording(recording: SingleRecording): String {
        val startTime = DateUtil.getLocalDateTime(recording.programStartTime)
        return when {
            startTime.isToday() -> strings.getString("today")
            startTime.isYesterday() -> strings.getString("yesterday")
            else -> {
                if (user.settings.language.isFrench()) {
                    startTime.getDateFormatted("dd MMMM yyyy", Locale.FRENCH)
                } else {
                    startTime.getDateFormattedMMMddYYYY()
                }
            }
        }
    }

    // A series holding a single episode is shown as that episode.
    private fun getDetailsRecording(recording: SingleRecording): SingleRecording {
        // hasSingleEpisode is checked first, so first() has an element and the cast only runs for
        // a one-episode series.
        return if ((recording is SeriesRecording) && recording.hasSingleEpisode()){
            recording.episodes.first() as SingleRecording
        } else {
            recording
        }
    }

    /**
     * On a series-details screen the season/episode label becomes the main title with a blank
     * subtitle; elsewhere the episode subtitle is the title and the season/episode label goes
     * underneath.
     */
    private fun getEpisodeRecordingInfo(recording: EpisodeRecording, isSeriesDetails: Boolean): RecordingInfo {
        val title = if (isSeriesDetails) {
            recording.getEpisodeTitleWithSeasonAndEpisodeNumber()
        } else {
            recording.subTitle
        }
        val subtitle = if (isSeriesDetails) {
            ""
        } else {
            recording.getEpisodeTitleWithSeasonAndEpisodeNumber()
        }
        // Duration is shown only for statuses with recorded content; Scheduled, Conflicted and any
        // other status get an empty string.
        val duration = when (recording.status) {
            "Cancelled",
            "Recorded",
            "Recording",
                -> recording.getDurationFormatted()

            else -> ""
        }
        return RecordingInfo(title, subtitle, duration)
    }

    /**
     * Future-facing label: "today" or "tomorrow", else a full date, joined to the start time as
     * "date, time".
     */
    private fun getFormatScheduledDate(recording: SingleRecording): String {
        val startDate = DateUtil.getLocalDateTime(recording.programStartTime)
        val date = when {
            startDate.isToday() -> {
                strings.getString("today")
            }
            startDate.isTomorrow() -> {
                strings.getString("tomorrow")
            }
            else -> {
                if (user.settings.language.isFrench()) {
                    startDate.getDateFormatted("dd MMMM yyyy", Locale.FRENCH)
                } else {
                    startDate.getDateFormattedMMMddYYYY()
                }
            }
        }

        // The time uses the French locale for French users and the device default otherwise,
        // matching the date part.
        val locale = if (user.settings.language.isFrench()) Locale.FRENCH else Locale.getDefault()
        val time = startDate.getTimeFormatted(locale)
        return "$date, $time"
    }

    private fun getFormattedRecordingDate(recording: SingleRecording): String {
        // A series that does not hold exactly one episode gets no date; its duration slot carries
        // the episodes string instead.
        if (recording is SeriesRecording && !recording.hasSingleEpisode()) {
            return ""
        }
        val locale = if (user.settings.language.isFrench()) Locale.FRENCH else Locale.getDefault()
        // Scheduled and Conflicted rows show when they will air, Recorded and Cancelled show the
        // expiry or recording date, a row that is recording now shows nothing, and other statuses
        // fall back to the plain start time.
        val date = when (recording.status) {
            "Scheduled",
            "Conflicted",
                -> {
                getFormatScheduledDate(recording)
            }
            "Recorded",
            "Cancelled",
                -> {
                if (isCloudPvrEnabled) {
                    val expiryDate = recording.formattedExpiryDate(strings, user.cpvrKeepDays)
                    // Expiry text wins when present; a blank result falls back to the day the
                    // program was recorded.
                    expiryDate.ifBlank { formatDateOfRecording(recording) }
                } else {
                    formatDateOfRecording(recording)
                }
            }
            "Recording" -> {
                ""
            }
            else -> {
                recording.formattedProgramStartTime(locale)
            }
        }
        return date
    }

    /**
     * Plain programs have no subtitle; only Scheduled hides the duration, so a Conflicted program
     * still shows one.
     */
    private fun getMoviesRecordingInfo(recording: SingleRecording): RecordingInfo {
        return RecordingInfo(recording.title, "", when (recording.status) {
            "Scheduled" -> ""
            else -> recording.getDurationFormatted()
        })
    }

    /**
     * For a one-episode series the subtitle is that episode's season/episode label; for any other
     * series the subtitle is blank and the duration slot holds the episodes string.
     */
    private fun getSeriesRecordingInfo(recording: SeriesRecording): RecordingInfo {
        val title = if (recording.hasSingleEpisode()) {
            (recording.episodes.first() as EpisodeRecording).getEpisodeTitleWithSeasonAndEpisodeNumber()
        } else {
            ""
        }
        val duration = if (recording.hasSingleEpisode()) {
            when (recording.status) {
                "Cancelled",
                "Recorded",
                "Recording",
                    -> recording.getDurationFormatted()

                else -> ""
            }
        } else {
            recording.getEpisodesString(strings)
        }
        return RecordingInfo(recording.title, title, duration)
    }

    /**
     * Without cloud PVR every row takes a long press. With it, scheduled rows take one only when
     * the details target is a series and other rows only when it is not; for example a scheduled
     * one-episode series unwraps to its episode and gets no long press.
     */
    private fun isLongPressEnabled(recording: SingleRecording): Boolean {
        return if (isCloudPvrEnabled) {
            if (recording.status == "Scheduled") {
                getDetailsRecording(recording) is SeriesRecording
            } else {
                getDetailsRecording(recording) !is SeriesRecording
            }
        } else {
            true
        }
    }

    /**
     * The image URI is built from the view's height, so loading waits until the view has been laid
     * out; the placeholder shows while loading and on error.
     */
    private fun loadImage(url: String) {
        val drawable = ContextCompat.getDrawable(binding.root.context, R.drawable._placeholder_movie_16x9)
        val imageView = binding.image
        if (ViewCompat.isLaidOut(imageView) && !imageView.isLayoutRequested) {
            imageView.load(ImageUtils.createImageUri(url, imageView.height)) {
                error(drawable)
                placeholder(drawable)
            }
        } else {
            imageView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    // The listener removes itself first so the image loads once and later layout
                    // passes on a recycled row do not reload it.
                    view.removeOnLayoutChangeListener(this)
                    val uri = ImageUtils.createImageUri(url, view.height)
                    (view as? ImageView)?.load(uri) {
                        error(drawable)
                        placeholder(drawable)
                    }
                }
            })
        }
    }

    /**
     * Returns a lambda, so nothing is launched until the layout calls the play action; it runs the
     * player pre-checks with the recording's container, an empty Container and the "MASTER" tag.
     */
    private fun playRecording(navigationActionCallback: NavigationActionCallback, recording: SingleRecording): () -> Unit {
        return {
            navigationActionCallback.navigate(
                BaseViewModel.NavigationEvent.ToActionAndCloseIfNeeded(
                    CoreViewModelAction.PerformPlayerPreChecksAndLaunch(
                        recording.toContainer(),
                        Container(),
                        "MASTER"
                    ), false
                )
            )
        }
    }

    /**
     * Every branch sets a colour because recycled rows keep the colour from their previous bind.
     */
    private fun setDateTextColor(recording: SingleRecording) {
        val defaultColor = binding.root.context.getColor(R.color.valmetro_gray_b0b0b0)
        if (isCloudPvrEnabled && recording.status == "Recorded" && user.cpvrKeepDays > 0) {
            val daysLeft = recording.calculateExpirationDaysLeft(user.cpvrKeepDays)
            // Recordings that expire soon are highlighted.
            if (daysLeft < 4) {
                binding.subText.setTextColor(binding.root.context.getColor(R.color.valmetro_orange_e1))
            } else {
                binding.subText.setTextColor(defaultColor)
            }
        } else {
            binding.subText.setTextColor(defaultColor)
        }
    }

    fun bind(recording: SingleRecording) {

        // The callback doubles as a screen marker: only the series-details view model turns on
        // episode-first titles.
        val isSeriesDetails = navigationActionCallback is RecordingSeriesDetailsViewModel
        val recordingItem = if (recording is EpisodeRecording) {
            getEpisodeRecordingInfo(recording, isSeriesDetails)
        } else if (recording is SeriesRecording) {
            getSeriesRecordingInfo(recording)
        } else {
            getMoviesRecordingInfo(recording)
        }

        // playable needs cloud PVR, a recording that is not a multi-episode series, and status
        // Recorded or Recording; playAction always targets the unwrapped recording.
        binding.setRecording(
            RecordingListItemImpl(
                title = recordingItem.title,
                subTitle = recordingItem.subtitle,
                date = getFormattedRecordingDate(recording),
                duration = recordingItem.duration,
                watched = false,
                playable = isCloudPvrEnabled &&
                        (recording is SeriesRecording && recording.hasSingleEpisode() || recording !is SeriesRecording) &&
                        (recording.status == "Recorded" || recording.status == "Recording"),
                playAction = playRecording(navigationActionCallback, getDetailsRecording(recording)),
                progress = if (recording.duration > 0L) {
                    (0L / recording.duration).toInt()
                } else {
                    0
                },
                status = recording.status,
                originalAirDate = recording.originalAirDate,
                episodeNumber = recording.episodeNumber,
                seasonNumber = recording.seasonNumber,
                rating = recording.rating,
                genres = recording.genres
            )
        )

        // The labels are set before executePendingBindings so this pass already sees them.
        binding.setRecordingNow(strings.getString("recording_now"))
        binding.setRecordingConflict(strings.getString("recording_conflict"))
        // Binding runs now instead of on the next frame, so a recycled row does not briefly show
        // the previous recording.
        binding.executePendingBindings()

        binding.root.setOnClickListener {
            // The destination follows the unwrapped recording, so a one-episode series opens the
            // single-recording screen.
            val destination = if (getDetailsRecording(recording) is SeriesRecording) {
                R.id.recordingSeriesDetailFragment
            } else {
                R.id.recordingDetailFragment
            }
            // The unwrapped recording goes to the destination under the key "keyRecordingItem".
            Navigation.findNavController(it).navigate(destination, bundleOf("keyRecordingItem" to getDetailsRecording(recording)))
        }

        if(isLongPressEnabled(recording)) {
            binding.root.setOnLongClickListener {
                Navigation.findNavController(it).navigate(
                    R.id.action_to_recording_options_dialog,
                    Bundle().apply { putSerializable("DialogUseCase", if (getDetailsRecording(recording) is SeriesRecording) {
                        DialogUseCase.RecordingLongPressSeries(
                            RecordingOptionsListProviderImpl.getOptionsList(DialogItemsListType.Series, navigationActionCallback, strings, user, recording)
                        )
                    } else {
                        DialogUseCase.RecordingLongPressSingleProgramOrEpisode(
                            RecordingOptionsListProviderImpl.getOptionsList(DialogItemsListType.SingleProgramOrEpisode, navigationActionCallback, strings, user, recording)
                        )
                    }) }
                )
                // Returning true consumes the long press so the click listener does not fire too.
                true
            }
        } else {
            // The listener is cleared because a recycled holder may still carry one from an
            // earlier row.
            binding.root.setOnLongClickListener(null)
        }
        setDateTextColor(recording)

        // The image is loaded last, after the text and handlers are bound.
        loadImage(recording.pictureUrl)
    }
}
