/*
 * Shows the parental-control screen for a profile and picks its body from the account type held in
 * the view model's UI state. Kid accounts get a read-only rating overview built from localized
 * strings, while other accounts get a rating selector. For other accounts, a pick stores the new
 * level in the view model and asks it to open the PIN dialog; once a PIN is entered, the caller's
 * callback receives the level and the PIN. All visible text comes from string keys looked up
 * through the view model.
 */
package com.valmetro.mediaroom.tvx.profile.ui.component.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.valmetro.mediaroom.tvx.core.designsystem.component.organisms.PinEntryDialog
import com.valmetro.mediaroom.tvx.core.designsystem.component.organisms.PinEntryModes
import com.valmetro.mediaroom.tvx.core.designsystem.component.organisms.ValmetroTopAppBar
import com.valmetro.mediaroom.tvx.profile.data.model.AccountType
import com.valmetro.mediaroom.tvx.profile.ui.component.organisms.KidsProfileDetails
import com.valmetro.mediaroom.tvx.profile.ui.component.organisms.KidsProfileInformation
import com.valmetro.mediaroom.tvx.profile.ui.component.organisms.ParentalControls
import com.valmetro.mediaroom.tvx.profile.ui.component.organisms.RatingDefinition
import com.valmetro.mediaroom.tvx.profile.ui.edit.ProfileParentalControlsViewModel
import com.valmetro.mediaroom.tvx.sdk.strings.StringsDelegate

/**
 * [ProfileParentalControlsScreen] Top level composable for viewing parental controls both for Kids-Profiles
 * and for Standard Profiles
 *
 * @param viewModel MVVM viewmodel for parental controls screen
 * @param modifier [modifier] modifier
 * @param onBackClick top bar navigate back click handler
 * @param onParentalRatingSelected --> callback for setting parental rating with the pin entered in the pin dialog.
 */
@Composable
public fun ProfileParentalControlsScreen(
    viewModel: ProfileParentalControlsViewModel,
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit = {},
    onParentalRatingSelected: (Int, String) -> Unit = { _, _ -> },
) {
    // The state is read once per composition, so pcLevel and showPinDialog come from the same
    // state snapshot in both the selector and the dialog below.
    val state = viewModel.uiState.value

    // The top app bar always shows a back action whose handler is passed straight to the caller's
    // onBackClick.
    Scaffold(
        topBar = {
            ValmetroTopAppBar(
                title = viewModel.getString("pin_parental_control"),
                modifier = modifier,
                titleWeight = 0.6f,
                actionsWeight = 0.2f,
                onBackClick = { onBackClick() },
            )
        },
        content = { paddingValues ->
            if (viewModel.uiState.value.accountType == AccountType.Kid) {
                // Kid accounts only get the fixed rating overview, and neither the selector nor
                // the PIN dialog is composed for them.
                KidsProfileDetails(
                    kidsProfileInformation = getKidsProfileInformation(
                        viewModel,
                    ),
                )
            } else {
                // The selection handler stores the picked rating before it asks for the PIN
                // prompt. The level must already be in the state when the dialog is shown, because
                // the dialog's completion callback reads it from there.
                ParentalControls(
                    pcLevel = state.pcLevel,
                    parentalControlsDescription = viewModel.getString("parental_pin_edit_profile_info"),
                    ratingDefinitionsTitle = viewModel.getString("rating_definition"),
                    modifier = modifier.padding(paddingValues),
                    onParentalRatingSelected = { parentalRating ->
                        viewModel.setCurrentPcLevel(parentalRating.rating)
                        viewModel.promptParentalPinEntry()
                    },
                )

                // The dialog appears only while the view model's state asks for it, so cancelling
                // through cancelParentalPinEntry is what removes it.
                if (state.showPinDialog) {
                    // This runs in Single mode, so only the plain PIN value is forwarded, together
                    // with the state's pcLevel. The other two completion arguments are ignored.
                    PinEntryDialog(
                        pinEntryTitle = viewModel.getString("enter_parental_pin"),
                        newPinEntryTitle = viewModel.getString("pin_set_parental_pin"),
                        confirmationPinEntryTitle = viewModel.getString("pin_confirm_parental_pin"),
                        cancelActionText = viewModel.getString("cancel"),
                        pinMismatchErrorText = viewModel.getString("pin_error_message"),
                        pinEntryMode = PinEntryModes.Single,
                        modifier = Modifier,
                        onPinEntryComplete = { _, pinValue, _ ->
                            onParentalRatingSelected(state.pcLevel, pinValue)
                        },
                        onCancel = { viewModel.cancelParentalPinEntry() }
                    )
                }
            }
        },
    )
}

/**
 * This accepts any StringsDelegate, which is why the screen can pass its view model here.
 */
private fun getKidsProfileInformation(
    viewModel: StringsDelegate,
): KidsProfileInformation {
    // Keys 0 to 2 line up with the positions of the three sliderTabs entries. For example, key 0
    // pairs the "not suitable for young children" tab with three definitions, and keys 1 and 2
    // each carry one definition.
    val ratingMap: Map<Int, List<RatingDefinition>> = mapOf(
        0 to listOf(
            RatingDefinition(
                title = viewModel.getString("parental_rating_8+"),
                description = viewModel.getString("parental_rating_8+_desc"),
            ),
            RatingDefinition(
                title = viewModel.getString("parental_tvshow_c8"),
                description = viewModel.getString("parental_tvshow_c8_desc"),
            ),
            RatingDefinition(
                title = viewModel.getString("parental_tvshow_pg"),
                description = viewModel.getString("parental_tvshow_pg_desc"),
            ),
        ),
        1 to listOf(
            RatingDefinition(
                title = viewModel.getString("parental_tvshow_g"),
                description = viewModel.getString("parental_tvshow_g_desc"),
            ),
        ),
        2 to listOf(
            RatingDefinition(
                title = viewModel.getString("parental_tvshow_c"),
                description = viewModel.getString("parental_tvshow_c_desc"),
            ),
        ),
    )

    // The order of this list matters, because each index must match a key in ratingMap.
    val sliderTabs: List<String> = listOf(
        viewModel.getString("parental_not_suitable_for_young_children"),
        viewModel.getString("parental_all_ages"),
        viewModel.getString("parental_rating_children"),
    )

    // Every string is fetched again on each call, so recomposition picks up the current localized
    // values.
    return KidsProfileInformation(
        subTitle = viewModel.getString("profiles_kids_display_ratings"),
        ratingGroupTitles = sliderTabs,
        ratingDefinitions = ratingMap,
    )
}
