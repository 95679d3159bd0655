/*
 * Shows a list of recorded or scheduled recordings with a user-chosen filter and sort order, and
 * publishes it as UI state. The constructor starts collecting the repository flow for the given
 * position. Each emission is kept unfiltered in originalRecordingsList and then filtered and
 * sorted with the current choices. The filterList and sortList callbacks store the new choice and
 * re-derive the list from that kept copy, so they work whether or not data has arrived. The state
 * is Loading until the first emission, then Empty or a Success list headed by a filters item.
 */
package com.valmetro.mediaroom.tvx.ui.main.recordings.viewmodel

import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import com.valvovio.R
import com.valmetro.mediaroom.tvx.BaseViewModel
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.User
import com.valmetro.mediaroom.tvx.sdk.helper.FeatureEnabler
import com.valmetro.mediaroom.tvx.sdk.strings.StringsDelegate
import com.valmetro.mediaroom.tvx.shared.recordings.hasSingleEpisode
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.EpisodeRecording
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.MovieRecording
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SeriesRecording
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording
import com.valmetro.mediaroom.tvx.shared.recordings.domain.repository.RecordingsRepository
import com.valmetro.mediaroom.tvx.ui.main.recordings.models.RecordingUiItem
import com.valmetro.mediaroom.tvx.ui.main.recordings.models.RecordingsUiState
import com.valmetro.mediaroom.tvx.ui.main.sortfilter.FilterCallback
import com.valmetro.mediaroom.tvx.ui.main.sortfilter.FilterOption
import com.valmetro.mediaroom.tvx.ui.main.sortfilter.SortCallback
import com.valmetro.mediaroom.tvx.ui.main.sortfilter.SortOption
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class BrowseRecordingsViewModel(
    private val repository: RecordingsRepository,
    val strings: StringsDelegate,
    val user: User,
    private val type: RecordingsPosition,
    private val featureEnabler: FeatureEnabler
) : BaseViewModel(), SortCallback,
    FilterCallback {

    /**
     * Drives the header's filter highlight and is false for All, so choosing All counts as no
     * filter.
     */
    private var filterApplied = false
    var selectedFilter: FilterOption? = null
    /**
     * False while the sort is NewestFirst, the default, so only a non-default order is
     * highlighted.
     */
    private var sortApplied = false

    var selectedSortOption: SortOption = SortOption.NewestFirst(strings.getString("newest_first"),
        true) { }

    private val _uiState = MutableStateFlow<RecordingsUiState>(RecordingsUiState.Loading)
    val uiState: StateFlow<RecordingsUiState> = _uiState.asStateFlow()

    /**
     * Latest unfiltered emission; every filter or sort change starts again from this list, so
     * earlier filtering never compounds.
     */
    var originalRecordingsList: List<SingleRecording> = listOf()

    /**
     * Runs during construction, so the first emission uses a null filter, which keeps every item,
     * and the NewestFirst default.
     */
    init {
        fetchRecordingList()
    }

    private fun emitVmUiState(uiState: RecordingsUiState) {
        _uiState.value = uiState
    }

    private fun fetchRecordingList() {
        // Recorded and scheduled lists come from separate repository flows; the position is fixed
        // for the lifetime of the view model.
        val flow: Flow<List<SingleRecording>> = when (type) {
            RecordingsPosition.RECORDED -> repository.fetchRecordedList()
            RecordingsPosition.SCHEDULED -> repository.fetchScheduledList()
        }
        // Collection lives as long as viewModelScope, so each later emission replaces the stored
        // list and re-applies the current filter and sort.
        viewModelScope.launch {
            flow.collect {
                originalRecordingsList = it
                updateRecordingsUiState(
                    it.filterList(selectedFilter)
                        .sortList(selectedSortOption)
                )
            }
        }
    }

    /**
     * The count is the size of the filtered list, so three movies under the Movies filter give the
     * movies label followed by " (3)".
     */
    private fun getFilterTitle(listSize: Int): String {
        return when (selectedFilter) {
            is FilterOption.Movies -> strings.getString("filter_all_movies")
            is FilterOption.TVShows -> strings.getString("filter_all_tvshows")
            is FilterOption.All,
            null -> when (type) {
                RecordingsPosition.RECORDED -> strings.getString("all_recordings")
                RecordingsPosition.SCHEDULED -> strings.getString("all_scheduled")
            }
        } + " ($listSize)"
    }

    // A series with a single episode is sorted by that episode's subtitle
    private fun getSortByTitleSelector(recording: SingleRecording): String? {
        if (recording is SeriesRecording && recording.hasSingleEpisode()) {
            return recording.episodes.first().subTitle
        }
        // Nulls returned here sort before any text under compareBy, and after all text under
        // compareByDescending.
        return if (recording is EpisodeRecording) recording.subTitle else recording.title
    }

    /**
     * Empty is used only when the source itself has no items; a filter that removes everything
     * still gives Success with a header showing (0), so the filter stays reachable.
     */
    private fun updateRecordingsUiState(list: List<SingleRecording>) {
        emitVmUiState(
            if (list.isEmpty() && originalRecordingsList.isEmpty()) {
                RecordingsUiState.Empty
            } else {
                RecordingsUiState.Success(
                    mutableListOf<RecordingUiItem>().apply {
                        // The header is always the first item, and the recordings follow in sorted
                        // order.
                        add(
                            RecordingUiItem.FiltersItem(
                                title = getFilterTitle(list.size),
                                filterEnabled = filterApplied,
                                sortEnabled = sortApplied
                            )
                        )
                        addAll(list.map { RecordingUiItem.RecordingItem(it) })
                    }
                )
            }
        )
    }

    fun filterList(filter: FilterOption) {
        selectedFilter = filter
        filterApplied = filter !is FilterOption.All
        updateRecordingsUiState(
            originalRecordingsList.filterList(selectedFilter)
                .sortList(selectedSortOption)
        )
    }

    fun isCloudPvrEnabled(): Boolean {
        return featureEnabler.cloudPvrEnabled
    }

    /**
     * Opens the same destination as onSort; keySort false tells it to show filters, and the
     * current choices are passed so they can be preselected.
     */
    override fun onFilter() {
        navigate(
            NavigationEvent.ToId(
                id = R.id.action_to_sortFilterFragment,
                args = bundleOf(
                    "keySort" to false,
                    "keySelectedFilter" to selectedFilter,
                    "keySelectedSortOrder" to selectedSortOption,
                    "keyScheduled" to (type == RecordingsPosition.SCHEDULED)
                )
            )
        )
    }

    override fun onSort() {
        navigate(
            NavigationEvent.ToId(
                id = R.id.action_to_sortFilterFragment,
                args = bundleOf(
                    "keySort" to true,
                    "keySelectedSortOrder" to selectedSortOption,
                    "keySelectedFilter" to selectedFilter,
                    "keyScheduled" to (type == RecordingsPosition.SCHEDULED)
                )
            )
        )
    }

    fun sortList(sortOption: SortOption) {
        selectedSortOption = sortOption
        // The list is rebuilt from the stored source with the current filter, so the new sort
        // never builds on an earlier sorted copy.
        sortApplied = sortOption !is SortOption.NewestFirst
        updateRecordingsUiState(
            if (filterApplied) {
                originalRecordingsList.filterList(selectedFilter)
                    .sortList(sortOption)
            } else {
                originalRecordingsList.sortList(sortOption)
            }
        )
    }

    /**
     * A null filter and All both return the receiver unchanged; TVShows keeps both whole series
     * and single episodes.
     */
    private fun List<SingleRecording>.filterList(filter: FilterOption?): List<SingleRecording> {
        return when (filter) {
            null -> {
                this
            }
            is FilterOption.All -> {
                this
            }
            is FilterOption.Movies -> {
                filterIsInstance<MovieRecording>()
            }
            is FilterOption.TVShows -> {
                this.filter { it is SeriesRecording || it is EpisodeRecording }
            }
        }
    }

    private fun List<SingleRecording>.sortList(sortOption: SortOption?): List<SingleRecording> {
        if (sortOption == null) return this
        return when (sortOption) {
            is SortOption.AZ -> {
                sortedWith(compareBy { getSortByTitleSelector(it) })
            }
            is SortOption.ZA -> {
                sortedWith(compareByDescending { getSortByTitleSelector(it) })
            }
            is SortOption.NewestFirst -> {
                // For scheduled items, NewestFirst puts the earliest start time first, so the next
                // upcoming recording leads; OldestFirst reverses this in the same way.
                if (type == RecordingsPosition.RECORDED) {
                    sortedWith(
                        compareByDescending { it.programStartTime }
                    )
                } else {
                    sortedWith(compareBy { it.programStartTime })
                }
            }
            is SortOption.OldestFirst -> {
                if (type == RecordingsPosition.RECORDED) {
                    sortedWith(compareBy { it.programStartTime })
                } else {
                    sortedWith(compareByDescending { it.programStartTime })
                }
            }
        }
    }


}
