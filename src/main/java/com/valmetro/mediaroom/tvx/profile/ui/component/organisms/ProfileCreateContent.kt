/*
 * Draws the create-profile form in a centred column with 20dp gaps: the avatar thumbnail, a tag
 * that animates in and out, the change-image button, the name field and the kids switch. isKid is
 * derived once from the account type and drives both the tag and the switch. Flipping the switch
 * therefore shows only after the caller updates state.
 */
package com.valmetro.mediaroom.tvx.profile.ui.component.organisms

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.valmetro.mediaroom.tvx.core.designsystem.component.atoms.RoundedButton
import com.valmetro.mediaroom.tvx.core.designsystem.component.atoms.RoundedTextField
import com.valmetro.mediaroom.tvx.profile.data.model.AccountType
import com.valmetro.mediaroom.tvx.profile.ui.component.atoms.AvatarThumbnail
import com.valmetro.mediaroom.tvx.profile.ui.component.molecules.ProfileSwitch
import com.valmetro.mediaroom.tvx.profile.ui.create.ProfileCreateUIState

/**
 * The new profile's avatar (with the kids tag for a kid profile), the choose-image button, the
 * name field and the kids switch. Every change goes to the callbacks; nothing is kept here.
 */
@Composable
fun ProfileCreateContent(
    state: ProfileCreateUIState,
    changeImageText: String,
    nameFieldText: String,
    kidsProfileTitle: String,
    kidsProfileDescription: String,
    modifier: Modifier = Modifier,
    onProfileNameChange: (String) -> Unit = {},
    onProfileAvatarChangeRequested: () -> Unit = {},
    onKidsProfileChanged: (Boolean) -> Unit = {},
) {
    // A single derivation keeps the tag's visibility and the switch position in agreement.
    val isKid = state.account.type == AccountType.Kid
    Column(
        modifier = modifier.fillMaxWidth().padding(top = 20.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // With no avatar, the URL is null and the error title is empty.
        AvatarThumbnail(state.account.avatar?.url, size = 100.dp, errorTitle = state.account.avatar?.name ?: "")
        // Animates its content in and out whenever isKid changes.
        AnimatedVisibility(visible = isKid, content = lambda1)
        // The button has a fixed 157dp width, and its click goes to
        // onProfileAvatarChangeRequested.
        RoundedButton(changeImageText, Modifier.width(157.dp), onProfileAvatarChangeRequested)
        // The field shows state.account.profileName, so typed text appears only once
        // onProfileNameChange feeds it back through state.
        RoundedTextField(
            text = state.account.profileName,
            hintText = nameFieldText,
            modifier = Modifier.padding(horizontal = 20.dp),
            onTextChanged = onProfileNameChange,
        )
        // Shows isKid and does not hold its own value; a toggle reports through
        // onKidsProfileChanged.
        ProfileSwitch(
            title = kidsProfileTitle,
            description = kidsProfileDescription,
            selected = isKid,
            onCheckedChange = onKidsProfileChanged,
        )
    }
}
