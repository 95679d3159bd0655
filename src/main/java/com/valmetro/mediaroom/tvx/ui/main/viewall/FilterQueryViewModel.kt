package com.valmetro.mediaroom.tvx.ui.main.viewall

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valmetro.mediaroom.tvx.core.analytics.AnalyticsManager
import com.valmetro.mediaroom.tvx.core.core
import com.valmetro.mediaroom.tvx.sdk.data.entity.Filter
import com.valmetro.mediaroom.tvx.sdk.data.entity.FilterGroup
import com.valmetro.mediaroom.tvx.sdk.data.entity.Language

class FilterQueryViewModel(
    filterOptions: List<FilterGroup>?, sortOptions: List<FilterGroup>?,
    private val userLanguage: Language
) : ViewModel(), SelectionChangeListener {
    /**
     * Must be set to the open panel before onCancel, resetFilter or selectionUpdated runs, because
     * each of them acts only on this case.
     */
    var currentCase = QueryCase.FILTER
    val selectedFilterItems =
        mutableMapOf<AdapterFilter.Section, AdapterFilter.SectionItem>()
    val selectedSortItems =
        mutableMapOf<AdapterFilter.Section, AdapterFilter.SectionItem>()

    var itemsMap = mapOf<AdapterFilter.Section, List<AdapterFilter.SectionItem>>()
        private set
    var sortItemsMap = mapOf<AdapterFilter.Section, List<AdapterFilter.SectionItem>>()
        private set

    private val _sortFiltersQuery = MutableLiveData<QueryData>()
    val sortFiltersQuery = _sortFiltersQuery as LiveData<QueryData>

    private val _filterApplied = MutableLiveData(false)
    val filterApplied = _filterApplied as LiveData<Boolean>

    private val _sortApplied = MutableLiveData(false)
    val sortApplied = _sortApplied as LiveData<Boolean>
    /**
     * Lazy, so core is first read when the first confirmed filter is reported.
     */
    private val analyticsManager: AnalyticsManager by lazy { core.analyticsManager }
    private val defaultFilterList = mutableListOf<Filter>()
    private val defaultSortList = mutableListOf<Filter>()
    private val cachedFilterItems =
        mutableMapOf<AdapterFilter.Section, AdapterFilter.SectionItem>()

    //we compare default selection defined (here) against user selection to understand if there was
    //any change so that we can enable or reset any filter
    init {
        // Null or empty options leave the map and defaults empty, so any non-empty selection then
        // counts as non-default.
        filterOptions?.takeIf { it.isNotEmpty() }?.let {
            itemsMap = loadItems(it)
            saveDefaultFilters(it)
        }
        sortOptions?.takeIf { it.isNotEmpty() }?.let {
            sortItemsMap = loadItems(it)
            saveDefaultSort(it)
        }
    }

    /**
     * compare default selection defined by default against user selection
     *
     * @return true if user selection is empty or matches the default selection. False if not
     */
    private fun areDefaultSelection(
        selection: Map<AdapterFilter.Section, AdapterFilter.SectionItem>,
        defaultList: MutableList<Filter>
    ): Boolean {
        // An empty selection counts as default. Otherwise every selected item must match some
        // default on both label and value.
        selection.takeIf { it.isNotEmpty() }?.let {
            for (e in selection) {
                if (defaultList.firstOrNull { f -> f.label == e.value.itemName && f.value == e.value.filterQueryValue } == null) {
                    return false
                }
            }
        }
        return true
    }

    private fun getFilterQuery(
        selectedItems: Map<AdapterFilter.Section, AdapterFilter.SectionItem>,
        selectedSortItems: Map<AdapterFilter.Section, AdapterFilter.SectionItem>
    ): QueryData {
        var filterQueryValue = ""
        val packageTypes = mutableListOf<String>()

        // Keys match by substring, and only the first matching section counts. Values are joined
        // with no separator in genre, language, category order. For example, "X" and "Y" give
        // "XY".
        filterQueryValue += selectedItems.filterKeys { key -> key.key.contains("genre") }
            .values.firstOrNull()?.filterQueryValue ?: ""

        filterQueryValue += selectedItems.filterKeys { key -> key.key.contains("language") }
            .values.firstOrNull()?.filterQueryValue ?: ""

        filterQueryValue += selectedItems.filterKeys { key -> key.key.contains("filter_category") }
            .values.firstOrNull()?.filterQueryValue ?: ""

        val pkgFilter = selectedItems.filterKeys { key -> key.key.contains("content") }
            .values.firstOrNull()?.filterQueryValue ?: ""

        // Only "subscribed" adds these package types. Any other value, or no content section,
        // leaves the list empty.
        if (pkgFilter == "subscribed") {
            packageTypes.add("RVOD")
            packageTypes.add("SVOD")
            packageTypes.add("TVOD")
        }

        return QueryData(
            filterQuery = filterQueryValue,
            sortQuery = selectedSortItems.values.firstOrNull()?.filterQueryValue ?: "",
            packageTypes = packageTypes
        )
    }

    /**
     * Convert filter groups to the format required by the ui
     *
     * @param filters object with data required to populate filters
     *
     * @return map of section - items required by Filter/Sort ui
     */
    private fun loadItems(filters: List<FilterGroup>) =
        mutableMapOf<AdapterFilter.Section, List<AdapterFilter.SectionItem>>().apply {
            for (filter in filters) {
                // Labels are localized here once, at construction.
                val section = AdapterFilter.Section(
                    key = filter.key,
                    filterName = if (userLanguage.isFrench())
                        filter.label_FRA
                    else filter.label
                )
                val items = filter.values
                    .map {
                        AdapterFilter.SectionItem(
                            if (userLanguage.isFrench())
                                it.label_FRA
                            else it.label,
                            it.value
                        )
                    }
                put(section, items)
            }
        }

    private fun markFilterItems(values: MutableCollection<AdapterFilter.SectionItem>) {
        val filterValue =
            values.joinToString(",") { i -> i.itemName }
        analyticsManager.newRelic.onViewAllFilter(filterValue)

        val contentType = values.firstOrNull {
            it.filterQueryValue.contains("filter_genres", true)
        }
        val language = values.firstOrNull {
            it.filterQueryValue.contains("filter_language", true)
        }
        // Null when no selected value contains "all", ignoring case. The first argument below is
        // then true.
        val isDefaultSelection = values.firstOrNull {
            it.filterQueryValue.contains("all", true)
        }

        analyticsManager.adobe.actions.viewAllFilterChanged(
            isDefaultSelection == null,
            contentType?.itemName ?: "all", language?.itemName ?: "all"
        )
    }

    /**
     * Save first filter item of each group as the default values
     */
    private fun saveDefaultFilters(filters: List<FilterGroup>) {
        // The first value of each group is its default. A group with no values adds no default.
        for (filter in filters) {
            filter.values.firstOrNull()?.let {
                defaultFilterList.add(it)
            }
        }
    }

    /**
     * Save first sort item of each group as the default values
     */
    private fun saveDefaultSort(sortOptions: List<FilterGroup>) {
        for (sort in sortOptions) {
            sort.values.firstOrNull()?.let {
                defaultSortList.add(it)
            }
        }
    }

    /**
     * Load selection - processed and selected items have the same structure - store current filter
     * the same selection is used for tracking filter update if user later cancel its selection and
     * close the pop up view
     *
     * @param from selection store/ to load
     * @param isFilter true if the selection is made from Filter, false if from Sort
     */
    fun loadSelection(
        from: Map<AdapterFilter.Section, AdapterFilter.SectionItem>,
        isFilter: Boolean
    ) {
        if (isFilter) {
            // Once a filter is confirmed, a later cancel cannot restore the selection made before
            // a reset.
            cachedFilterItems.clear()// the selection is confirmed, so the cache is discarded
            selectedFilterItems.clear()
            selectedFilterItems.putAll(from)

            // Only filter confirmations are reported to analytics. Sort confirmations are not.
            markFilterItems(selectedFilterItems.values)
        } else {
            selectedSortItems.clear()
            selectedSortItems.putAll(from)
        }
        // Emitted after either confirmation and always combines both current selections. postValue
        // allows calls from any thread.
        _sortFiltersQuery.postValue(
            getFilterQuery(
                selectedFilterItems,
                selectedSortItems
            )
        )
    }

    /**
     * Handles cancel selection button - if user has selected any filter and then cancel - restore
     * the cached data and enable any filter accordingly
     */
    fun onCancel() {
        when (currentCase) {
            QueryCase.FILTER -> {
                // Restores only when a reset filled the cache, so cancelling after a reset brings
                // back the earlier selection.
                cachedFilterItems.takeIf { it.isNotEmpty() }?.let {
                    selectedFilterItems.clear()
                    selectedFilterItems.putAll(it)
                    cachedFilterItems.clear()
                }
                _filterApplied.postValue(
                    !areDefaultSelection(
                        selectedFilterItems,
                        defaultFilterList
                    )
                )
            }
            QueryCase.SORT -> {
                _sortApplied.postValue(
                    !areDefaultSelection(
                        selectedSortItems,
                        defaultSortList
                    )
                )
            }
        }
    }

    /**
     * Handles reset button, reset selected items and mark current selection type as not applied
     */
    fun resetFilter() {
        when (currentCase) {
            QueryCase.FILTER -> {
                // Not cleared first. A second reset of an already empty selection adds nothing, so
                // the first snapshot is kept.
                cachedFilterItems.putAll(selectedFilterItems)
                selectedFilterItems.clear()
                _filterApplied.postValue(false)
            }
            QueryCase.SORT -> {
                // Sort has no cache, so cancel cannot bring back a reset sort.
                selectedSortItems.clear()
                _sortApplied.postValue(false)
            }
        }
    }

    /**
     * Called when selection is done by user - checks if select are match defaults selected or not
     * (if not as the case a filter was applied and we need to enable filter badge)
     *
     * @param selection items selected by user
     */
    override fun selectionUpdated(selection: Map<AdapterFilter.Section, AdapterFilter.SectionItem>) {
        // The incoming selection only drives the applied flag and is not stored here. A
        // default-matching selection triggers a reset, which clears and caches the stored
        // selection.
        when (currentCase) {
            QueryCase.FILTER -> {
                if (!areDefaultSelection(
                        selection,
                        defaultFilterList
                    )
                ) {
                    _filterApplied.postValue(true)
                } else {
                    resetFilter()
                }
            }
            QueryCase.SORT -> {
                if (!areDefaultSelection(
                        selection,
                        defaultSortList
                    )
                ) {
                    _sortApplied.postValue(true)
                } else {
                    resetFilter()
                }
            }
        }
    }
}
