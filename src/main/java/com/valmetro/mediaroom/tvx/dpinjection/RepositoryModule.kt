/*
 * Registers search and home repositories as Koin singletons, wiring the home one from other
 * definitions.
 */
package com.valmetro.mediaroom.tvx.dpinjection

import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.ui.main.home.domain.HomeRepository
import com.valmetro.mediaroom.tvx.ui.main.home.domain.HomeRepositoryImpl
import com.valmetro.mediaroom.tvx.ui.main.search.repository.SearchRepository
import com.valmetro.mediaroom.tvx.ui.main.search.repository.SearchRepositoryImpl
import org.koin.dsl.module

val repositoryModule = module {
    // Takes sdk directly, not from Koin.
    single<SearchRepository> { SearchRepositoryImpl(sdk) }
    single<HomeRepository> {
        // get() resolves channels, data source and feature enabler by parameter type.
        HomeRepositoryImpl(
            user = sdk.cache.user,
            channels = get(),
            homeDataSource = get(),
            featureEnabler = get()
        )
    }
}
