/*
 * Hosts the PIN management dialog as a Compose view. It turns its view model's navigation events
 * into a stored result and a pop, or a browser launch. The view model is built lazily from three
 * arguments read through requireArguments. A close with a result writes "pin_enter_result" to the
 * previous back stack entry, the one PinFragment observes, and then pops this dialog.
 */
package com.valmetro.mediaroom.tvx.ui.main.pinmanagement

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import com.valmetro.mediaroom.tvx.BaseViewModel
import org.koin.core.parameter.parametersOf

/**
 * The PIN dialog of the PIN settings ("pinAction", "isParental", "parentalRating"): sets, changes
 * or turns off a PIN, or sets the parental rating. The outcome goes back to the screen below as
 * its "pin_enter_result".
 */
class PinManagementDialogFragment : DialogFragment() {

    /**
     * Parameters go in the order action, flag, rating; requireArguments throws if the fragment has
     * no arguments. The as cast throws if the built object is not a PinManagementDialogViewModel.
     */
    internal val viewModel: PinManagementDialogViewModel by lazy {
        PinManagementDialogFragmentViewModelLambda2(this, null, PinManagementDialogFragmentViewModelLambda1(this), null) {
            parametersOf(
                requireArguments().getSerializable("pinAction"),
                requireArguments().getBoolean("isParental"),
                requireArguments().getSerializable("parentalRating"),
            )
        }() as PinManagementDialogViewModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle owner is destroyed, which
            // follows the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            val content = PinManagementDialogFragmentContent(this@PinManagementDialogFragment)
            setContent { content() }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.navigationEvent.observe(viewLifecycleOwner, PinManagementDialogFragmentObserver {
            when (it) {
                is BaseViewModel.NavigationEvent.CloseWithResult -> {
                    // The result is set before popping, so the entry below already holds it when
                    // it comes back on top.
                    findNavController().previousBackStackEntry?.savedStateHandle?.set("pin_enter_result", it.navigationResult)
                    findNavController().popBackStack()
                }
                is BaseViewModel.NavigationEvent.ToUrl -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it.url)))
                else -> Unit
            }
        })
    }
}
