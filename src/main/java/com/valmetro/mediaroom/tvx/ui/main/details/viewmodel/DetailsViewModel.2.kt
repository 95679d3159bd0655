/*
 * Holds the state behind a details screen for one container and its channel. Most text fields are
 * derived from viewDetailsResult through LiveData map, so each ContainerDetails set there
 * refreshes the title, description, rating, air date and bookmark together, and only while they
 * are observed. The other fields are standalone holders that start with defaults: an empty
 * subtitle and showtime list, false loading and trailer flags, and zero seasons. The repositories,
 * use cases and managers come in through the constructor.
 */
package com.valmetro.mediaroom.tvx.ui.main.details.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.valmetro.mediaroom.tvx.BaseViewModel
import com.valmetro.mediaroom.tvx.compose.design.recording.RecordCtaType
import com.valmetro.mediaroom.tvx.compose.design.recording.RecordingButtonUiState
import com.valmetro.mediaroom.tvx.core.analytics.AnalyticsManager
import com.valmetro.mediaroom.tvx.core.domain.LookbackUseCase
import com.valmetro.mediaroom.tvx.core.repositories.details.DetailsRepository
import com.valmetro.mediaroom.tvx.sdk.SdkCache
import com.valmetro.mediaroom.tvx.sdk.channels.ChannelsRepository
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.ContainerDetails
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.User
import com.valmetro.mediaroom.tvx.sdk.domain.AppStateProvider
import com.valmetro.mediaroom.tvx.sdk.epg.EpgRepository
import com.valmetro.mediaroom.tvx.sdk.helper.FeatureEnabler
import com.valmetro.mediaroom.tvx.sdk.helper.extensions.getRatingYearGenresDurationString
import com.valmetro.mediaroom.tvx.sdk.strings.StringsDelegate
import com.valmetro.mediaroom.tvx.shared.recordings.domain.repository.RecordingsRepository
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.PrimaryCTA
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.SecondaryCTA
import com.valmetro.mediaroom.tvx.ui.main.details.EpisodeItem
import com.valmetro.mediaroom.tvx.ui.main.details.domain.DetailsRecordingUseCase
import com.valmetro.mediaroom.tvx.ui.main.details.domain.ShowtimeUseCase
import com.valmetro.mediaroom.tvx.ui.main.details.models.DetailsRecordingState
import com.valmetro.mediaroom.tvx.ui.main.details.models.RottenTomatoesModel
import com.valmetro.mediaroom.tvx.ui.main.details.models.ShowtimeUiItem
import com.valmetro.mediaroom.tvx.ui.main.recordings.RecordingState
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The constructor params without private, such as strings, user, repository and featureEnabler,
 * stay readable from outside the view model.
 */
class DetailsViewModel(
    val forContainer: Container,
    val forChannel: Container,
    val strings: StringsDelegate,
    val user: User,
    private val sdkCache: SdkCache,
    private val channels: ChannelsRepository,
    private val analyticsManager: AnalyticsManager,
    val repository: DetailsRepository,
    private val recordingsRepository: RecordingsRepository,
    val featureEnabler: FeatureEnabler,
    private val appStateProvider: AppStateProvider,
    private val showtimeUseCase: ShowtimeUseCase,
    private val showtimeMapper: ShowtimeMapper,
    private val lookbackUseCase: LookbackUseCase,
    private val recordingUseCase: DetailsRecordingUseCase,
    val epgRepository: EpgRepository,
) : BaseViewModel() {

    /**
     * Being lateinit, reading this before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewDetails: ContainerDetails

    /**
     * This is the single source for every map-derived field below; until it holds a value, none of
     * them emits.
     */
    private val viewDetailsResult: MutableLiveData<ContainerDetails> = MutableLiveData()

    private val episodesAndSeasonsSubtitle = MutableLiveData("")

    /**
     * Unlike the LiveData fields, a StateFlow always has a value, so collectors get the empty list
     * at once.
     */
    private val showtimeItems = MutableStateFlow(emptyList<ShowtimeUiItem>())


    /**
     * Movies and other content choose the title and channel tag in opposite order of preference.
     */
    private val title = viewDetailsResult.map { result ->
        if (result.isMovie) {
            // A movie with an empty content title and channelTag "X" shows "X".
            result.content.title.ifEmpty { result.channelTag }
        } else {
            // A non-movie with an empty channelTag and content title "Y" shows "Y".
            result.channelTag.ifEmpty { result.content.title }
        }
    }


    /**
     * The short description is used only when the long one is an empty string.
     */
    private val longDescription = viewDetailsResult.map {
        it.content.longDescription.ifEmpty {
            it.content.shortDescription
        }
    }


    private val rottenTomatoes = viewDetailsResult.map {
        // The critic score is used unless it is blank, and then the audience score is used; this
        // value only decides whether a model is built.
        val rottenTomatoesRating = it.content.rottenTomatoes.ifBlank { it.content.rottenTomatoesAudience }
        val rottenTomatoesLink: String = it.content.rottenTomatoesLink
        // A model is built only when a score and the link are both non-blank. Critic "" with
        // audience "85%" still builds one, carrying the raw "" and "85%".
        if (rottenTomatoesRating.isNotBlank() && rottenTomatoesLink.isNotBlank()) {
            RottenTomatoesModel(
                it.content.rottenTomatoes,
                it.content.rottenTomatoesAudience,
                it.content.rottenTomatoesLink
            )
        } else {
            // With no score or no link, null is emitted.
            null
        }
    }

    private val originalAiringDate = viewDetailsResult.map {
        it.content.originalAirDate
    }

    /**
     * This is seeded once from user.isLoggedIn() when the view model is created; later login
     * changes do not reach it by themselves.
     */
    private val loggedIn: MutableLiveData<Boolean> = MutableLiveData(user.isLoggedIn())


    private val currentBookmark = viewDetailsResult.map {
        it.content.currentBookmark
    }


    private val _loading = MutableLiveData(false)

    private val trailerEnabled: MutableLiveData<Boolean> = MutableLiveData(false)

    private val seasonsCount = MutableLiveData(0)

    /**
     * This is computed once at construction and is true when either flag is set.
     */
    private val enableEpisodeUi = isEpisode || isLiveEpisode
}
