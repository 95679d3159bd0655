package com.valvovio.start

import com.valmetro.mediaroom.tvx.sdk.channels.ChannelsRepository
import com.valmetro.mediaroom.tvx.sdk.sdk
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import kotlin.concurrent.thread

/** Signs the stand-in's viewer in through the SDK, off the main thread, and waits for the channels the user's packages subscribe to. */
fun signInAsViewer(): ChannelsRepository {
    thread { runBlocking { sdk.forUser.login("viewer", "secret", sdk.appBuildConfig.deviceInfo) } }
    val channels = GlobalContext.get().get<ChannelsRepository>()
    StandIn.waitFor(30) { channels.hasSubscribedChannel(101) }
    return channels
}
