/*
 * Shows the language list with an apply button. The view model is scoped to this fragment, so the
 * list's state lasts only as long as the screen. Apply reads the language from the App object, not
 * from the view model, and stores that for the user. Back leaves without calling
 * updateUserLanguage.
 */
package com.valmetro.mediaroom.tvx.ui.main.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.valmetro.mediaroom.tvx.App
import com.valmetro.mediaroom.tvx.databinding.FragmentLanguageSelectionBinding

/**
 * English or French: the list marks the app language and a tap changes it; apply stores it for the
 * user and leaves the screen.
 */
class LanguageSelectionFragment : Fragment() {

    internal val viewModel: LanguageSettingsViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentLanguageSelectionBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.setViewModel(viewModel)
        binding.setHandler(this)
        binding.backBtn.setOnClickListener { findNavController().popBackStack() }
        return binding.root
    }

    fun actionButtonClicked() {
        // Stores the app's current language, which the list's tap changed, as the user's language.
        viewModel.updateUserLanguage(App.get().appLanguage)
        findNavController().popBackStack()
    }
}
