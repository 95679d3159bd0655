/*
 * Shows the avatar picker in Compose, with a view model created lazily from the arguments: the
 * preselected avatar and whether a skip action is offered. The select and skip handlers write a
 * result into the previous back stack entry's SavedStateHandle and then pop; back pops without
 * writing. ProfileCreateFragment and ProfileEditFragment observe that key.
 */
package com.valmetro.mediaroom.tvx.profile.ui.avatars

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.valmetro.mediaroom.tvx.profile.data.model.Avatar
import org.koin.core.parameter.parametersOf

/**
 * Avatar choice for the create and edit screens. The chosen avatar is handed back to the screen
 * below under AVATAR_RESULT_KEY in its saved state; back hands nothing.
 */
class SelectAvatarFragment : Fragment() {

    internal val profileAvatarSelectionViewModel: ProfileAvatarSelectionViewModel by lazy(
        SelectAvatarFragmentViewModelProvider(this, null, SelectAvatarFragmentViewModelOwner(this), null) {
            // With no arguments the picker starts with no preselected avatar and no skip action.
            parametersOf(arguments?.getParcelable<Avatar>(ARG_SELECTED_AVATAR), arguments?.getBoolean(ARG_SHOW_SKIP) ?: false)
        }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle ends, so a recreated
            // view composes afresh.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            val content = SelectAvatarFragmentContent(this@SelectAvatarFragment, profileAvatarSelectionViewModel.uiState)
            setContent { content() }
        }

    fun onAvatarSelected(avatar: Avatar) {
        // The result is set before popping, so the screen below finds it when it returns. With no
        // previous entry the result is dropped, but the pop still happens.
        findNavController().previousBackStackEntry?.savedStateHandle?.set(AVATAR_RESULT_KEY, avatar)
        findNavController().popBackStack()
    }

    fun onAvatarSelectionSkipped(defaultAvatar: Avatar?) {
        // defaultAvatar may be null. The create screen passes null on to its view model, while the
        // edit screen ignores it.
        findNavController().previousBackStackEntry?.savedStateHandle?.set(AVATAR_RESULT_KEY, defaultAvatar)
        findNavController().popBackStack()
    }

    fun onBackClicked() {
        // Writes no result, so the caller's avatar stays as it was.
        findNavController().popBackStack()
    }

    companion object {
        const val ARG_SELECTED_AVATAR = "selected_avatar"
        const val ARG_SHOW_SKIP = "show_skip_action"
        const val AVATAR_RESULT_KEY = "selected_avatar_result"
    }
}
