/*
 * Supplies a "view all" screen with containers from one of three sources, chosen once in init from
 * the action URI and search data. The favorites tray collects the SDK cache and posts it to
 * containersList. A search builds a paged stream from the query. Every other list becomes a paged
 * stream that is rebuilt whenever fetchFilteredItems puts a new QueryData into queryDataFlow.
 * Every source reports its size through setTotalCount, and the filter, sort and pagination flags
 * are read once from the parent container's metadata.
 */
package com.valmetro.mediaroom.tvx.ui.main.viewall

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.valmetro.mediaroom.tvx.BaseViewModel
import com.valmetro.mediaroom.tvx.core.analytics.AnalyticsManager
import com.valmetro.mediaroom.tvx.sdk.Sdk
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.User
import com.valmetro.mediaroom.tvx.ui.main.search.SearchViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest

class ViewAllViewModel(
    private var containers: List<Container>,
    parentContainer: Container?,
    private val actionUri: String,
    searchData: SearchViewModel.SearchData?,
    disableFilter: Boolean?,
    private val analyticsManager: AnalyticsManager,
    val sdk: Sdk
) : BaseViewModel() {
    private val _containersList: MutableLiveData<List<Container>> = MutableLiveData(containers)
    val containersList: LiveData<List<Container>> = _containersList

    private val _totalCount: MutableLiveData<Int> = MutableLiveData()
    val totalCount: LiveData<Int> = _totalCount

    /**
     * A NETWORK parent needs non-empty category filter values; any other parent needs metadata
     * filters. disableFilter set to true turns filtering off in both cases.
     */
    val filterEnabled = when {
        parentContainer?.metadata?.contentSubtype == "NETWORK" -> {
            parentContainer
                .metadata
                ?.extendedMetadata
                ?.categoryFilter?.values?.isNullOrEmpty() == false && disableFilter != true
        }
        else -> {
            !parentContainer?.metadata?.filters(sdk.json).isNullOrEmpty() && disableFilter != true
        }
    }

    val sortEnabled =
        !parentContainer?.metadata?.sort(sdk.json).isNullOrEmpty() && disableFilter != true

    val networkLogoUrl = parentContainer?.metadata?.extendedMetadata?.source?.image43

    /**
     * The favorites tray is never paged, even with a non-empty URI, while any search data turns
     * paging on.
     */
    val paginationEnabled = (actionUri.isNotEmpty() && !actionUri.contains("TRAY/USER/FAVORITES"))
            || searchData != null

    private val queryDataFlow = MutableStateFlow(QueryData())

    /**
     * Stays null for the favorites tray, which delivers its items through containersList instead.
     */
    var contentData: Flow<PagingData<Container>>? = null
        private set

    init {
        when {
            actionUri.contains("TRAY/USER/FAVORITES") -> {
                observeFavourites()
            }
            // The cast throws if the cached user value is not a User.
            searchData != null -> contentData =
                sdk.forPagedSearch.fetchAll(
                    sdk.cache.user.value as User,
                    searchData.query,
                    searchData.uaType
                ) {
                    setTotalCount(it)
                }.cachedIn(viewModelScope)
            else ->
                contentData = queryDataFlow.flatMapLatest { queryData ->
                    sdk.forViewAll.fetchAll(
                        combineSortFilterQuery(queryData),
                        queryData.packageTypes
                    ) {
                        // A reported count of 0 falls back to the number of preloaded containers
                        if (it == 0){
                            setTotalCount(containers.count())
                        }else{
                            setTotalCount(it)
                        }
                    }
                }.cachedIn(viewModelScope)
        }
    }

    /**
     * With an empty filterQuery and a sortQuery of "&s=1", the result is actionUri + "&s=1". A
     * non-empty filterQuery replaces actionUri entirely.
     */
    private fun combineSortFilterQuery(queryData: QueryData) =
        if (queryData.filterQuery.isEmpty()) actionUri + queryData.sortQuery
        else queryData.filterQuery + queryData.sortQuery

    private fun observeFavourites() {
        // Runs on IO, so results go out with postValue.
        viewModelScope.launch(Dispatchers.IO) {
            sdk.cache.userFavorites.collect {
                containers = it.orEmpty()
                _containersList.postValue(containers)
                setTotalCount(containers.count())
            }
        }
    }

    /**
     * Negative counts are dropped, so the last posted total stays.
     */
    private fun setTotalCount(count: Int) {
        if (count >= 0) {
            _totalCount.postValue(count)
        }
    }

    /**
     * Only the default branch observes this flow. flatMapLatest cancels the previous paging
     * stream, and a value equal to the current one emits nothing.
     */
    fun fetchFilteredItems(queryData: QueryData) {
        queryDataFlow.value = queryData
    }

    fun markSectionVisited() {
        analyticsManager.newRelic.onSectionOpened("All")
    }
}
