/*
 * Shows the PIN settings list and reacts to two streams: the view model's navigation events, and
 * the PIN dialog's result left in this entry's saved state. The view model is resolved lazily with
 * the "is_parental_pin" flag as its only Koin parameter. Navigation events are cleared after
 * handling unless they are null or Reset. A PIN change result is consumed by nulling its key, then
 * the list is reloaded.
 */
package com.valmetro.mediaroom.tvx.ui.main.pinmanagement

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.valmetro.mediaroom.tvx.BaseViewModel
import com.valmetro.mediaroom.tvx.databinding.FragmentPinBinding
import org.koin.core.parameter.parametersOf

/**
 * The parental or purchase PIN settings ("is_parental_pin"): the switch, change, recovery link
 * and, for the parental PIN, the rating rows. A PIN dialog's outcome ("pin_enter_result") reloads
 * the list and shows its message.
 */
class PinFragment : Fragment() {

    @Suppress("UNCHECKED_CAST")
    private val viewModel: PinViewModel by lazy(
        PinFragmentViewModelLambda2(this, null, PinFragmentViewModelLambda1(this), null) {
            // With no arguments, or no entry for the key, the flag is false.
            parametersOf(arguments?.getBoolean("is_parental_pin") ?: false)
        } as () -> PinViewModel
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentPinBinding.inflate(inflater, container, false)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.navigationEvent.observe(viewLifecycleOwner, PinFragmentObserver {
            when (it) {
                is BaseViewModel.NavigationEvent.ToId -> findNavController().navigate(it.id, it.args)
                is BaseViewModel.NavigationEvent.ToUrl -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it.url)))
                is BaseViewModel.NavigationEvent.Up -> findNavController().navigateUp()
                else -> Unit
            }
            // Clearing stops a handled event from being acted on again when a new view attaches an
            // observer to the same LiveData.
            if (it != null && it !is BaseViewModel.NavigationEvent.Reset) viewModel.clearNavigationEvent()
        })
        // This is the screen's own entry; the PIN dialogs write to it as their previous entry.
        val savedStateHandle = findNavController().currentBackStackEntry?.savedStateHandle
        savedStateHandle
            ?.getLiveData<BaseViewModel.NavigationResult?>("pin_enter_result")
            ?.observe(viewLifecycleOwner, PinFragmentObserver {
                if (it is BaseViewModel.NavigationResult.NavigationPinChangeRequestResult) {
                    // Nulling the key before acting means a later re-observation sees null and
                    // does nothing, so one result reloads once.
                    savedStateHandle.set<BaseViewModel.NavigationResult?>("pin_enter_result", null)
                    viewModel.loadList()
                    // An empty message still reloads the list, just without a toast.
                    if (it.confirmationMessage.isNotEmpty()) {
                        Toast.makeText(requireContext(), it.confirmationMessage, Toast.LENGTH_SHORT).show()
                    }
                }
            })
    }
}
