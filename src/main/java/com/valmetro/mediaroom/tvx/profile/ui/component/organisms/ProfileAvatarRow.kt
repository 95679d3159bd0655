/*
 * Renders a horizontally scrolling row of profile tiles from a list of UI items, each either an
 * add-profile tile or a selectable profile. Each item is wrapped in a horizontally padded box and
 * drawn by AddAccountAvatar or ProfileAvatar, sized by itemWidth. Taps are forwarded to the
 * caller's callbacks. Items are keyed by id so placement changes can be animated.
 */
package com.valmetro.mediaroom.tvx.profile.ui.component.organisms

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.valmetro.mediaroom.tvx.profile.data.model.Account
import com.valmetro.mediaroom.tvx.profile.ui.component.molecules.AddAccountAvatar
import com.valmetro.mediaroom.tvx.profile.ui.component.molecules.ProfileAvatar
import com.valmetro.mediaroom.tvx.profile.ui.model.ProfileUiItems

/**
 * The opt-in covers animateItemPlacement, which the foundation library marks experimental and
 * which both item kinds use.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ProfileAvatarRow(
    accounts: List<ProfileUiItems>,
    addProfileTitle:String,
    adminTitle: String,
    modifier: Modifier = Modifier,
    itemWidth: Dp = 110.dp,
    itemHorizontalPadding: Dp = 4.dp,
    editable: Boolean = false,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Center,
    profileClickedEvent:(Account) -> Unit = { },
    profileAddEvent:() -> Unit = { },
) {
    // With the default centered arrangement, a short list sits in the middle of the row instead of
    // starting at the left edge.
    LazyRow(
        modifier,
        horizontalArrangement =horizontalArrangement ,

    ) {

        // Keys must be unique within the row, since a duplicate id makes the lazy list throw. The
        // stable key is also what lets animateItemPlacement follow an item when the list reorders.
        items(items = accounts,
            key = { it.id }
        ) { item ->
            when(item){
                is ProfileUiItems.AddProfile->
                Box(
                    Modifier.padding(horizontal = itemHorizontalPadding, vertical = 0.dp), contentAlignment = Alignment.TopStart
                ) {
                    // The 4dp padding comes before clickable, so it stays outside the tap area. At
                    // the defaults, the add tile sits 8dp in from each side of its slot, against
                    // 4dp for profiles.
                    AddAccountAvatar(addProfileTitle ,itemWidth, Modifier
                        .padding(4.dp).wrapContentSize()
                        .animateItemPlacement()  .clickable(onClick = {profileAddEvent()}))
                }
                is ProfileUiItems.SelectableProfile->{
                    val account = item.account
                    val selected = item.selected
                    // Both item kinds use this same box padding, so neighbouring tiles are 2 ×
                    // itemHorizontalPadding apart, which is 8dp at the default.
                    Box(
                        Modifier.padding(horizontal = itemHorizontalPadding, vertical = 0.dp), contentAlignment = Alignment.TopStart
                    ) {
                        // The selected flag draws the avatar border. A click always reports this
                        // item's account, whether or not it is selected.
                        ProfileAvatar(
                            account = account,
                            editable = editable,
                            adminTitle = adminTitle,
                            selected = selected,
                            modifier = Modifier.animateItemPlacement().clickable(onClick = { profileClickedEvent(item.account) }),
                            imageSize = itemWidth
                        )
                    }
                }
            }
        }

    }
}
