/*
 * Runs the search screen, where the query box drives SearchViewModel and its view state fills a
 * movies row and a TV shows row, each under a title with a count. onViewCreated binds the layout
 * and calls initUi to build both adapters, then observes view state and navigation events. Every
 * state change first hides both rows, so only non-empty result lists are shown again. Scrolling
 * either row hides the keyboard, and "view all" clicks go to the view model, which answers through
 * navigationEvent.
 */
package com.valmetro.mediaroom.tvx.ui.main.search

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.valvovio.R
import com.valmetro.mediaroom.tvx.BaseViewModel
import com.valmetro.mediaroom.tvx.core.analytics.AnalyticsManager
import com.valmetro.mediaroom.tvx.core.core
import com.valmetro.mediaroom.tvx.core.helper.DeviceHelper
import com.valmetro.mediaroom.tvx.databinding.FragmentSearchBinding
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.ui.main.topnavhome.RowRVContainerAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

@Instrumented
@StabilityInferred(parameters = 0)
class SearchFragment : Fragment(R.layout.fragment_search), TraceFieldInterface {

    /**
     * Set in onViewCreated, and the two adapters are set in initUi; reading any of them earlier
     * throws.
     */
    private lateinit var binding: FragmentSearchBinding
    private lateinit var movieSearchAdapter: RowRVContainerAdapter
    private lateinit var tvShowSearchAdapter: RowRVContainerAdapter

    private val searchViewModel: SearchViewModel by viewModel()

    private val analyticsManager: AnalyticsManager = core.analyticsManager

    companion object {
        private val NAME: String = SearchFragment::class.java.simpleName
    }

    // New Relic's trace hook: no tracing state is kept by this fragment
    override fun _nr_setTrace(trace: Trace?) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on every view creation, so coming back from the back stack reports the search state
        // again.
        analyticsManager.adobe.states.onSearch()

        // The layout is already inflated through the constructor's layout id, so it is only bound
        // here.
        binding = FragmentSearchBinding.bind(view)
        binding.setViewModel(searchViewModel)
        binding.lifecycleOwner = viewLifecycleOwner

        // Must run before the observers, since processVODSearchResults uses the adapters created
        // in initUi.
        initUi()

        // Any state that is not a SearchResult leaves all four views hidden by the hideViews call
        // above.
        searchViewModel.viewState.observe(viewLifecycleOwner) {
            hideViews()
            if (it is SearchViewModel.SearchViewState.SearchResult) {
                processVODSearchResults(
                    it.movieResult,
                    it.tvShowResult,
                    it.totalMoviesCount,
                    it.totalTvShowsCount
                )
            } else {
                hideViews()
            }
        }

        searchViewModel.navigationEvent.observe(viewLifecycleOwner) { handleNavigation(it) }

        searchViewModel.markSectionVisited()
    }

    private fun handleNavigation(navigationEvent: BaseViewModel.NavigationEvent) {
        if (navigationEvent is BaseViewModel.NavigationEvent.ToId) {
            // The event is cleared after navigating so that the held LiveData value is not handled
            // again when the view is recreated; event kinds other than ToId are ignored and stay
            // set.
            findNavController().navigate(navigationEvent.id, navigationEvent.args)
            searchViewModel.clearNavigationEvent()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun processVODSearchResults(
        movieResult: List<Container>,
        tvShowResult: List<Container>,
        totalMoviesCount: Int,
        totalTvShowsCount: Int
    ) {
        // An empty list keeps the row hidden. The title shows the total count, not the list size:
        // 10 loaded movies out of 42 give the title text plus " 42".
        if (movieResult.isNotEmpty()) {
            binding.moviesTitle.visibility = View.VISIBLE
            binding.moviesView.visibility = View.VISIBLE

            binding.moviesTitle.text =
                searchViewModel.strings.parental_movies.get() + " " + totalMoviesCount
            movieSearchAdapter.updateJsonProgramsList(movieResult)
        }

        if (tvShowResult.isNotEmpty()) {
            binding.tvShowsTitle.visibility = View.VISIBLE
            binding.tvShowView.visibility = View.VISIBLE

            binding.tvShowsTitle.text =
                searchViewModel.strings.series.get() + " " + totalTvShowsCount
            tvShowSearchAdapter.updateJsonProgramsList(tvShowResult)
        }
    }

    private fun hideViews() {
        binding.moviesTitle.visibility = View.GONE
        binding.moviesView.visibility = View.GONE
        binding.tvShowsTitle.visibility = View.GONE
        binding.tvShowView.visibility = View.GONE
    }

    private fun initUi() {
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                DeviceHelper.hideKeyboard(requireContext(), false)
                // A null submission is searched as an empty query.
                searchViewModel.search(query ?: "")
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Null while the view model has no state yet, and then every non-null text is
                // searched.
                val previousQuery: String? = searchViewModel.viewState.value?.lastQuery
                // Short queries typed right after an (almost) empty one only update the query
                if (!newText.isNullOrEmpty() && newText.length < 3 && previousQuery != null && previousQuery.length <= 1) {
                    // With previous query "a", typing "ab" only stores the query and "abc"
                    // searches. With no previous state, even "a" searches.
                    searchViewModel.setQuery(newText)
                } else if (newText != null) {
                    // An empty string also reaches this branch, so clearing the box runs
                    // search("").
                    searchViewModel.search(newText)
                }
                return true
            }
        })

        binding.appBarTitle.text = searchViewModel.strings.search.get()
        binding.loginAndSearchText.text = searchViewModel.strings.search_info.get()
        binding.noResultsFoundText.text = searchViewModel.strings.search_no_results.get()

        // findViewById may return null, hence the safe call. Clearing without submitting still
        // fires onQueryTextChange with "", which searches the empty query.
        binding.searchView
            .findViewById<View>(R.id.search_close_btn)
            ?.setOnClickListener { binding.searchView.setQuery("", false) }
        // A tap anywhere on the widget expands it, not only on its icon.
        binding.searchView.setOnClickListener { binding.searchView.isIconified = false }

        // Both rows start empty and are filled by updateJsonProgramsList; the row-type string is
        // the only difference apart from the view-all callback.
        movieSearchAdapter = RowRVContainerAdapter(
            emptyList(),
            "",
            "ROW_SEARCH_VOD",
            false,
            enableViewAll = true,
            onViewAllClicked = {
                searchViewModel.onMoviesTitleClicked()
            }
        )
        tvShowSearchAdapter = RowRVContainerAdapter(
            emptyList(),
            "",
            "ROW_SEARCH_TV_SHOW",
            false,
            enableViewAll = true,
            onViewAllClicked = {
                searchViewModel.onShowsTitleClicked()
            }
        )
        binding.moviesView.adapter = movieSearchAdapter
        binding.tvShowView.adapter = tvShowSearchAdapter
        // One listener instance is shared by both rows.
        binding.moviesView.addOnScrollListener(scrollChangedListener)
        binding.tvShowView.addOnScrollListener(scrollChangedListener)
    }

    /**
     * A property initializer, so it already exists when initUi runs, even though it is declared
     * below it.
     */
    private val scrollChangedListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Scroll callbacks can arrive after the fragment is detached, when context is
                // null, and then nothing is done.
                context?.let {
                    DeviceHelper.hideKeyboard(it, false)
                }
            }
        }
}
