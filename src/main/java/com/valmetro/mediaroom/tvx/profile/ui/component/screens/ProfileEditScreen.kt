/*
 * Builds the profile edit screen as Compose UI driven by ProfileEditViewModel. ProfileEditScreen
 * collects the view model's uiState and gets each label from viewModel.getString. It passes the
 * labels and view model callbacks down to ProfileEditTopAppBar and ProfileEditContent, which hold
 * no state of their own and only report clicks and text changes. Over that form it layers a
 * progress indicator, a delete confirmation whose visibility is local state, and a parental PIN
 * dialog whose visibility comes from uiState.showPinDialog. The background, the avatar caption and
 * the delete button change with the account type and with whether the account is the master
 * profile.
 */
package com.valmetro.mediaroom.tvx.profile.ui.component.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.valmetro.mediaroom.tvx.core.designsystem.component.atoms.LongButton
import com.valmetro.mediaroom.tvx.core.designsystem.component.atoms.ProgressIndicator
import com.valmetro.mediaroom.tvx.core.designsystem.component.atoms.RoundedButton
import com.valmetro.mediaroom.tvx.core.designsystem.component.atoms.RoundedTextField
import com.valmetro.mediaroom.tvx.core.designsystem.component.organisms.PinEntryDialog
import com.valmetro.mediaroom.tvx.core.designsystem.component.organisms.PinEntryModes
import com.valmetro.mediaroom.tvx.core.designsystem.component.organisms.ValmetroTopAppBar
import com.valmetro.mediaroom.tvx.core.designsystem.theme.ProfileKidsBackgroundGradientBrush as profileKidsBackgroundGradientBrush
import com.valmetro.mediaroom.tvx.core.designsystem.theme.ValmetroGreen as valmetroGreen
import com.valmetro.mediaroom.tvx.core.designsystem.theme.ValmetroRed as valmetroRed
import com.valmetro.mediaroom.tvx.core.designsystem.theme.ProfileCaptionTextSize as profileCaptionTextSize
import com.valmetro.mediaroom.tvx.core.designsystem.theme.TopAppBarActionTextSize as topAppBarActionTextSize
import com.valmetro.mediaroom.tvx.profile.data.model.AccountType
import com.valmetro.mediaroom.tvx.profile.data.model.isMaster
import com.valmetro.mediaroom.tvx.profile.ui.component.atoms.AvatarThumbnail
import com.valmetro.mediaroom.tvx.profile.ui.component.molecules.ProfileSetting
import com.valmetro.mediaroom.tvx.profile.ui.edit.ProfileEditUIState
import com.valmetro.mediaroom.tvx.profile.ui.edit.ProfileEditViewModel
import com.valmetro.mediaroom.tvx.profile.ui.edit.dialog.DeleteAccountDialog

/**
 * Composable that renders the profile edit screen
 *
 * @param viewModel the [ProfileEditViewModel] backing the view
 * @param modifier the [Modifier] applied to the top app bar, the content and the progress indicator
 * @param onProfileAvatarChangeRequested navigation callback to navigate to the Choose Avatar view
 * @param onBackClick callback to execute when the back button of the top app bar is clicked
 *
 */
@Composable
fun ProfileEditScreen(
    viewModel: ProfileEditViewModel,
    modifier: Modifier = Modifier,
    onProfileAvatarChangeRequested: () -> Unit,
    onBackClick: () -> Unit = {}
) {
    // Each new uiState emitted by the view model recomposes the whole screen, so the derived
    // values below are recomputed from it every time.
    val uiState by viewModel.uiState.collectAsState()
    // Visibility of the delete confirmation is kept here in plain remember, not in the view model,
    // so it is lost if this composable leaves the composition.
    var showDeleteDialog by remember { mutableStateOf(false) }

    // Only AccountType.Kid counts as a kid; every other type gets the theme's plain background.
    val isKid = uiState.account.type == AccountType.Kid


    // Picks a solid MaterialTheme background for adults and the kids gradient brush for kid
    // accounts; it is applied to the column that holds the app bar and the form.
    val backgroundModifier = if (!isKid) {
        Modifier.background(MaterialTheme.colors.background)
    } else {
        Modifier.background(profileKidsBackgroundGradientBrush)
    }

    // Children of the content lambda are emitted in order, so the progress indicator and both
    // dialogs are drawn after the form and sit above it.
    Scaffold(content = {

        Column(
            backgroundModifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Save triggers viewModel.updateUserProfile directly; the screen itself does not check
            // the name or any other field first.
            ProfileEditTopAppBar(
                title = viewModel.getString(
                    "edit_profile"
                ),
                actionSaveTitle = viewModel.getString("save"),
                modifier = modifier,
                onSaveActionClicked = viewModel::updateUserProfile,
                onBackClick = onBackClick
            )

            // The Scaffold inner padding (it) is added to the caller's modifier here, so it
            // reaches only the children of ProfileEditContent that use that modifier.
            ProfileEditContent(
                uiState = uiState,
                modifier = modifier.padding(it),
                actionChooseImageTitle = viewModel.getString(
                    "profiles_change_image"
                ),
                fieldHintProfileNameText = viewModel.getString(
                    "profile_name"
                ),
                settingParentalControlsTitle = viewModel.getString(
                    "pin_parental_control"
                ),
                deleteButtonText = viewModel.getString(
                    "delete_profile"
                ),
                masterProfileCaptionText = viewModel.getString(
                    "profiles_admin_cannot_delete"
                ),
                onProfileNameChanged = viewModel::setProfileName,
                onChooseImageClicked = onProfileAvatarChangeRequested,
                onParentalControlsClick = viewModel::accessParentalControls,
                onDeleteAccountClicked = { showDeleteDialog = true }
            )

        }

        if (uiState.loading) ProgressIndicator(modifier.fillMaxSize())

        if (showDeleteDialog) {
            // The title is a format string filled with viewModel.accountToEdit.profileName rather
            // than the name in uiState, so it shows the account's name as stored in the view
            // model, not any unsaved edit. Only onDismiss clears showDeleteDialog; the delete
            // click goes straight to viewModel.deleteAccount.
            DeleteAccountDialog(
                title = String.format(
                    viewModel.getString("profiles_delete_name"), viewModel.accountToEdit.profileName
                ),
                text = viewModel.getString(
                    "profiles_delete_permanent"
                ),
                deleteButtonTitle = viewModel.getString(
                    "delete"
                ),
                cancelButtonTitle = viewModel.getString(
                    "cancel"
                ),
                onDismiss = { showDeleteDialog = false },
                onDeleteClick = viewModel::deleteAccount
            )
        }

        if (uiState.showPinDialog) {

            // Unlike the delete dialog, this one is opened and closed by the view model through
            // uiState.showPinDialog. The third callback argument is ignored, and the dialog gets a
            // bare Modifier rather than the screen modifier.
            PinEntryDialog(
                pinEntryTitle = viewModel.getString("enter_parental_pin"),
                newPinEntryTitle = viewModel.getString("pin_set_parental_pin"),
                confirmationPinEntryTitle = viewModel.getString("pin_confirm_parental_pin"),
                cancelActionText = viewModel.getString("cancel"),
                pinMismatchErrorText = viewModel.getString("pin_error_message"),
                pinEntryMode = PinEntryModes.WithConfirmation,
                modifier = Modifier,
                // A confirmation that differs is refused: the dialog shows the mismatch and asks again.
                onPinEntryComplete = { pinsMatch, pin, _ -> if (pinsMatch) viewModel.enableUserProfileParentalPin(pin) },
                onCancel = viewModel::cancelParentalPinEntry

            )

        }

    })

}


/**
 * Composable with the layout details of the profile edit view
 *
 * @param uiState the [ProfileEditUIState] containing the account for which a profile is being edited
 * @param actionChooseImageTitle Title for the button to choose a profile image
 * @param fieldHintProfileNameText Hint text to display on the profile name entry field
 * @param settingParentalControlsTitle Title for the parental controls option
 * @param deleteButtonText Button Text for the button to delete the account
 * @param masterProfileCaptionText Caption text to explain why master profile cannot be deleted
 * @param modifier the [Modifier] applied to the profile name field, the parental controls setting and the caption
 * @param onProfileNameChanged callback to execute when a user interacts with the Profile name [RoundedTextField]
 * @param onChooseImageClicked callback to execute when the CHOOSE IMAGE [RoundedButton] is clicked
 * @param onParentalControlsClick callback to execute when the PARENTAL CONTROLS menu item is clicked
 * @param onDeleteAccountClicked callback to execute when the DELETE ACCOUNT button is clicked
 *
 */
@Composable
fun ProfileEditContent(
    uiState: ProfileEditUIState,
    actionChooseImageTitle: String,
    fieldHintProfileNameText: String,
    settingParentalControlsTitle: String,
    deleteButtonText: String,
    masterProfileCaptionText: String,
    modifier: Modifier = Modifier,
    onProfileNameChanged: (String) -> Unit = {},
    onChooseImageClicked: () -> Unit = {},
    onParentalControlsClick: () -> Unit = {},
    onDeleteAccountClicked: () -> Unit = {},

    ) {

    // 20 dp sets the top padding, the gap between sections and the name field's side padding; 8 dp
    // separates the avatar items; 16 dp pads the master profile caption.
    val padding20: Dp = 20.dp
    val padding8: Dp = 8.dp
    val padding16: Dp = 16.dp

    val isKid = uiState.account.type == AccountType.Kid
    // Master accounts cannot be deleted, so this flag swaps the delete button for an explanatory
    // caption further down.
    val isMasterProfile = uiState.account.isMaster()

    val profileName = uiState.account.profileName
    // When the account has no avatar, both the URL and the error title passed to AvatarThumbnail
    // fall back to an empty string instead of null.
    val kidsIconUrl: String = uiState.account.avatar?.url ?: ""

    // The outer column starts from a fresh Modifier, so the caller's modifier (with the Scaffold
    // padding) affects only the name field, the parental setting and the caption.
    Column(
        modifier = Modifier
            .background(Color.Transparent)
            .padding(top = padding20)
            .fillMaxWidth(),

        verticalArrangement = Arrangement.spacedBy(padding20),
        horizontalAlignment = Alignment.Start

    ) {


        Column(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            verticalArrangement = Arrangement.spacedBy(padding8),
            horizontalAlignment = Alignment.Start
        ) {
            // Draws the avatar at 100 dp, centred, using the avatar's name as the error title.
            AvatarThumbnail(
                kidsIconUrl,
                Modifier.align(Alignment.CenterHorizontally),
                100.dp,
                errorTitle = uiState.account.avatar?.name ?: ""
            )
            // Slides its content in vertically when the account becomes a kid and out again when
            // it stops being one, so a type change in uiState animates instead of popping.
            AnimatedVisibility(
                visible = isKid,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                enter = slideInVertically(),
                exit = slideOutVertically(),
                content = ComposableSingletons.ProfileEditScreenKt.lambda_1,
            )


            // Fixed at 157 dp wide and centred; the click goes to onChooseImageClicked, which
            // ProfileEditScreen connects to the avatar navigation callback.
            RoundedButton(
                actionChooseImageTitle,
                modifier = Modifier
                    .width(157.dp)
                    .align(Alignment.CenterHorizontally),
                onChooseImageClicked
            )
        }

        // The text is read from uiState on every recomposition, and each edit is reported through
        // onProfileNameChanged, which ProfileEditScreen connects to viewModel.setProfileName.
        RoundedTextField(
            text = profileName,
            hintText = fieldHintProfileNameText,
            modifier = modifier
                .align(Alignment.CenterHorizontally)
                .padding(horizontal = padding20),
            onTextChanged = onProfileNameChanged
        )



        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Shows the currently selected parental control level description as the setting's
            // value; a click goes to onParentalControlsClick.
            ProfileSetting(
                title = settingParentalControlsTitle,
                value = uiState.selectedParentalControlLevelDescription,
                modifier = modifier,
                onClick = onParentalControlsClick
            )


            if (isMasterProfile.not()) {
                Spacer(Modifier.height(24.dp))

                // The red 44 dp delete button only asks ProfileEditScreen to open its confirmation
                // dialog; nothing is deleted until the dialog's delete action runs.
                LongButton(
                    text = deleteButtonText,
                    modifier = Modifier.height(44.dp),
                    onClick = onDeleteAccountClicked,
                    colors = ButtonDefaults.buttonColors(backgroundColor = valmetroRed)
                )
            } else {

                // The caption merges body2 with the onSurface colour and the profile caption size.
                Text(
                    text = masterProfileCaptionText,
                    modifier = modifier.padding(horizontal = padding16, vertical = padding16),
                    style = MaterialTheme.typography.body2.plus(
                        TextStyle(
                            color = MaterialTheme.colors.onSurface,
                            fontSize = profileCaptionTextSize
                        )
                    )
                )

            }
        }
    }
}


/**
 * Draws the save action as text only. The button's background and its 0 dp border both use the
 * bar's background colour, so no outline or fill shows. The label is bold in valmetroGreen.
 */
@Composable
private fun ProfileEditScreenTopAppBarActionsContent(
    actionSaveTitle: String,
    backgroundColor: Color,
    modifier: Modifier = Modifier,
    onSaveActionClicked: () -> Unit = {}
) {


    // Uses ButtonDefaults.buttonColors for the background. The same modifier is applied to both
    // the button and its label, so anything the caller puts in it takes effect twice.
    OutlinedButton(
        onClick = onSaveActionClicked,
        modifier = modifier
            .fillMaxWidth()
            .padding(0.dp),
        border = BorderStroke(0.dp, backgroundColor),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = backgroundColor
        )
    ) {
        // The label fills the button's width and is centred, so the whole action area reads as
        // plain green text.
        Text(
            text = actionSaveTitle,
            modifier = modifier
                .fillMaxWidth()
                .padding(0.dp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body2.plus(
                TextStyle(
                    color = valmetroGreen,
                    fontSize = topAppBarActionTextSize,
                    fontWeight = FontWeight.Bold
                )
            )
        )
    }

}


/**
 * Wraps ValmetroTopAppBar so that the bar and its save action share one background colour, with
 * the save action supplied as the bar's actions content.
 */
@Composable
fun ProfileEditTopAppBar(
    title: String,
    actionSaveTitle: String,
    modifier: Modifier,
    onSaveActionClicked: () -> Unit = {},
    onBackClick: () -> Unit = {}
) {


    // A transparent bar lets the screen background behind it show through, whether that is the
    // solid theme colour or the kids gradient; the save button is given the same colour so it
    // blends in.
    val backgroundColor = Color.Transparent

    // The back click is forwarded unchanged, and the save click reaches
    // ProfileEditScreenTopAppBarActionsContent through the actions slot.
    ValmetroTopAppBar(title,
        actionsContent = {
            ProfileEditScreenTopAppBarActionsContent(
                actionSaveTitle = actionSaveTitle,
                backgroundColor = backgroundColor,
                modifier = modifier,
                onSaveActionClicked = onSaveActionClicked
            )
        },
        backgroundColor = backgroundColor
        , onBackClick = onBackClick
    )
}
