/*
 * A view model for a details screen that keeps a content container, a channel container, string
 * lookup, the user, cache, repositories, a feature switch and a lookback use case, and exposes
 * screen state as StateFlow and LiveData holders. The flows start as empty lists and the LiveData
 * holders start with no value.
 */
package com.valmetro.mediaroom.tvx.ui.main.details.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.valmetro.mediaroom.tvx.AnalyticsUtils
import com.valmetro.mediaroom.tvx.BaseViewModel
import com.valmetro.mediaroom.tvx.core.CoreViewModelAction
import com.valmetro.mediaroom.tvx.core.domain.LookbackUseCase
import com.valmetro.mediaroom.tvx.core.repositories.details.DetailsRepository
import com.valmetro.mediaroom.tvx.sdk.SdkCache
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.ContainerDetails
import com.valmetro.mediaroom.tvx.sdk.data.entity.Language
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.User
import com.valmetro.mediaroom.tvx.sdk.helper.FeatureEnabler
import com.valmetro.mediaroom.tvx.sdk.helper.extensions.getDateFormattedMMMddYYYY
import com.valmetro.mediaroom.tvx.sdk.helper.extensions.getTimeFormatted
import com.valmetro.mediaroom.tvx.sdk.strings.StringsDelegate
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording
import com.valmetro.mediaroom.tvx.shared.recordings.domain.repository.RecordingsRepository
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem
import com.valmetro.mediaroom.tvx.ui.main.details.EpisodeItem
import com.valmetro.mediaroom.tvx.ui.main.details.models.ShowtimeUiItem
import com.valmetro.mediaroom.tvx.ui.main.recordings.RecordingState
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DetailsViewModel(
    private val forContainer: Container,
    private val forChannel: Container,
    private val strings: StringsDelegate,
    private val user: User,
    private val sdkCache: SdkCache,
    private val repository: DetailsRepository,
    private val recordingsRepository: RecordingsRepository,
    private val featureEnabler: FeatureEnabler,
    private val lookbackUseCase: LookbackUseCase
) : BaseViewModel() {

    /**
     * lateinit, so it must be assigned before its first read; an earlier read throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewDetails: ContainerDetails


    /**
     * A StateFlow always holds a value, so collectors get this empty list at once. Because it is
     * public and mutable, any holder of the view model can replace the list.
     */
    val showtimeItems = MutableStateFlow<List<ShowtimeUiItem>>(emptyList())

    /**
     * Typed as read-only LiveData but backed by MutableLiveData, so outside code cannot set it
     * through this type; until it is set, its value is null.
     */
    val title: LiveData<String> = MutableLiveData()

    val actionButtonCTA = MutableLiveData<ValmetroListViewItem.PrimaryCTA>()

    val playLiveButtonCTA = MutableLiveData<ValmetroListViewItem.PrimaryCTA>()

    private val _restartButtonText = MutableLiveData<String>()

    /**
     * Has no initial value, so the loading state reads as null, neither true nor false, until it
     * is first set.
     */
    private val _loading = MutableLiveData<Boolean>()

    private val _episodesUIItems = MutableStateFlow<List<EpisodeItem>>(emptyList())

    val currentSeasonText = MutableLiveData<String>()

}
