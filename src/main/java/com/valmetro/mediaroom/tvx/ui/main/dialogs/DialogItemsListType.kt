/*
 * Defines a closed set of dialog list kinds, all Java-serializable. One variant carries the
 * program and channel containers, six flags, an optional recording and the channels repository.
 * The other two are singletons with no data.
 */
package com.valmetro.mediaroom.tvx.ui.main.dialogs

import com.valmetro.mediaroom.tvx.sdk.channels.ChannelsRepository
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording
import kotlinx.serialization.Serializable

sealed class DialogItemsListType: java.io.Serializable {

    /**
     * Only recording may be null; every other property is required when an EPG cell variant is
     * built.
     */
    @Serializable
    data class EpgCell(val program: Container, val channel: Container,
                       val recordEnabled: Boolean, val ghost4KChannels: Boolean,
                       val isSeries: Boolean, val isMovie: Boolean, val loggedIn: Boolean,
                       val recording: SingleRecording?, val isCpvr: Boolean,
                       val channelsRepository: ChannelsRepository): DialogItemsListType()
    object SingleProgramOrEpisode: DialogItemsListType()
    object Series: DialogItemsListType()
}
