/*
 * Hosts the edit-profile Compose content and routes its actions. An avatar change goes through
 * SelectAvatarFragment, with the result read back from this entry's SavedStateHandle. A parental
 * level change goes through ProfileParentalControlsFragment, which writes into the same
 * graph-scoped view model. View model events are collected with Lifecycle.State.STARTED on the
 * view lifecycle. Success and back pop the stack, and showToast shows a short message.
 */
package com.valmetro.mediaroom.tvx.profile.ui.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.valmetro.mediaroom.tvx.profile.data.model.Account
import com.valmetro.mediaroom.tvx.profile.data.model.Avatar
import com.valmetro.mediaroom.tvx.profile.ui.R
import com.valmetro.mediaroom.tvx.profile.ui.avatars.SelectAvatarFragment
import kotlinx.coroutines.launch
import org.koin.core.parameter.parametersOf

/**
 * Edit or delete the profile given under "user_profile_account". The view model lives with the
 * profile_edit_navigation graph, which the parental controls screen shares.
 */
class ProfileEditFragment : Fragment() {

    internal val profileEditViewModel: ProfileEditViewModel by lazy(
        ProfileEditViewModelProvider(this, null, NavGraphBackStackEntryProvider(this, R.id.profile_edit_navigation), null) {
            // requireArguments throws if the fragment was opened without arguments.
            parametersOf(requireArguments().getParcelable<Account>(ARG_ACCOUNT))
        }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            val content = ProfileEditThemeContent(this@ProfileEditFragment)
            setContent { content.Content() }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null result is ignored, so skipping or returning without an avatar keeps the current
        // one.
        findNavController().currentBackStackEntry?.savedStateHandle
            ?.getLiveData<Avatar?>(SelectAvatarFragment.AVATAR_RESULT_KEY)
            ?.observe(viewLifecycleOwner) { avatar -> avatar?.let { profileEditViewModel.setProfileAvatar(it) } }
        // Launched in the view lifecycle scope, so collection ends when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            profileEditViewModel.vmEvents.collectProfileEditEvents(viewLifecycleOwner, Lifecycle.State.STARTED, this@ProfileEditFragment)
        }
    }

    fun onAvatarChangeRequested() {
        findNavController().navigate(
            R.id.selectAvatarFragment,
            bundleOf(
                SelectAvatarFragment.ARG_SELECTED_AVATAR to profileEditViewModel.uiState.value.account.avatar,
                SelectAvatarFragment.ARG_SHOW_SKIP to false,
            ),
        )
    }

    fun onParentalControlsChangeRequested(selectedParentalControlLevel: String) {
        findNavController().navigate(
            R.id.profileParentalControlsFragment,
            bundleOf(
                ProfileParentalControlsFragment.ARG_PC_LEVEL to selectedParentalControlLevel,
                ARG_ACCOUNT to profileEditViewModel.accountToEdit,
            ),
        )
    }

    fun onUpdateProfileSuccess() {
        findNavController().popBackStack()
    }

    fun onBackClicked() {
        findNavController().popBackStack()
    }

    /**
     * Uses requireContext, so it must only be called while the fragment is attached.
     */
    fun showToast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    companion object {
        const val ARG_ACCOUNT = "user_profile_account"
    }
}
