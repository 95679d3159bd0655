/*
 * Builds the favourite-channel screen from the view model's data flow, which is collected as
 * Compose state. A header shows texts taken from that state and a done action, and below it the
 * subscribed channels are listed sorted by regional channel number. Favourite taps go to the view
 * model, so the list only changes when viewModel.data emits a new value.
 */
package com.valmetro.fav_channel.component.screens

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.valmetro.fav_channel.FavChannelsViewModel
import com.valmetro.fav_channel.component.molecules.TitleStaticTextView
import com.valmetro.fav_channel.component.organisms.ChannelsList
import com.valmetro.mediaroom.tvx.core.designsystem.theme.Black as black

/**
 * The lint suppression is needed because the Scaffold content lambda below never uses the padding
 * it receives.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun FavChannelListComposeScreen(
    viewModel: FavChannelsViewModel,
    onDoneClicked: () -> Unit = {}
) {
    // Each read of state.value below subscribes this composable, so every emission of data
    // recomposes the header and the list.
    val state = viewModel.data.collectAsState()
    Scaffold() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(black),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start

        ) {
            TitleStaticTextView(
                editTitle = state.value.editFavChannelText,
                selectText = state.value.selectChannelText,
                staticText = state.value.subscribedChannelsText,
                doneText = state.value.doneText,
                onDoneClicked = { onDoneClicked() })

            ChannelsList(
                channelsList = state.value.userSubscribedChannels.sortedBy {
                    // The sort is redone on every recomposition. Channels without a region have a
                    // null key, and sortedBy places null keys before all numbers, so those
                    // channels come first.
                    it.findFirstRegionWithRegionId()?.regionalChannelNumber
                },
                favIds = state.value.favChannelIds,
                onFavTap = {
                    viewModel.addRemoveChannelToFav(it)
                }
            )
        }
        }
    }
