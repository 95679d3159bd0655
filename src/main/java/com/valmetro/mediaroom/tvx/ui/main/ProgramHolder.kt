/*
 * Binds one Container to a list row that shows a program or recording as a title line, a subtitle,
 * a poster, a progress bar and a play icon, and sets up the row's click handling. A click is
 * routed by the item's first action: wall pages and network pages go through NavigationHelper,
 * resume rows and play targets send a player launch action to the activity's SharedViewModel, and
 * all other items open the details screen with JSON arguments. Each call to bindData re-enables
 * the row and then refreshes every view through bindMetaData.
 */
package com.valmetro.mediaroom.tvx.ui.main

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import com.valvovio.R
import com.valmetro.mediaroom.tvx.AnalyticsUtils
import com.valmetro.mediaroom.tvx.SharedViewModel
import com.valmetro.mediaroom.tvx.core.CoreViewModelAction
import com.valmetro.mediaroom.tvx.core.analytics.service.adobe.enums.FindingSection
import com.valmetro.mediaroom.tvx.databinding.ProgramViewHolder2Binding
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.getDelta
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.User
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.PageUseCases
import com.valmetro.mediaroom.tvx.sdk.epg.EpgRepository
import com.valmetro.mediaroom.tvx.shared.recordings.getEpisodeTitleWithSeasonAndEpisodeNumber
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.EpisodeRecording
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording
import com.valmetro.mediaroom.tvx.shared.recordings.domain.repository.CpvrRecordingMapper
import com.valmetro.mediaroom.tvx.ui.main.navigation.NavigationHelper
import java.util.Date
import java.util.concurrent.TimeUnit
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

/**
 * isCastAndCrewUi only picks the analytics finding section, while parentContainerType and
 * isTargetPlay decide whether a click starts playback or opens details.
 */
@StabilityInferred(parameters = 0)
class ProgramHolder(
    itemView: View,
    private val isCastAndCrewUi: Boolean,
    private var parentContainerType: String?,
    private var isTargetPlay: Boolean
) : RecyclerView.ViewHolder(itemView), KoinComponent {

    private val binding: ProgramViewHolder2Binding = ProgramViewHolder2Binding.bind(itemView)
    private val forPage: PageUseCases = sdk.forPage
    private val epgRepository: EpgRepository by inject()
    /**
     * The user value is read once when the holder is built, and bindMetaData checks login on that
     * same object for every later bind.
     */
    private val user: User = sdk.cache.user.value

    fun bindData(item: Container) {
        // A click disables the row until the next bind, so a recycled holder must be enabled again
        // here or it would ignore taps.
        itemView.isEnabled = true
        itemView.setOnClickListener {
            // Prevents repeated clicks while navigating
            itemView.isEnabled = false
            (it.context as? MainActivity)?.apply {
                // Wallpages
                if (item.getFirstAction().targetType == "WALL_PAGE") {
                    NavigationHelper.wallPageItemClicked(item, this, forPage)
                // Channels row
                } else if(item.getFirstAction().targetType == "PAGE" && item.findContentSubtype() == "NETWORK"){
                    NavigationHelper.networkItemClicked(item, this, forPage)
                } else {
                    // Rows inside a resume container, or rows built with isTargetPlay, skip the
                    // details screen and go straight to the player.
                    if (parentContainerType == "ROW_RESUME" || isTargetPlay) {
                        // Go to Player (Launch player)
                        val model = ViewModelProvider(this).get(SharedViewModel::class.java)
                        // ViewModelProvider is keyed on the activity, so the action reaches the
                        // SharedViewModel that the activity and its fragments share.
                        model.onActionChange(
                            CoreViewModelAction.PerformPlayerPreChecksAndLaunch(
                                item,
                                Container(),
                                "MASTER"
                            )
                        )
                    } else {
                        val bundle = Bundle()
                        // Only the channel lookup is guarded, so if it fails the error is logged
                        // and details still open with the program alone.
                        try {
                            val currentEpgSnapshot = epgRepository.currentEpgSnapshot.value
                            // The position found in channelNumbers is reused to index channels, so
                            // the two lists are read as parallel. With channelNumbers [a, b, c]
                            // and a channel id of b, the position is 1 and channels[1] is sent. A
                            // result of -1 adds no channel key.
                            val channelPosition =
                                currentEpgSnapshot.channelNumbers.indexOfFirst { it == item.findChannelId() }
                            if (channelPosition > -1)
                                bundle.putString(
                                    "KEY_CHANNEL_STRING",
                                    sdk.json.encodeToString(
                                        Container.serializer(),
                                        currentEpgSnapshot.channels[channelPosition]
                                    )
                                )
                        } catch (e: Exception) {
                            Timber.e("adding channel to DetailsFragment args failed")
                        }
                        // The program is always added, whether or not a channel was found.
                        bundle.putString("KEY_PROGRAM_STRING", sdk.json.encodeToString(Container.serializer(), item))
                        it.findNavController().navigate(R.id.action_to_detailsFragment, bundle)
                        // Analytics are recorded after the navigate call, tagged Cast and Crew
                        // only in that UI.
                        val findingSection =
                            if (isCastAndCrewUi) FindingSection.CastAndCrew else FindingSection.Empty
                        AnalyticsUtils.recordDetailsViewAnalytics(item, findingSection)
                    }
                }
            }
        }
        bindMetaData(item)
    }

    private fun bindMetaData(program: Container) {
        binding.let { binding ->

            binding.homeInOut.visibility = View.INVISIBLE
            // Episodes show a title that carries season and episode numbers and use the subtitle
            // line. Other recordings show their plain title and set a blank subtitle, so text from
            // a recycled row is cleared.
            if (program.isRecording()) {
                val recording = CpvrRecordingMapper.mapSingleRecording(program)
                binding.text.text = (when (recording) {
                    is EpisodeRecording -> recording.getEpisodeTitleWithSeasonAndEpisodeNumber()
                    else -> (recording as SingleRecording).title
                })
                binding.subtext.text =
                    if (recording is EpisodeRecording)
                        recording.subTitle
                    else
                        ""
            } else {
                // A live program shows the regional channel number of its first region with a
                // region id, or the channel id when there is none. Anything else shows the year.
                binding.text.text =
                    if (program.isLive() || program.isLiveNow())
                        (program.findFirstRegionWithRegionId()
                            ?.regionalChannelNumber ?: program.findChannelId()).toString()
                    else
                        program.metadata.year

                binding.subtext.text =
                    if (program.isLive() || program.isLiveNow())
                        // Call letters are used when present, with the channel name as the
                        // fallback. Non-live items show their rating instead.
                        program.channel.callLetter.ifEmpty { program.findChannelName() }
                    else
                        program.metadata.extendedMetadata.dlum.rating

            }

            // The 2x3 image is preferred, with GENERIC as the fallback. When both are empty, no
            // request is made and the image view is cleared.
            var url = program.imageUrl("2x3", 256)
            if (url.isEmpty()) {
                url = program.imageUrl("GENERIC", 256)
            }

            if (url.isNotEmpty()) {
                binding.image.apply {
                    val imageLoader = Coil.imageLoader(context)
                    val request = ImageRequest.Builder(context)
                        .data(url)
                        .target(this)
                        .apply {
                            // Hardware bitmaps and RGB565 both let Coil decode the poster with
                            // less memory.
                            allowHardware(true)
                            allowRgb565(true)
                        }
                        .build()
                    imageLoader.enqueue(request)
                }
            } else {
                // Clearing the image keeps a recycled row from showing the previous item's poster.
                binding.image.setImageDrawable(null)
            }

            // Both durations are in seconds, so they match the offsets computed below.
            val duration = if (program.isRecording())
                program.getDelta().durationInSec.toInt() else program.metadata.duration

            var bar = 0
            if (program.isLive())
                // For live programs this is the number of seconds since airing began. A start
                // 600000 ms ago gives 600.
                bar = TimeUnit.MILLISECONDS.toSeconds(
                    Date().time - program.metadata.airingStartTime
                ).toInt()
            else if (program.isRecording()) {
                // A recording's offset is its first bookmark plus its start offset from getDelta.
                // A bookmark of 120 and startInSec of 30 give 150, with 0 used when there is no
                // bookmark.
                val start1 = (program.metadata.bookmarks.firstOrNull()?.startDeltaTime
                    ?: 0) + program.getDelta().startInSec.toInt()
                bar = start1
            } else {
                // Other items use the first bookmark, or 0, which hides the bar.
                bar = program.metadata.bookmarks.firstOrNull()?.startDeltaTime ?: 0
            }
            // Progress is applied only for a positive offset. Zero, or a negative value from a
            // live program whose start lies ahead, hides the bar instead.
            if (bar > 0) {
                // The max is set before the progress because ProgressBar clamps progress to the
                // current max.
                binding.progressBar.max = duration
                binding.progressBar.progress = bar
                binding.progressBar.visibility = View.VISIBLE
            } else {
                binding.progressBar.visibility = View.INVISIBLE
            }
            val isLoggedin = user.isLoggedIn()
            val now = Date().time
            // Both ends are inclusive, so a program counts as airing at its exact start and end
            // times.
            val isAiring =
                program.metadata.airingStartTime <= now && now <= program.metadata.airingEndTime
            // isTargetPlay shows the icon even when the user is logged out or the program is not
            // airing.
            binding.playIcon.visibility =
                if ((isLoggedin && isAiring) || isTargetPlay) View.VISIBLE else View.INVISIBLE
            // The placeholder shows the title, or the label when the title is empty.
            binding.placeHolderText.text = (program.metadata.title.ifEmpty { program.metadata.label })
            // homeInOut is made invisible at the start of the bind and ends up gone, so it takes
            // no space once binding finishes.
            binding.homeInOut.visibility = View.GONE
        }
    }
}
