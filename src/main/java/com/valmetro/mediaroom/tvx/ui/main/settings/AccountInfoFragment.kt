/*
 * Shows the signed-in account's rows in a list with a back button. The view model is resolved
 * lazily, on first use in onCreateView, by a getter built with this fragment.
 * bindAppVerAccountInfo does the layout work and is shared with the app version screen, since both
 * view models are AppVerAccountInfo.
 */
package com.valmetro.mediaroom.tvx.ui.main.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.valmetro.mediaroom.tvx.databinding.FragmentAppVerAccountInfoBinding

/** The signed-in account's details, as the rows of [AccountInfoSettingsViewModel]. */
class AccountInfoFragment : Fragment() {

    internal val viewModel: AccountInfoSettingsViewModel by lazy(
        AccountInfoFragmentViewModelGetter(this, null, AccountInfoFragmentFragmentGetter(this), null, null)
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        bindAppVerAccountInfo(this, inflater, container, viewModel)
}

/** Binds one of the two info screens to its view model; back leaves the screen. */
internal fun bindAppVerAccountInfo(fragment: Fragment, inflater: LayoutInflater, container: ViewGroup?, viewModel: AppVerAccountInfo): View {
    val binding = FragmentAppVerAccountInfoBinding.inflate(inflater, container, false)
    // The view lifecycle owner lets the layout observe the view model only while the view exists.
    binding.lifecycleOwner = fragment.viewLifecycleOwner
    // Only a layout manager is set here; no adapter is set in this function.
    binding.recyclerView.layoutManager = LinearLayoutManager(fragment.requireContext())
    binding.setViewModel(viewModel)
    // Pops the navigation stack back to the screen that opened this one.
    binding.backBtn.setOnClickListener { fragment.findNavController().popBackStack() }
    return binding.root
}
