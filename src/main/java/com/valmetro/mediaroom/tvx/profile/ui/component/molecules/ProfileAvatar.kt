/*
 * Draws one profile's avatar with a badge under it chosen by the account's type. The selected flag
 * turns into a border on the avatar, and the editable flag turns into an edit icon.
 */
package com.valmetro.mediaroom.tvx.profile.ui.component.molecules

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.valmetro.mediaroom.tvx.profile.data.model.Account
import com.valmetro.mediaroom.tvx.profile.data.model.AccountType
import com.valmetro.mediaroom.tvx.profile.ui.component.atoms.ImageTag
import com.valmetro.mediaroom.tvx.profile.ui.component.atoms.Tag

@Composable
fun ProfileAvatar(
    account: Account,
    editable: Boolean,
    adminTitle: String,
    selected: Boolean,
    modifier: Modifier = Modifier,
    imageSize: Dp = 100.dp
) {
    // wrapContentSize lets the column take the size of the avatar plus its badge. The children
    // stack from the top and are centred horizontally.
    Column(
        modifier = modifier.wrapContentSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        NormalAvatar(
            name = account.profileName,
            avatar = account.avatar,
            size = imageSize,
            hasBorder = selected,
            hasEditIcon = editable
        )

        // Master accounts get a text tag showing adminTitle, and Kid accounts get an image tag.
        // Any other type gets no badge, so only the avatar is drawn.
        if (account.type is AccountType.Master) {
            Tag(adminTitle)
        } else if (account.type is AccountType.Kid) {
            ImageTag()
        }
    }
}
