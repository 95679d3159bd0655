/*
 * Registers a Koin module that binds DetailsRepository to one shared DetailsRepositoryImpl, built
 * from the sdk value plus a FeatureEnabler and StringsDelegate that Koin must resolve.
 */
package com.valmetro.mediaroom.tvx.core.di

import com.valmetro.mediaroom.tvx.core.repositories.details.DetailsRepository
import com.valmetro.mediaroom.tvx.core.repositories.details.DetailsRepositoryImpl
import com.valmetro.mediaroom.tvx.sdk.helper.FeatureEnabler
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.sdk.strings.StringsDelegate
import org.koin.dsl.module

val coreRepositoryModule = module {
    single<DetailsRepository> {
        DetailsRepositoryImpl(
            sdk,
            get<FeatureEnabler>(),
            get<StringsDelegate>()
        )
    }
}
