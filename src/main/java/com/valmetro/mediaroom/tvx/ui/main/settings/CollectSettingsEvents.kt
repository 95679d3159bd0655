/*
 * Extends SettingsFragment to turn each SettingsVmEvents value from the view model into a UI
 * action. Profile switches go to the main view model and errors become toasts. Alerts and restart
 * prompts become dialogs, and the remaining events navigate. The call suspends until owner is
 * destroyed, so it must be launched from a coroutine.
 */
package com.valmetro.mediaroom.tvx.ui.main.settings

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.valvovio.R
import com.valmetro.mediaroom.tvx.core.designsystem.fragments.AlertDialogFragment
import com.valmetro.mediaroom.tvx.core.helper.extensions.showToast
import kotlinx.coroutines.flow.Flow

// Handles one-off view model events while the owner is at least in the given state.
internal suspend fun SettingsFragment.collectSettingsEvents(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<SettingsVmEvents>,
) {
    // Collection restarts each time owner reaches state and is cancelled when owner falls below
    // it, so no UI work is attempted while the view is stopped.
    owner.repeatOnLifecycle(state) {
        flow.collect { event ->
            when (event) {
                is SettingsVmEvents.LogInToSubAccount -> {
                    mainViewModel.switchProfile(event.account)
                }

                is SettingsVmEvents.ShowError -> {
                    showToast(event.message)
                }

                is SettingsVmEvents.ShowAlert -> {
                    // The dialog is attached to the child fragment manager under the tag
                    // "AlertDialog", and its button text comes from strings.ok.
                    AlertDialogFragment.newInstance(
                        event.title,
                        event.message,
                        strings.ok.get()
                    ).show(childFragmentManager, "AlertDialog")
                }

                is SettingsVmEvents.EditProfile -> {
                    findNavController().navigate(
                        resId = R.id.profile_edit_navigation,
                        args = Bundle().apply {
                            putParcelable("user_profile_account", event.currentAccount)
                        }
                    )
                }

                is SettingsVmEvents.PromptApplicationRestart -> {
                    // The labelled this selects the fragment receiver, because inside the
                    // repeatOnLifecycle block a plain this is the CoroutineScope.
                    this@collectSettingsEvents.promptForApplicationRestart(
                        event.title,
                        event.message,
                        event.onConfirm
                    )
                }

                // Events without data are objects, so they are matched by equality instead of an
                // is check.
                SettingsVmEvents.SelectProfilesToEdit -> {
                    findNavController().navigate(
                        resId = R.id.profile_navigation,
                        args = Bundle().apply {
                            putBoolean("editable", true)
                        }
                    )
                }

                SettingsVmEvents.StartAddAccountFlow -> {
                    findNavController().navigate(resId = R.id.profile_create_navigation)
                }

                SettingsVmEvents.SetupKidsNavigation -> {
                    // Uses detailsNavController rather than findNavController, and the safe call
                    // skips navigation without error when it is null.
                    detailsNavController?.navigate(R.id.languageSelectionFragment)
                }

                SettingsVmEvents.OpenAppDebugConfig -> {
                    findNavController().navigate(R.id.action_settings_to_app_config)
                }
            }
        }
    }
}
