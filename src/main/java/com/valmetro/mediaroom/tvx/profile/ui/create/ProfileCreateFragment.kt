/*
 * Hosts the create-profile Compose content and ties it to the avatar picker.
 * onAvatarChangeRequested navigates with the current avatar and the skip action enabled.
 * onViewCreated observes the picker's result key in this entry's SavedStateHandle and passes each
 * value to the view model. Success and back both pop the stack.
 */
package com.valmetro.mediaroom.tvx.profile.ui.create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.valmetro.mediaroom.tvx.profile.data.model.Avatar
import com.valmetro.mediaroom.tvx.profile.ui.R
import com.valmetro.mediaroom.tvx.profile.ui.avatars.SelectAvatarFragment

/**
 * Add a profile. The view model lives with the profile_create_navigation graph, so the form
 * survives the trip to the avatar choice.
 */
class ProfileCreateFragment : Fragment() {

    internal val profileCreateViewModel: ProfileCreateViewModel by lazy {
        // The view model is resolved against the profile_create_navigation back stack entry rather
        // than this fragment.
        ProfileCreateViewModelProvider(this, null, ProfileCreateNavGraphEntry(this, R.id.profile_create_navigation), null, null)() as ProfileCreateViewModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            val content = ProfileCreateLocalizedContent(this@ProfileCreateFragment)
            setContent { content() }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so a recreated view registers again. A null result from
        // skipping with no default is passed to setProfileAvatar unchanged.
        findNavController().currentBackStackEntry?.savedStateHandle
            ?.getLiveData<Avatar?>(SelectAvatarFragment.AVATAR_RESULT_KEY)
            ?.observe(viewLifecycleOwner) { profileCreateViewModel.setProfileAvatar(it) }
    }

    fun onAvatarChangeRequested() {
        findNavController().navigate(
            R.id.selectAvatarFragment,
            bundleOf(
                SelectAvatarFragment.ARG_SELECTED_AVATAR to profileCreateViewModel.uiState.value.account.avatar,
                SelectAvatarFragment.ARG_SHOW_SKIP to true,
            ),
        )
    }

    fun onCreateProfileSuccess() {
        findNavController().popBackStack()
    }

    fun onBackClicked() {
        findNavController().popBackStack()
    }
}
