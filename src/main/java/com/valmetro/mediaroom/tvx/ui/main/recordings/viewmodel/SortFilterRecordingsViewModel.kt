/*
 * Backs a picker that shows either recording sort options or recording filter options, depending
 * on isSortOption. Each option row carries a click callback that routes back into sortItemSelected
 * or filterSelected. Those methods store the choice, rebuild the option list with the new row
 * marked, and post both a fresh SortOptionAdapter and the chosen option to LiveData for observers.
 */
package com.valmetro.mediaroom.tvx.ui.main.recordings.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valmetro.mediaroom.tvx.sdk.strings.StringsDelegate
import com.valmetro.mediaroom.tvx.ui.main.sortfilter.FilterOption
import com.valmetro.mediaroom.tvx.ui.main.sortfilter.SortOption
import com.valmetro.mediaroom.tvx.ui.main.sortfilter.SortOptionAdapter

class SortFilterRecordingsViewModel(private val strings: StringsDelegate, private val isSortOption: Boolean, private val isScheduledView: Boolean, selectedSort: SortOption? = null, selectedFilter:FilterOption? = null) : ViewModel() {
    /**
     * Fallback sort when none is passed in, built already marked as selected; the !! throws if the
     * row callback ever hands back null.
     */
    private val defaultSortOption = SortOption.NewestFirst(strings.getString("newest_first"),true) {
        sortItemSelected(it!!)
    }

    private val defaultFilterOption = FilterOption.All(strings.getString("all"), strings.getString("all_recordings"), true) {
        filterSelected(it!!)
    }

    /**
     * A null constructor argument falls back to the default, so the selection is never null.
     */
    private var selectedSortOption: SortOption = if(selectedSort == null) defaultSortOption else selectedSort

    private var selectedFilterOption: FilterOption = if(selectedFilter == null ) defaultFilterOption else selectedFilter

    /**
     * Seeded with the starting selection so an observer gets a value as soon as it subscribes.
     */
    private val selectedSortOptionData = MutableLiveData<SortOption>(this.selectedSortOption)

    private val selectedFilterData = MutableLiveData<FilterOption>(this.selectedFilterOption)

    private val adapter = MutableLiveData<SortOptionAdapter>()

    init {
        // Runs after the properties above are set, because updateList reads strings and the
        // current selections.
        updateList()
    }

    /**
     * Stores the choice before rebuilding, so the rebuilt list marks the row the user just picked.
     */
    private fun filterSelected(it: FilterOption) {
        selectedFilterOption = it
        updateFilterOptionsList(it)
        selectedFilterData.postValue(it)
    }

    private fun getFilterOptionsList(filterOption: FilterOption): List<FilterOption> {
        val list = ArrayList<FilterOption>()
        list.add(
            FilterOption.All(strings.getString("all"), strings.getString("all_recordings"),filterOption.title == strings.getString("all")) {
                filterSelected(it!!)
            }
        )

        list.add(
            FilterOption.TVShows(strings.getString("search_result_tv_shows"), strings.getString("filter_all_tvshows"),filterOption.title == strings.getString("search_result_tv_shows")) {
                filterSelected(it!!)
            }
        )

        list.add(
            FilterOption.Movies(strings.getString("search_result_movies"), strings.getString("filter_all_movies"),filterOption.title == strings.getString("search_result_movies")) {
                filterSelected(it!!)
            }
        )

        return list
    }
    /**
     * The strings parameter shadows the property of the same name; every caller here passes the
     * property itself.
     */
    private fun getSortOptionsList(strings: StringsDelegate, selectedSortOption: SortOption): List<SortOption> {
        val list = ArrayList<SortOption>()
        list.add(SortOption.AZ(
            strings.getString("alphabetical"),
            selectedSortOption.title == strings.getString("alphabetical")
        ) {
            sortItemSelected(it!!)
        })

        list.add(SortOption.ZA(
            strings.getString("alphabetical_reverse"),
            selectedSortOption.title == strings.getString("alphabetical_reverse")
        ) {
            sortItemSelected(it!!)
        })

        list.add(SortOption.NewestFirst(
            strings.getString("newest_first"),
            selectedSortOption.title == strings.getString("newest_first")
        ) {
            sortItemSelected(it!!)
        })

        list.add(SortOption.OldestFirst(
            strings.getString("oldest_first"),
            selectedSortOption.title == strings.getString("oldest_first")
        ) {
            sortItemSelected(it!!)
        })

        return list
    }

    private fun sortItemSelected(option: SortOption){
        selectedSortOption = option
        updateSortOptionsList(strings, option)
        // postValue delivers on the main thread later, and several posts before delivery keep only
        // the latest option.
        selectedSortOptionData.postValue(option)
    }

    private fun updateFilterOptionsList(option: FilterOption){
        // Posts a new adapter each time rather than updating the existing one, so observers must
        // rebind to it.
        adapter.postValue(SortOptionAdapter().also {
            it.submitList(getFilterOptionsList(option))
        })
    }

    private fun updateList(){
        // Only one kind of list is shown per instance, chosen once at construction.
        val list = if(isSortOption) getSortOptionsList(strings, selectedSortOption)
        else getFilterOptionsList(selectedFilterOption)
        adapter.postValue(SortOptionAdapter().also {
            it.submitList(list)
        })
    }
    private fun updateSortOptionsList(strings: StringsDelegate, selectedSortOption: SortOption){
        adapter.postValue(SortOptionAdapter().also {
            it.submitList(getSortOptionsList(strings, selectedSortOption))
        })
    }

    /**
     * Returned as MutableLiveData, so callers can also post values into it directly.
     */
    fun getSelectedSortOptionData():MutableLiveData<SortOption>{
        return selectedSortOptionData
    }

    fun getAdapter(): MutableLiveData<SortOptionAdapter> {
        return adapter
    }

    fun getSelectedFilterData():MutableLiveData<FilterOption>{
        return selectedFilterData
    }
}
