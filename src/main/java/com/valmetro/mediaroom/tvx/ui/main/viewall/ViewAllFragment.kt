/*
 * Shows one list of titles in a grid, with filter and sort sheets; the number of columns depends
 * on the screen size. Three lazily resolved view models share the work. SharedViewModel hands over
 * the containers and the parent container. ViewAllViewModel loads the items and their count.
 * FilterQueryViewModel holds the filter and sort groups and emits the query, which is passed to
 * fetchFilteredItems. Items reach the one adapter either as pages from contentData or as one whole
 * list from containersList, depending on paginationEnabled. Each sheet is told its case through
 * currentCase before it opens.
 */
package com.valmetro.mediaroom.tvx.ui.main.viewall

import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.paging.PagingData
import androidx.recyclerview.widget.GridLayoutManager
import com.valmetro.mediaroom.tvx.SharedViewModel
import com.valmetro.mediaroom.tvx.core.helper.DeviceHelper
import com.valmetro.mediaroom.tvx.databinding.FragmentViewAllBinding
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.ui.main.search.SearchViewModel
import com.valmetro.mediaroom.tvx.ui.main.sortfilter.FilterCallback
import com.valmetro.mediaroom.tvx.ui.main.sortfilter.SortCallback
import com.valvovio.R
import kotlinx.coroutines.launch
import org.koin.core.parameter.parametersOf

/**
 * All titles of a row (KEY_FEED_NAME, KEY_ACTION_URI), of a search (KEY_SEARCH_QUERY) or of the
 * similar titles a details screen shared (KEY_SIMILAR_ITEMS), in a grid with filter and sort.
 * The row's items and its container come from the shared view model.
 */
class ViewAllFragment : Fragment(R.layout.fragment_view_all), FilterCallback, SortCallback {

    private val sharedViewModel: SharedViewModel by lazy(
        SharedViewModelProvider(this, null, ActivityProvider(this), null, null)
    )
    /**
     * Read from the shared view model once, on first use; later changes there are not seen by this
     * fragment.
     */
    private val parentContainer: Container? by lazy { sharedViewModel.parentContainer }
    private val searchData: SearchViewModel.SearchData? by lazy {
        // Null when there are no arguments or no search data under the key.
        arguments?.let { BundleCompat.getParcelable(it, "KEY_SEARCH_QUERY", SearchViewModel.SearchData::class.java) }
    }

    private val viewModel: ViewAllViewModel by lazy(
        ViewAllViewModelProvider(this, null, ViewModelOwnerProvider(this), null) {
            // Similar titles get no parent container, and a missing action URI is passed as an
            // empty string.
            val similarItems = arguments?.getBoolean("KEY_SIMILAR_ITEMS") ?: false
            parametersOf(
                sharedViewModel.containersList,
                if (similarItems) null else parentContainer,
                arguments?.getString("KEY_ACTION_URI").orEmpty(),
                searchData,
                similarItems
            )
        }
    )

    // NETWORK parents filter by their category filter, the others by their metadata's groups
    private val filterViewModel: FilterQueryViewModel by lazy(
        FilterQueryViewModelProvider(this, null, ViewModelOwnerProvider(this), null) {
            // With no parent container the metadata is null, so both parameters are null rather
            // than empty lists. A NETWORK parent gets a one-element filter list, yet its sort
            // groups still come from its metadata.
            val metadata = parentContainer?.metadata
            parametersOf(
                if (metadata?.contentSubtype == "NETWORK") listOf(metadata.extendedMetadata.categoryFilter)
                else metadata?.filters(sdk.json),
                metadata?.sort(sdk.json)
            )
        }
    )

    /**
     * Set in onViewCreated; reading it before then throws. The private setter leaves other classes
     * only able to read it.
     */
    lateinit var pagingDataAdapter: ViewAllRVAdapter
        private set

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentViewAllBinding.bind(view)
        binding.setViewModel(viewModel)
        binding.setFilterViewModel(filterViewModel)
        binding.setHandler(this)
        binding.lifecycleOwner = viewLifecycleOwner

        binding.feedName.text = arguments?.getString("KEY_FEED_NAME").orEmpty()
        binding.backBtn.setOnClickListener { findNavController().navigateUp() }

        // A new adapter is made for each view. A missing parent container gives a null type and
        // false for the play target.
        pagingDataAdapter = ViewAllRVAdapter(parentContainer?.containerType, parentContainer?.isTargetPlay() ?: false)
        // Five columns on tablet screens and three otherwise; the span lookup set here decides how
        // many columns each item takes.
        binding.recyclerView.layoutManager =
            GridLayoutManager(requireContext(), if (DeviceHelper.isTabletScreen(requireContext())) 5 else 3)
                .apply { spanSizeLookup = FullSpanLookup() }
        binding.recyclerView.adapter = pagingDataAdapter

        // A null count leaves the text empty.
        viewModel.totalCount.observe(viewLifecycleOwner, ObserverAdapter { binding.numOfItems.text = it?.toString() })
        // Null queries are skipped; each non-null query fetches the items again with the chosen
        // filters and sort.
        filterViewModel.sortFiltersQuery.observe(viewLifecycleOwner, ObserverAdapter { query ->
            query?.let { viewModel.fetchFilteredItems(it) }
        })

        // Paged lists load page by page; the others are shown whole from the view model's list
        if (viewModel.paginationEnabled) {
            viewLifecycleOwner.lifecycleScope.launch {
                // When contentData is null nothing is collected, and the grid stays empty.
                viewModel.contentData?.collect(PaginationCollector(this@ViewAllFragment))
            }
        } else {
            viewModel.containersList.observe(viewLifecycleOwner, ObserverAdapter {
                // The whole list is wrapped as one static PagingData, so the paging adapter serves
                // both modes; a null list becomes empty.
                pagingDataAdapter.submitData(viewLifecycleOwner.lifecycle, PagingData.from(it.orEmpty()))
            })
        }

        // Runs on every view creation, including a return to this screen from the back stack.
        viewModel.markSectionVisited()
    }

    override fun onFilter() {
        showSheet(QueryCase.FILTER)
    }

    override fun onSort() {
        showSheet(QueryCase.SORT)
    }

    private fun showSheet(case: QueryCase) {
        // Set before the sheet is shown, so the filter view model already holds the case when the
        // sheet opens.
        filterViewModel.currentCase = case
        // The argument is true for the filter sheet and false for the sort sheet.
        CategoriesAndSortBottomSheet.newInstance(case == QueryCase.FILTER)
            .show(childFragmentManager, CategoriesAndSortBottomSheet.NAME)
    }
}
