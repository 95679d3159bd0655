/*
 * Backs a favourite-channels screen and a channel detail popup with observable state. The list
 * state is filled once from localized strings and the repository's subscribed channels, sorted by
 * channel id, and its favourite ids then follow the repository's favourites flow for the life of
 * the view model. Toggling a favourite calls the repository, then either sets a toast text and
 * flips the detail popup's favourite flag or emits a localized error. Callers push a detail state,
 * which is completed with strings and the current favourite flag. Play clicks go out through a
 * conflated channel.
 */
package com.valmetro.fav_channel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valmetro.mediaroom.tvx.sdk.channels.ChannelsRepository
import com.valmetro.mediaroom.tvx.sdk.data.api.response.ApiException
import com.valmetro.mediaroom.tvx.sdk.strings.StringsDelegate
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class FavChannelsViewModel(
    private val strings: StringsDelegate,
    private val channels: ChannelsRepository,
) : ViewModel() {

    /**
     * Single source of list state; methods below read favChannelIds from it to decide add versus
     * remove.
     */
    private val _data = MutableStateFlow(DefaultChannelsListUiState())

    val data: StateFlow<DefaultChannelsListUiState> = _data.asStateFlow()

    /**
     * An empty string means no pending toast; resetNotification puts it back to empty.
     */
    private val _channelAddRemoveNotification = MutableStateFlow("")
    val channelAddRemoveNotification: StateFlow<String> = _channelAddRemoveNotification.asStateFlow()

    /**
     * No replay, so an error emitted while nothing collects is lost.
     */
    private val _errorNotification = MutableSharedFlow<String>()
    val errorNotification: SharedFlow<String> = _errorNotification.asSharedFlow()


    init {
        // The first four arguments fill the first four constructor parameters in order. Favourite
        // ids are seeded from the current value so the state is complete before the collector
        // below runs.
        _data.update { state ->
            state.copy(
                strings.getString("edit_favourite_channels"),
                strings.getString("press_favourite_channels"),
                strings.getString("my_subscribed_channels"),
                strings.getString("done"),
                userSubscribedChannels = channels.userSubscribedChannels.sortedBy { it.findChannelId() },
                favChannelIds = channels.userFavoritesChannelIds.value,
            )
        }
        // Runs until viewModelScope is cancelled; each new id set replaces favChannelIds whole.
        viewModelScope.launch {
            channels.userFavoritesChannelIds
                .collect { favChannelIds ->
                    _data.update { state ->
                        state.copy(
                            favChannelIds = favChannelIds
                        )
                    }
                }
        }
    }

    private fun emitError(errorMessage: String) {
        viewModelScope.launch { _errorNotification.emit(errorMessage) }
    }

    /**
     * The flag is the state before the toggle, so true means the channel was just removed.
     */
    private fun getToastString(isFavourite: Boolean): String {
        return if (isFavourite) strings.getString("favourites_removed_notification") else strings.getString(
            "favourites_added_notification"
        )
    }

    private fun isFavouriteChannel(channelId: Int): Boolean {
        return data.value.favChannelIds.contains(channelId)
    }

    fun addRemoveChannelToFav(channelId: Int) {
        viewModelScope.launch {
            // An id not in the subscribed list is ignored with no toast or error.
            val channel =
                data.value.userSubscribedChannels.find { it.findChannelId() == channelId }
                    ?: return@launch
            val isFavourite = isFavouriteChannel(channelId = channel.findChannelId())
            val result = if (isFavourite) {
                channels.deleteFavouriteChannel(channel)
            } else channels.addFavouriteChannel(channel)

            // With isFavourite true, the delete succeeded and the detail popup shows isFav false.
            result.onSuccess {
                _channelAddRemoveNotification.value = getToastString(isFavourite)
                _channelDetailState.update {
                    it.copy(isFav = !isFavourite)
                }
            }.onFailure {
                // "500-1009" signals that the favourites limit has been reached
                val errorMessage = if (it is ApiException && it.errorCode == "500-1009") {
                    "favourite_limit_msg"
                } else {
                    "general_error_message"
                }
                emitError(errorMessage = strings.getString(errorMessage))
            }

        }
    }


    /**
     * Keeps the image and name already in the state and takes isFav from the repository's current
     * favourite ids for state.channelId.
     */
    private fun updateChannelDetailsState() {
        _channelDetailState.update { state ->
            state.copy(
                channelImageURl = state.channelImageURl,
                channelIdName = state.channelIdName,
                playStaticText = strings.getString("play"),
                favStaticText = strings.getString("add_favourite_channel"),
                unFavStaticText = strings.getString("remove_favourite_channel"),
                cancelStaticText = strings.getString("cancel"),
                isFav = channels.userFavoritesChannelIds.value.contains(state.channelId),
            )
        }
    }

    fun resetNotification() {
        _channelAddRemoveNotification.value = ""
    }

    /**
     * Declared after init, so it is initialized only after the init block has run.
     */
    private val _channelDetailState = MutableStateFlow(DefaultChannelPlayUiState())
    val channelDetailStateData =
        _channelDetailState.asStateFlow()

    /**
     * The value is set first because the private overload reads its channelId.
     */
    fun updateChannelDetailsState(state: DefaultChannelPlayUiState) {
        _channelDetailState.value = state
        updateChannelDetailsState()
    }

    /**
     * CONFLATED keeps only the latest unread id, so trySend never fails and a rapid second click
     * replaces an unconsumed first one.
     */
    private val _playInteraction = Channel<Int>(Channel.CONFLATED)
    val playInteraction: Flow<Int> = _playInteraction.receiveAsFlow()

    fun onChannelPlayClick(channelId: Int) {
        _playInteraction.trySend(channelId)
    }
}
