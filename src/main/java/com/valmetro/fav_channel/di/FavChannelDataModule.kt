/*
 * Registers the favourite-channels view model with Koin, building each instance from the
 * StringsDelegate and ChannelsRepository that other modules must already provide.
 */
package com.valmetro.fav_channel.di

import com.valmetro.fav_channel.FavChannelsViewModel
import com.valmetro.mediaroom.tvx.sdk.channels.ChannelsRepository
import com.valmetro.mediaroom.tvx.sdk.strings.StringsDelegate
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The [Module] to setup favourite channel feature.
 */
val favChannelDataModule: Module = module {
    viewModel { FavChannelsViewModel(get<StringsDelegate>(), get<ChannelsRepository>()) }
}
