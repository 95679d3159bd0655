package com.valmetro.mediaroom.tvx.profile.ui.display

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.launch
import org.koin.core.parameter.parametersOf

/**
 * Who's watching: the family's profiles. With the "editable" argument the same screen manages
 * them (a tap edits a profile, the add tile creates one); without it a tap switches profile.
 */
class ProfileDisplayFragment : Fragment() {

    internal val profilesViewModel: ProfileDisplayViewModel by lazy(
        ProfileDisplayViewModelProducer(this, null, FragmentOwnerProducer(this), null) {
            parametersOf(arguments?.getBoolean("editable") ?: false)
        }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            val view = this
            setContent { ProfileDisplayCompositionContent(view) }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            collectProfileEvents(viewLifecycleOwner, Lifecycle.State.STARTED, profilesViewModel.vmEvents)
        }
    }

    override fun onResume() {
        super.onResume()
        // Back from a profile's edit screen: the list shows the accounts as they now stand.
        profilesViewModel.refreshAccounts()
    }

    fun onBackClicked() {
        findNavController().popBackStack()
    }
}
