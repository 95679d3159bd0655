/*
 * Registers the user-profile data layer in a Koin module: a local and a remote data source built
 * from the sdk, a repository that combines both with an IO dispatcher, and three use cases built
 * from that repository and sdk.forUser. Every binding is a single, so each is built lazily on
 * first request and then shared by all who inject it. Each get() resolves by the declared
 * interface type or qualifier, so declaration order inside the module does not matter.
 */
package com.valmetro.mediaroom.tvx.profile.data.di

import com.valmetro.mediaroom.tvx.profile.data.local.UserProfileLocalDataSource
import com.valmetro.mediaroom.tvx.profile.data.local.UserProfileLocalDataSourceImpl
import com.valmetro.mediaroom.tvx.profile.data.network.UserProfileRemoteDataSource
import com.valmetro.mediaroom.tvx.profile.data.network.UserProfileRemoteDataSourceImpl
import com.valmetro.mediaroom.tvx.profile.data.repository.UserProfileRepository
import com.valmetro.mediaroom.tvx.profile.data.repository.UserProfileRepositoryImpl
import com.valmetro.mediaroom.tvx.profile.data.usecase.DeleteAccountUseCase
import com.valmetro.mediaroom.tvx.profile.data.usecase.DeleteAccountUseCaseImpl
import com.valmetro.mediaroom.tvx.profile.data.usecase.PinManagementUseCase
import com.valmetro.mediaroom.tvx.profile.data.usecase.PinManagementUseCaseImpl
import com.valmetro.mediaroom.tvx.profile.data.usecase.SubAccountAuthUseCase
import com.valmetro.mediaroom.tvx.profile.data.usecase.SubAccountAuthUseCaseImpl
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.sdk.di.appCoroutineScopeQualifier
import com.valmetro.mediaroom.tvx.sdk.di.ioDispatcherQualifier
import org.koin.dsl.module

/**
 * Koin module providing user profiles data layer dependencies.
 */
val userProfilesDataModule = module {

    // Local data source
    single<UserProfileLocalDataSource> {
        // sdk.cache is read when this single is first resolved, not when the module is loaded.
        UserProfileLocalDataSourceImpl(sdk.cache)
    }

    // Remote data source
    single<UserProfileRemoteDataSource> {
        UserProfileRemoteDataSourceImpl(sdk.userApi)
    }

    // Repository
    single<UserProfileRepository> {
        // Both get() calls resolve to the data source singles above by interface type; the
        // dispatcher needs a binding under ioDispatcherQualifier, or Koin fails on first
        // resolution.
        UserProfileRepositoryImpl(
            localDataSource = get(),
            remoteDataSource = get(),
            ioDispatcher = get(ioDispatcherQualifier)
        )
    }

    /**
     * Reusable UseCases
     */

    // Single UseCase: SubAccount authentication flow
    single<SubAccountAuthUseCase> {
        SubAccountAuthUseCaseImpl(
            userProfileRepository = get(),
            userUseCases = sdk.forUser
        )
    }

    // Single UseCase: Complete delete account flow
    single<DeleteAccountUseCase> {
        // The dispatcher and externalScope are looked up under separate qualifiers, so a missing
        // binding for either fails this definition on first use.
        DeleteAccountUseCaseImpl(
            userProfileRepository = get(),
            userUseCases = sdk.forUser,
            dispatcher = get(ioDispatcherQualifier),
            externalScope = get(qualifier = appCoroutineScopeQualifier)
        )
    }

    /**
     * Reusable PIN Management UseCase
     */
    single<PinManagementUseCase> {
        // It takes no repository, only sdk.forUser and the qualified IO dispatcher.
        PinManagementUseCaseImpl(
            userUseCases = sdk.forUser,
            dispatcher = get(ioDispatcherQualifier)
        )
    }
}
