/*
 * Shows one cast or crew member's name and role, then lists the movies and TV shows that a search
 * for that name returns, in a three-column grid. The person is decoded from the fragment
 * arguments, and the search starts once the view exists. Results arrive through the search view
 * model's view state, and each new search result replaces the grid's adapter.
 */
package com.valmetro.mediaroom.tvx.ui.main.details.cast

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.valmetro.mediaroom.tvx.databinding.CastDetailsBinding
import com.valmetro.mediaroom.tvx.sdk.data.entity.Person
import com.valmetro.mediaroom.tvx.ui.main.CastDetailsRVAdapter
import com.valmetro.mediaroom.tvx.ui.main.search.SearchViewModel
import kotlinx.serialization.json.Json

/**
 * The titles of one person of the cast and crew: the person arrives as JSON under
 * "roleJsonModelKey", and the search finds the movies and shows under that name.
 */
class CastDetailsFragment : Fragment() {

    /**
     * Created on first use in onViewCreated, where the view state is observed and the search
     * starts.
     */
    internal val searchViewModel: SearchViewModel by lazy(
        CastDetailsSearchViewModelLambda(this, null, CastDetailsFragmentLambda(this), null, null)
    )

    private lateinit var binding: CastDetailsBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CastDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument is decoded as an empty JSON object, which works only if every Person
        // field has a default; a present but malformed string throws.
        val person = Json.decodeFromString(Person.serializer(), requireArguments().getString("roleJsonModelKey") ?: "{}")
        binding.name.text = person.name
        binding.role.text = person.role
        binding.backBtn.setOnClickListener { findNavController().navigateUp() }
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 3).apply {
            spanSizeLookup = ProcessVodSearchResultsSpanSizeLookup()
        }
        searchViewModel.viewState.observe(viewLifecycleOwner, CastDetailsObserver { state ->
            if (state is SearchViewModel.SearchViewState.SearchResult) {
                // Movies come before TV shows in the combined list, and other states leave the
                // current adapter in place.
                binding.recyclerView.adapter = CastDetailsRVAdapter(state.movieResult + state.tvShowResult)
            }
        })
        // Runs after the observer is registered, and runs again each time the view is recreated.
        searchViewModel.search(person.name)
    }
}
