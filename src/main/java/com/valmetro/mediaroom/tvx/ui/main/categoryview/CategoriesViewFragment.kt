/*
 * Shows one category page as a list of rows, with the page name and URI taken from the fragment
 * arguments and handed to the view model. The view observes the view model's row items, loading
 * state and navigation events for as long as the view lives. Before navigating to view all, the
 * rows picked for it are copied into the activity-wide shared view model so the next screen can
 * read them. Each navigation event is cleared once it is handled, so LiveData replaying its last
 * value to a new observer does not navigate twice.
 */
package com.valmetro.mediaroom.tvx.ui.main.categoryview

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.valmetro.mediaroom.tvx.BaseViewModel
import com.valmetro.mediaroom.tvx.SharedViewModel
import androidx.databinding.DataBindingUtil
import com.valmetro.mediaroom.tvx.databinding.FragmentCategoriesViewBinding
import com.valmetro.mediaroom.tvx.ui.main.UiState
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewAdapter
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem
import com.valvovio.R
import org.koin.core.parameter.parametersOf

/**
 * A category page (KEY_PAGE_NAME, KEY_PAGE_URI): its rows, each opening its titles or view all.
 */
class CategoriesViewFragment : Fragment(R.layout.fragment_categories_view) {

    /**
     * A missing argument becomes an empty string rather than null, but requireArguments() still
     * throws if the fragment has no arguments at all.
     */
    private val pageName: String by lazy { requireArguments().getString("KEY_PAGE_NAME").orEmpty() }
    private val pageUri: String by lazy { requireArguments().getString("KEY_PAGE_URI").orEmpty() }

    /**
     * Created on first access in onViewCreated, so the arguments are read only then and passed on
     * as Koin parameters.
     */
    private val viewModel: CategoriesViewModel by lazy(
        CategoriesViewFragmentViewModelProvider(this, null, CategoriesViewFragmentOwnerProvider(this), null) { parametersOf(pageName, pageUri) }
    )
    private val sharedViewModel: SharedViewModel by lazy(
        CategoriesViewFragmentSharedViewModelProvider(this, null, CategoriesViewFragmentActivityProvider(this), null, null)
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The Fragment constructor's layout id has already inflated the view, so it is only bound
        // here; the !! needs that layout to be a data-binding layout.
        val binding = DataBindingUtil.bind<FragmentCategoriesViewBinding>(view)!!
        binding.setViewModel(viewModel)
        // Ties LiveData bound in the layout to the view's lifecycle, not the fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.appBar.titleText.text = viewModel.pageName
        binding.appBar.backBtn.setOnClickListener { findNavController().navigateUp() }
        val adapter = ValmetroListViewAdapter()
        binding.recyclerView.adapter = adapter

        // The cast relies on the view model emitting items of the adapter's type; submitList diffs
        // them against the current list.
        viewModel.swimLaneItems.observe(viewLifecycleOwner, CategoriesViewFragmentObserver {
            @Suppress("UNCHECKED_CAST")
            adapter.submitList(it as List<ValmetroListViewItem>)
        })
        viewModel.loadingState.observe(viewLifecycleOwner, CategoriesViewFragmentObserver {
            // Any state other than Loading, errors included, hides the progress bar.
            if (it is UiState.Loading) binding.viewPagerProgressBar.show() else binding.viewPagerProgressBar.hide()
        })
        // Items of a row opened in view all, read there from the shared view model
        viewModel.itemsToShareWithSharedViewModel.observe(viewLifecycleOwner) { (row, items) ->
            sharedViewModel.parentContainer = row
            sharedViewModel.containersList = items
        }
        viewModel.navigationEvent.observe(viewLifecycleOwner) {
            // Other kinds of navigation event are ignored here and stay uncleared.
            if (it is BaseViewModel.NavigationEvent.ToId) {
                findNavController().navigate(it.id, it.args)
                viewModel.clearNavigationEvent()
            }
        }
    }
}
