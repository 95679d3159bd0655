/*
 * Drives a search screen: a query starts two parallel repository fetches, one for movies and one
 * for TV shows, both filtered by a parental-control level taken from the app state and the current
 * account. The combined outcome is published as one of three view states through LiveData. A newer
 * query cancels the running search job, and a blank query cancels it and resets to the initial
 * state. Non-empty results schedule an analytics event after a delay, and a later result replaces
 * any event still pending. Title clicks read the current result state and navigate to a full list
 * screen, passing a parcelable query and type pair.
 */
package com.valmetro.mediaroom.tvx.ui.main.search

import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.valvovio.R
import com.valmetro.mediaroom.tvx.BaseViewModel
import com.valmetro.mediaroom.tvx.core.analytics.AnalyticsManager
import com.valmetro.mediaroom.tvx.profile.data.model.Account
import com.valmetro.mediaroom.tvx.profile.data.model.AccountType
import com.valmetro.mediaroom.tvx.profile.data.repository.UserProfileRepository
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.domain.AppStateProvider
import com.valmetro.mediaroom.tvx.sdk.domain.model.AppState
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings
import com.valmetro.mediaroom.tvx.ui.main.search.repository.SearchRepository
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SearchViewModel(
    val strings: Strings,
    private val repository: SearchRepository,
    private val analyticsManager: AnalyticsManager,
    private val userProfileRepository: UserProfileRepository,
    private val appStateProvider: AppStateProvider,
) : BaseViewModel() {

    companion object {
        private val NAME = SearchViewModel::class.java.simpleName
    }

    /**
     * Starts in SearchInitial, whose lastQuery is empty.
     */
    private val _viewState = MutableLiveData<SearchViewState>(SearchViewState.SearchInitial)
    val viewState: LiveData<SearchViewState> = _viewState

    private val _loading = MutableLiveData(false)
    val loading: LiveData<Boolean> = _loading

    private var searchJob: Job? = null
    private var analyticsJob: Job? = null

    private fun getCurrentUserProfile(): Account {
        return userProfileRepository.getCurrentAccount()
    }

    /**
     * In panic state the account's VOD level is always used. Otherwise Master gets 0, Standard
     * gets its level only when the parental PIN is enabled, and Kid always gets its level. For
     * example, a Standard account with the PIN disabled, outside panic, searches with level 0.
     */
    private fun getUserPcLevel(): Int {
        return if (isInPanic()) {
            getCurrentUserProfile().userPcLevelVod
        } else {
            when (getCurrentUserProfile().type) {
                is AccountType.Master -> 0
                is AccountType.Standard -> {
                    if (isParentalPinEnabled()) {
                        getCurrentUserProfile().userPcLevelVod
                    } else {
                        0
                    }
                }
                is AccountType.Kid -> getCurrentUserProfile().userPcLevelVod
            }
        }
    }

    private fun isInPanic(): Boolean {
        return appStateProvider.appState.value == AppState.Panic
    }

    private fun isParentalPinEnabled(): Boolean {
        return userProfileRepository.isParentalPinEnabled()
    }

    fun markSectionVisited() {
        analyticsManager.newRelic.onSectionOpened("Search")
    }

    /**
     * Does nothing unless the current state is SearchResult, so clicks before any results, or in
     * the no-result state, are ignored.
     */
    fun onMoviesTitleClicked() {
        (viewState.value as? SearchViewState.SearchResult)?.let {
            val data = SearchData(query = it.lastQuery, uaType = "MOVIE")
            val bundle = bundleOf(
                "KEY_FEED_NAME" to sdk.forStrings.parental_movies.get(),
                "KEY_SEARCH_QUERY" to data
            )
            navigate(BaseViewModel.NavigationEvent.ToId(R.id.action_to_viewAllFragment, bundle))
        }
    }

    fun onShowsTitleClicked() {
        (viewState.value as? SearchViewState.SearchResult)?.let {
            val data = SearchData(query = it.lastQuery, uaType = "TVSHOW")
            val bundle = bundleOf(
                "KEY_FEED_NAME" to sdk.forStrings.series.get(),
                "KEY_SEARCH_QUERY" to data
            )
            navigate(BaseViewModel.NavigationEvent.ToId(R.id.action_to_viewAllFragment, bundle))
        }
    }

    fun search(query: String) {
        if (query.isNotBlank()) {
            // Cancelling the earlier job keeps a slower previous query from writing its state over
            // the newer one.
            searchJob?.cancel()
            _loading.postValue(true)
            searchJob = viewModelScope.launch {
                // The level is read once per search, so both requests use the same filter.
                val filterPcLevel: Int = getUserPcLevel()
                // Movies and TV shows are fetched in parallel
                val requests = listOf(
                    async { repository.fetchSearchResult(query, "MOVIE", filterPcLevel = filterPcLevel) },
                    async { repository.fetchSearchResult(query, "TVSHOW", filterPcLevel = filterPcLevel) }
                )
                // awaitAll keeps the order of the list, so index 0 holds movies and index 1 holds
                // TV shows. If either fetch throws, awaitAll fails and the other request is
                // cancelled.
                val reqResults = requests.awaitAll()
                val movieResult = reqResults[0]
                val tvShowResult = reqResults[1]
                _loading.postValue(false)
                // The no-result state is chosen only when both lists are empty. One non-empty list
                // is enough to produce SearchResult.
                if (movieResult.value.isEmpty() && tvShowResult.value.isEmpty()) {
                    _viewState.value = (SearchViewState.SearchNoResult(query))
                } else {
                    // Analytics counts the items actually returned, while the state carries the
                    // response totals reported by each result object.
                    onSearchDoneAnalytics(query, movieResult.value.size + tvShowResult.value.size)
                    _viewState.value = SearchViewState.SearchResult(
                        query,
                        movieResult.value,
                        tvShowResult.value,
                        movieResult.response.resultObj.total,
                        tvShowResult.response.resultObj.total
                    )
                }
            }
        } else {
            // A blank query clears everything, including an in-flight search, so its results never
            // appear.
            searchJob?.cancel()
            _viewState.value = SearchViewState.SearchInitial
            _loading.postValue(false)
        }
    }

    private fun onSearchDoneAnalytics(queryText: String, numOfResults: Int) {
        if (queryText.isNotBlank()) {
            // Each new call cancels the pending report, so only a result that stands for two
            // seconds is sent. For example, results at 0s and 1s produce a single report for the
            // second query at about 3s.
            analyticsJob?.cancel()
            analyticsJob = viewModelScope.launch {
                delay(TimeUnit.SECONDS.toMillis(2L))
                analyticsManager.adobe.actions.onSearch(queryText, numOfResults)
            }
        }
    }

    /**
     * Only lastQuery changes, while the lists and totals stay the same, so later title clicks pass
     * the text currently typed. In the other states the value is reassigned unchanged.
     */
    fun setQuery(query: String) {
        _viewState.value = when (_viewState.value) {
            is SearchViewState.SearchResult -> {
                SearchViewState.SearchResult(
                    lastQuery = query,
                    movieResult = (_viewState.value as SearchViewState.SearchResult).movieResult,
                    tvShowResult = (_viewState.value as SearchViewState.SearchResult).tvShowResult,
                    totalMoviesCount = (_viewState.value as SearchViewState.SearchResult).totalMoviesCount,
                    totalTvShowsCount = (_viewState.value as SearchViewState.SearchResult).totalTvShowsCount,
                )
            }
            else -> _viewState.value
        }
    }

    /**
     * lastQuery is shared by every state so that click handlers and setQuery can read it without
     * knowing the subtype.
     */
    sealed class SearchViewState(open val lastQuery: String) {

        data class SearchResult(
            override val lastQuery: String,
            val movieResult: List<Container>,
            val tvShowResult: List<Container>,
            val totalMoviesCount: Int,
            val totalTvShowsCount: Int
        ) : SearchViewState(lastQuery)

        object SearchInitial : SearchViewState("")
        data class SearchNoResult(override val lastQuery: String) : SearchViewState(lastQuery)
    }
    /**
     * Carries the query and content type into the navigation bundle.
     */
    data class SearchData(
        val query: String,
        val uaType: String
    ) : Parcelable {

        /**
         * Fields must be read in the same order writeToParcel writes them. A null string fails the
         * non-null assertion and throws.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(query)
            parcel.writeString(uaType)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<SearchData> {
            override fun createFromParcel(parcel: Parcel): SearchData {
                return SearchData(parcel)
            }

            override fun newArray(size: Int): Array<SearchData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
