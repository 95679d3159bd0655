/*
 * Backs one program card in a home row. bind() stores the row context and pushes a Container into
 * _item, and every derived LiveData (image, title, subtitle, progress, play-button visibility)
 * recomputes from it through map. Those mappings read rowContainerType, rowMetaDataLabel, isFav
 * and isPlayable at the moment they run, so bind sets those fields before it assigns the
 * container. A click is routed by the item's first action target type to a wall page, a network
 * page, a live EPG play action or the details screen, and analytics are recorded on the way.
 * Separate update methods fill miniTitle through postValue, and one of them suspends while it
 * fetches page data.
 */
package com.valmetro.mediaroom.tvx.ui.main.topnavhome

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.navigation.findNavController
import com.valvovio.R
import com.valmetro.mediaroom.tvx.AnalyticsUtils
import com.valmetro.mediaroom.tvx.core.CoreUseCase
import com.valmetro.mediaroom.tvx.core.CoreViewModelAction
import com.valmetro.mediaroom.tvx.core.analytics.service.adobe.enums.FindingSection
import com.valmetro.mediaroom.tvx.core.core
import com.valmetro.mediaroom.tvx.core.analytics.formatForAdobe
import com.valmetro.mediaroom.tvx.sdk.channels.ChannelsRepository
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.EpgSnapshot
import com.valmetro.mediaroom.tvx.sdk.data.entity.Language
import com.valmetro.mediaroom.tvx.sdk.data.entity.getDelta
import com.valmetro.mediaroom.tvx.sdk.epg.EpgRepository
import com.valmetro.mediaroom.tvx.sdk.helper.extensions.hasEpisodeInfo
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.ui.main.MainActivity
import com.valmetro.mediaroom.tvx.ui.main.navigation.NavigationHelper
import timber.log.Timber
import java.util.Date
import java.util.concurrent.TimeUnit

class ProgramHolderViewModel(
    private val channels: ChannelsRepository,
    private val epgRepository: EpgRepository,
    private val coreUseCase: CoreUseCase,
    private var isFav: Boolean = false
) {
    private val forPage = sdk.forPage

    private val user = sdk.cache.user

    private val strings = sdk.forStrings

    private val _item = MutableLiveData<Container>()
    val item: LiveData<Container> = _item

    var rowMetaDataLabel: String = ""
        private set

    var rowContainerType: String = ""

    /**
     * Network items use the source image. Favorites prefer a 16x9 image at 720 and fall back to
     * GENERIC at 720. All other items prefer 2x3 at 256 and fall back to GENERIC at 256. isFav is
     * read when the item is emitted, so it reflects what the latest bind set.
     */
    val imageUrl = item.map {
        when {
            it.findContentSubtype() == "NETWORK" -> it.metadata.extendedMetadata.source.image23
            isFav -> it.imageUrl("16x9", 720).ifEmpty {
                it.imageUrl(
                    "GENERIC",
                    720
                )
            }
            else -> it.imageUrl("2x3", 256).ifEmpty { it.imageUrl("GENERIC", 256) }
        }
    }

    val title = item.map {
        Timber.d("Title - ${it.metadata.title}")
        it.metadata.title
    }

    val miniTitle = MutableLiveData("")

    /**
     * Starts from the rating. On-now rows replace it with the channel's call letter. In search
     * rows, a live TV show shows the channel name, and any other result shows the rating with a
     * language suffix when the item is French. If no matching user channel is found, the result is
     * an empty string rather than the rating.
     */
    val miniSubTitle = item.map {
        val languageCode = it.metadata.extendedMetadata.dlum.languageCode
        var subTitle = it.metadata.extendedMetadata.dlum.rating
        when (rowContainerType) {
            "ROW_ON_AIR_NOW" -> {
                val channel =
                    getChannel(it)
                subTitle = channel?.metadata?.callLetter ?: return@map ""
            }
            "ROW_SEARCH_TV_SHOW",
            "ROW_SEARCH_PROGRAM",
            "ROW_SEARCH_VOD" -> {
                subTitle = if (it.isLive() && rowContainerType == "ROW_SEARCH_TV_SHOW") {
                    getChannel(it)?.findChannelName() ?: return@map ""
                } else {
                    //show rating language if search result isn't TV Show or is not live
                    if (isFrench(languageCode)) {
                        // For example, rating "G" becomes "G | " followed by the search display
                        // language string.
                        subTitle += " | $frenchCode"
                    }
                    subTitle
                }
            }
        }
        subTitle
    }

    /**
     * Yields a pair of (maximum, current position) in seconds. The delta duration arrives in
     * milliseconds and replaces the metadata duration only when it lies strictly between 0 and
     * that duration. For example, with a duration of 3600, a delta of 1,800,000 ms gives
     * Pair(1800, progress). A delta of 0 or of 3600 s or more gives Pair(3600, progress).
     */
    val progress = item.map {
        val seconds = TimeUnit.MILLISECONDS.toSeconds(
            it.getDelta().duration
        )
        val progressInSecs = it.getCurrentProgress()

        val duration = it.metadata.duration

        return@map if (seconds in 1 until duration) {
            Pair(seconds.toInt(), progressInSecs)
        } else {
            Pair(duration, progressInSecs)
        }
    }

    /**
     * The bar shows only when the current position is positive, so an item with no progress hides
     * it.
     */
    val progressVisible = progress.map { it.second > 0 }

    val playButtonVisible = item.map {
        // The login state is sampled only when a new item is emitted, so logging in or out alone
        // does not recompute visibility.
        val loggedIn = user.value.isLoggedIn()
        val startTime = it.metadata.airingStartTime
        val endTime = it.metadata.airingEndTime
        val current = Date().time
        // The airing window is inclusive at both ends and is compared in epoch milliseconds.
        val isPlayInfo = loggedIn && startTime <= current && current <= endTime

        // A row labelled with the resume string, ignoring case, shows the button even outside the
        // airing window. A row labelled with the live TV string also needs isPlayInfo.
        val displayStartOverButton =
            (isPlayInfo || rowMetaDataLabel.equals(
                strings.resume.get(),
                true
            ))

        val displayLiveTvButton =
            (isPlayInfo && rowMetaDataLabel.equals(
                strings.live_tv.get(),
                true
            ))

        val displayPlayButton = (rowContainerType.equals(
            "ROW_PURCHASES",
            true
        ) && isPlayable)

        // Favorite channel rows always show the button, whatever the airing time or login state.
        val displayFavoriteChannelPlayButton = (rowContainerType.equals(
            "ROW_FAVORITES_CHANNELS",
            true
        ))

        return@map displayStartOverButton || displayLiveTvButton || displayPlayButton || displayFavoriteChannelPlayButton
    }

    /**
     * Linear search of the user's channels by channel id. Returns null when the channel is not
     * among them.
     */
    private fun getChannel(item: Container) =
        channels.userChannels.find { it.findChannelId() == item.findChannelId() }

    private val frenchCode: String
        get() {
            return strings.search_display_language.get()
        }

    private fun isFrench(languageCode: String?) = languageCode.equals(Language.French.value, true)

    /**
     * Set only through bind. playButtonVisible reads it for purchase rows.
     */
    private var isPlayable = false

    fun isPlayable() = isPlayable

    fun bind(
        container: Container,
        rowMetaDataLabel: String,
        rowContainerType: String,
        isPlayable: Boolean,
        isFav: Boolean
    ) {
        // These assignments come before _item.value because setting the value dispatches
        // synchronously to active observers, which run the mappings above with whatever context is
        // stored at that moment.
        this.rowMetaDataLabel = rowMetaDataLabel
        this.rowContainerType = rowContainerType
        this.isPlayable = isPlayable
        this.isFav = isFav
        this._item.value = container
    }

    fun handleClickListener(context: Context?, it: View) {
        item.value?.let { item ->
            val targetType = item.getFirstAction().targetType
            when {
                targetType == "WALL_PAGE" -> if (context is MainActivity) {
                    NavigationHelper.wallPageItemClicked(
                        item,
                        context,
                        forPage
                    )
                }
                targetType == "PAGE" && item.findContentSubtype() == "NETWORK" -> if (context is MainActivity) {
                    NavigationHelper.networkItemClicked(
                        item,
                        context,
                        forPage
                    )
                }
                else -> { //Go to details page

                    // Reuses the current play-button decision. A null value, meaning the mapping
                    // has not run, counts as not playable.
                    val fromPlayableEpgProgram = playButtonVisible.value == true

                    val isSearchProgram = rowContainerType == "ROW_SEARCH_PROGRAM"

                    // The index of the item's channel in channelNumbers is later used to read
                    // snapshot.channels, so the two lists must stay position-aligned.
                    val snapshot = epgRepository.currentEpgSnapshot.value as EpgSnapshot
                    val index =
                        snapshot.channelNumbers.indexOfFirst { it == item.findChannelId() }

                    if(rowContainerType == "ROW_ON_AIR_NOW") { //track 'on now' cell click
                        AnalyticsUtils.recordOnNow(item.metadata.extendedMetadata.dlum.umId, item.findTitle().formatForAdobe())
                    }

                    // A playable program outside search dispatches the live-program action only
                    // when its channel is in the snapshot. Otherwise the click does nothing.
                    if (fromPlayableEpgProgram && !isSearchProgram) {
                        if (index > -1) {
                            coreUseCase.onActionChange(
                                CoreViewModelAction.OnEpgLiveProgramClicked(
                                    item
                                )
                            )
                            core.analyticsManager.adobe.mediaAnalytics.isPlaybackInitiatedDirectlyFromSwimlane = true
                            core.analyticsManager.adobe.mediaAnalytics.swimlaneTitleMobile = rowMetaDataLabel
                        }
                    } else {
                        // The finding section stays Empty unless a playable search program with a
                        // known channel attaches a channel below.
                        var findingSection : FindingSection = FindingSection.Empty
                        val bundle = Bundle()
                        // The program is passed to the details screen as a JSON string under
                        // KEY_PROGRAM_STRING.
                        this@ProgramHolderViewModel.item.value?.let {
                            bundle.putString(
                                "KEY_PROGRAM_STRING",
                                sdk.json.encodeToString(
                                    Container.serializer(),
                                    it
                                )
                            )
                        }

                        if (fromPlayableEpgProgram && isSearchProgram) {
                            if (index > -1) {
                                bundle.putString(
                                    "KEY_CHANNEL_STRING",
                                    sdk.json.encodeToString(
                                        Container.serializer(),
                                        snapshot.channels[index]
                                    )
                                )
                                findingSection = FindingSection.Search
                            }
                        }

                        // Navigation happens before the analytics call, so the details screen
                        // opens even if recording is slow.
                        it.findNavController().navigate(R.id.action_to_detailsFragment, bundle)

                        val sCont = this@ProgramHolderViewModel.item.value!!

                        AnalyticsUtils.recordDetailsViewAnalytics(
                            sCont,
                            findingSection,
                            rowMetaDataLabel
                        )
                    }
                }
            }
        }
    }

    /**
     * Does nothing unless the context is MainActivity. It launches the bound item with an empty
     * parent Container and the "MASTER" mode, then flags that playback started from this swimlane.
     */
    fun launchPlayerHandleAnalytics(context: Context?) {
        if (context is MainActivity) {
            val leafCont = item.value!!
            context.performPlayerPreChecksAndLaunch(leafCont, Container(), "MASTER")
            core.analyticsManager.adobe.mediaAnalytics.isPlaybackInitiatedDirectlyFromSwimlane = true
            core.analyticsManager.adobe.mediaAnalytics.swimlaneTitleMobile = rowMetaDataLabel
        }
    }

    /**
     * TV show search results show the release year. Other items show the regional channel number
     * of the channel's first region, falling back to the raw channel id when the channel or region
     * is missing. postValue lets this be called off the main thread.
     */
    fun updateLiveProgramMiniTitle(rowContainerType: String, item: Container) {
        val mTitle = if (rowContainerType == "ROW_SEARCH_TV_SHOW") {
            item.metadata.year
        } else {
            val channel = getChannel(item)

            val region = channel?.findFirstRegionWithRegionId()

            region?.regionalChannelNumber?.toString() ?: item.findChannelId().toString()
        }
        miniTitle.postValue(mTitle)
    }

    /**
     * Fetches the page at the item's first action uri. For network items, it keeps only grid
     * layouts and, when the first grid has a retrieveItems uri, fetches that page instead. The
     * resulting container count becomes the label: 1 gives "1 " plus the singular title string, 3
     * gives "3 " plus the plural string, and 0 gives an empty label.
     */
    suspend fun updateNetWorkMiniTitle(item: Container) {
        var request = item.getFirstAction().uri

        var containers = sdk.forPage.getPage(request).value

        if (item.findContentSubtype() == "NETWORK") {
            // found networks, page two
            containers = containers.filter {
                it.layout == "grid"
            }

            val container = containers.firstOrNull()

            val uri = container?.retrieveItems?.uri

            uri?.let {
                request = it

                containers = sdk.forPage.getPage(request).value
            }
        }

        val mTitle = if (containers.size == 1) {
            "${containers.size} ${sdk.forStrings.title.get()}"
        } else if (containers.size > 1) {
            "${containers.size} ${sdk.forStrings.titles.get()}"
        } else {
            ""
        }
        miniTitle.postValue(mTitle)
    }

    /**
     * Items with episode info show season and episode, and everything else shows its title.
     */
    fun updateRecordingTitle(item: Container) {
        val title = if (item.hasEpisodeInfo()) {
            item.getSeasonAndEpisode()
        } else {
            item.findTitle()
        }
        miniTitle.postValue(title)
    }
}
