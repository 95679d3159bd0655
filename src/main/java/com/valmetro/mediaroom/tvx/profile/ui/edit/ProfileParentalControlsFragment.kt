/*
 * Lets the user pick a parental level. It keeps its own view model built from the level string and
 * account in the arguments. It also reaches the edit view model scoped to the
 * profile_edit_navigation graph entry. On selection it writes the level and PIN there and pops
 * back to the edit screen.
 */
package com.valmetro.mediaroom.tvx.profile.ui.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.valmetro.mediaroom.tvx.profile.data.model.Account
import com.valmetro.mediaroom.tvx.profile.ui.R
import org.koin.core.parameter.parametersOf

/**
 * The parental level of the profile being edited. A level chosen with its PIN goes to the edit
 * screen's view model (shared through profile_edit_navigation), which saves it with the profile.
 */
class ProfileParentalControlsFragment : Fragment() {

    val profilePCViewModel: ProfileParentalControlsViewModel by lazy(
        ProfileViewModelLazy(this, null, ProfileFragmentProvider(this), null) {
            // Missing arguments give a null level and a null account.
            parametersOf(arguments?.getString(ARG_PC_LEVEL), arguments?.getParcelable<Account>(ProfileEditFragment.ARG_ACCOUNT))
        }
    )

    /**
     * Resolved against the same profile_edit_navigation entry as ProfileEditFragment, so this uses
     * that screen's view model, not a new one.
     */
    private val profileEditViewModel: ProfileEditViewModel by lazy(
        ProfileEditViewModelProvider(this, null, NavGraphBackStackEntryProvider(this, R.id.profile_edit_navigation), null) {
            parametersOf(arguments?.getParcelable<Account>(ProfileEditFragment.ARG_ACCOUNT))
        }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            val content = ProfileParentalControlsThemeContent(this@ProfileParentalControlsFragment)
            setContent { content() }
        }

    fun onParentalRatingSelected(parentalControlLevel: Int, parentalPin: String) {
        // The Int level is passed as text, for example 12 becomes "12", the same String form the
        // edit screen sends under ARG_PC_LEVEL.
        profileEditViewModel.setProfilePCLevel(parentalControlLevel.toString(), parentalPin)
        // The level is stored before popping, so the edit screen has it when it resumes.
        findNavController().popBackStack()
    }

    fun onBackClicked() {
        findNavController().popBackStack()
    }

    companion object {
        const val ARG_PC_LEVEL = "pc_level"
    }
}
