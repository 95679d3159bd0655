/*
 * Lays out profile avatars as a vertically scrolling grid whose tile count per row depends on the
 * available width. ProfileAvatarTiles reads its width through BoxWithConstraints and gets a count
 * from rowCapacity. It then splits the accounts into rows and passes each row, with the titles,
 * editable flag and callbacks, to ProfileAvatarRow.
 */
package com.valmetro.mediaroom.tvx.profile.ui.component.organisms

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.valmetro.mediaroom.tvx.profile.data.model.Account
import com.valmetro.mediaroom.tvx.profile.ui.model.ProfileUiItems

@Composable
fun ProfileAvatarTiles(
    accounts: List<ProfileUiItems>,
    addProfileTitle: String,
    adminTitle: String,
    modifier: Modifier = Modifier,
    editable: Boolean = false,
    profileClickedEvent: (Account) -> Unit = {},
    profileAddEvent: () -> Unit = {},
) {
    BoxWithConstraints {
        // Reading maxWidth here means a change in width, such as a rotation, can change the count
        // on recomposition.
        val capacity = rowCapacity(maxWidth)
        // chunked puts any remainder in a shorter last row, so 5 accounts at capacity 4 give rows
        // of 4 and 1; an empty list gives no rows.
        val rows = accounts.chunked(capacity)

        LazyColumn(
            modifier = modifier,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            items(rows) { row ->
                ProfileAvatarRow(
                    accounts = row,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 16.dp),
                    itemWidth = 108.dp,
                    itemHorizontalPadding = 16.dp,
                    addProfileTitle = addProfileTitle,
                    adminTitle = adminTitle,
                    horizontalArrangement = Arrangement.Center,
                    editable = editable,
                    profileClickedEvent = profileClickedEvent,
                    profileAddEvent = profileAddEvent
                )
            }
        }
    }
}

// Number of avatar tiles per row for the available width.
fun rowCapacity(width: Dp): Int =
    when {
        // For example, 700 dp skips this branch and falls in the 600 to 840 range, giving 4 tiles.
        width < 600.dp -> 2
        width >= 600.dp && width < 840.dp -> 4
        else -> 6
    }
