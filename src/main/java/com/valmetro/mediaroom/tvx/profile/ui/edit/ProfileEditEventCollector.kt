/*
 * Turns each profile-edit view-model event into an action on the fragment: a toast, an alert
 * dialog, navigation, or a callback on the fragment or its host activity. collectProfileEditEvents
 * builds a new instance each time collection restarts. Some branches call back into the view
 * model, either for localized strings or to ask again for parental-control access.
 */
package com.valmetro.mediaroom.tvx.profile.ui.edit

import androidx.navigation.fragment.findNavController

import com.valmetro.mediaroom.tvx.core.designsystem.fragments.AlertDialogFragment
import com.valmetro.mediaroom.tvx.profile.ui.R
import com.valmetro.mediaroom.tvx.profile.ui.SubAccountActionHandler

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class ProfileEditEventCollector<T>(
    private val scope: CoroutineScope,
    private val fragment: ProfileEditFragment
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // T is cast without a check, so any value that is not a ProfileEditVmEvent throws
        // ClassCastException here.
        when (val event = value as ProfileEditVmEvent) {
            is ProfileEditVmEvent.ProfileUpdateError -> fragment.showToast(event.errorMessage)
            is ProfileEditVmEvent.ProfileUpdateSuccess -> fragment.onUpdateProfileSuccess()
            is ProfileEditVmEvent.ProfileUpdateAlert -> {
                // The button label is looked up through the view model's string lookup, not
                // Android resources.
                AlertDialogFragment.newInstance(
                    event.alertTitle, event.alertMessage, fragment.profileEditViewModel.getString("ok")
                ).show(fragment.childFragmentManager, "AlertDialog")
            }
            is ProfileEditVmEvent.OpenParentalControls -> fragment.onParentalControlsChangeRequested(event.selectedParentalControlLevel)
            ProfileEditVmEvent.NavigateBack -> fragment.onBackClicked()
            // If the host activity does not implement SubAccountActionHandler, this event does
            // nothing.
            ProfileEditVmEvent.RestartFlow -> (fragment.activity as? SubAccountActionHandler)?.onSubAccountChanged()
            // Pops back to the bottom_nav_more destination and keeps it on the stack, because
            // inclusive is false.
            ProfileEditVmEvent.OpenSettingsScreen -> fragment.findNavController().popBackStack(R.id.bottom_nav_more, false)
            ProfileEditVmEvent.OpenWhoWatchingScreen -> fragment.findNavController().navigate(R.id.action_editProfileFragment_to_whoIsWatching)
            // The confirmation toast is shown before the view model is asked for parental-control
            // access.
            ProfileEditVmEvent.ParentalPinUpdated -> {
                fragment.showToast(fragment.profileEditViewModel.getString("parental_set_pin"))
                fragment.profileEditViewModel.accessParentalControls()
            }
        }
    }
}
