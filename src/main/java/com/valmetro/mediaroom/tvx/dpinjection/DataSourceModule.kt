/*
 * Registers one shared HomeDataSource in Koin.
 */
package com.valmetro.mediaroom.tvx.dpinjection

import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.ui.main.home.data.HomeDataSource
import com.valmetro.mediaroom.tvx.ui.main.home.data.HomeDataSourceImpl
import org.koin.dsl.module

val homeDataSourceModule = module {
    single<HomeDataSource> {
        // sdk.forPage is read on first injection, since Koin singletons are lazy.
        HomeDataSourceImpl(forPage = sdk.forPage)
    }
}
