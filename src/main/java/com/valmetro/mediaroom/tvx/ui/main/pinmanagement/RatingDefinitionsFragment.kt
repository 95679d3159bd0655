/*
 * Shows the rating definitions in a vertical list bound to a view model, and goes up when that
 * view model asks. Unlike the PIN screens, the view model comes from the androidx viewModels
 * delegate, scoped to this fragment, with no parameters.
 */
package com.valmetro.mediaroom.tvx.ui.main.pinmanagement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.valmetro.mediaroom.tvx.BaseViewModel
import com.valmetro.mediaroom.tvx.databinding.RatingDefinitionsFragmentBinding

/** The rating definitions of the parental PIN settings (PinViewModel's "rating definition" row); back leaves it. */
class RatingDefinitionsFragment : Fragment() {

    internal val viewModel: RatingDefinitionsViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = RatingDefinitionsFragmentBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        // The layout manager is set in code, making the list vertical and linear.
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.setViewModel(viewModel)
        // Only Up is acted on; every other event is ignored here.
        viewModel.navigationEvent.observe(viewLifecycleOwner) {
            if (it is BaseViewModel.NavigationEvent.Up) findNavController().navigateUp()
        }
        return binding.root
    }
}
