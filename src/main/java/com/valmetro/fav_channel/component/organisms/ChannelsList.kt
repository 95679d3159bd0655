/*
 * Shows a dark-backed scrolling list of channels with one row per Container, each row preceded by
 * a 1 dp divider. A row is marked favourite when its channel id appears in favIds. Taps are not
 * handled here: the tapped channel id is passed straight to the caller's onFavTap, so the caller
 * keeps the favourite state.
 */
package com.valmetro.fav_channel.component.organisms

import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.valmetro.fav_channel.component.molecules.ChannelListItem
import com.valmetro.mediaroom.tvx.core.designsystem.theme.DarkGrey1E as darkGrey1E
import com.valmetro.mediaroom.tvx.core.designsystem.theme.MediumGrey as mediumGrey
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container

@Composable
fun ChannelsList(
    channelsList: List<Container>,
    favIds: List<Int>,
    onFavTap: (channelId: Int) -> Unit = {}
){
    LazyColumn(modifier = Modifier.background(darkGrey1E)){
        // Rows are keyed by channel id so that Compose keeps each row's state when the list is
        // reordered. Two containers with the same channel id would give duplicate keys, which
        // LazyColumn does not accept.
        items(channelsList.size,key = {channelsList[it].findChannelId()}) { index ->
            Divider(
                color = mediumGrey,
                thickness = 1.dp
            )
            val channel = channelsList[index]
            val channelID = channel.findChannelId()
            // This is a linear scan of favIds for each row it draws, and it is true when any entry
            // equals the id.
            val isFav = favIds.firstOrNull { it == channelID  } != null
            // With no assets the logo URL is an empty string; otherwise only the first asset's
            // small logo is used.
            val logo = if (channel.assets.isEmpty()) "" else  channel.assets[0].logoSmall
            val channelName = channel.findChannelName()
            // When no region is found, null is passed on as the regional channel number.
            val region = channel.findFirstRegionWithRegionId()

            ChannelListItem(
                imageUrl = logo,
                channelName = channelName,
                channelId = channelID,
                onFavTap = onFavTap,
                isFav = isFav,
                regionalChannelNumber = region?.regionalChannelNumber
            )
        }
    }
}
