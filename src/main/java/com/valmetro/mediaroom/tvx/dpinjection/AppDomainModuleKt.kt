/*
 * Registers the app's domain use cases and a showtime mapper as Koin singletons. Each definition
 * runs only when first resolved, and the result is reused afterwards. Plain `get()` calls resolve
 * by the constructor parameter's type, and qualifiers choose between the IO dispatcher, the
 * default dispatcher and the app coroutine scope. Values read from `sdk` are taken when the
 * definition first runs, not when the module is declared.
 */
package com.valmetro.mediaroom.tvx.dpinjection

import com.valmetro.mediaroom.tvx.core.CoreUseCase
import com.valmetro.mediaroom.tvx.core.domain.LookbackUseCase
import com.valmetro.mediaroom.tvx.core.domain.LookbackUseCaseImpl
import com.valmetro.mediaroom.tvx.core.domain.ParentalPinUseCase
import com.valmetro.mediaroom.tvx.core.domain.ParentalPinUseCaseImpl
import com.valmetro.mediaroom.tvx.domain.usecase.CoreUseCaseImpl
import com.valmetro.mediaroom.tvx.domain.usecase.NavigationUseCase
import com.valmetro.mediaroom.tvx.domain.usecase.PanicUserDataReloadUseCase
import com.valmetro.mediaroom.tvx.domain.usecase.PanicUserDataReloadUseCaseImpl
import com.valmetro.mediaroom.tvx.sdk.di.appCoroutineScopeQualifier
import com.valmetro.mediaroom.tvx.sdk.di.defaultDispatcherQualifier
import com.valmetro.mediaroom.tvx.sdk.di.ioDispatcherQualifier
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.sdk.SdkCache
import com.valmetro.mediaroom.tvx.ui.main.details.domain.DetailsRecordingUseCase
import com.valmetro.mediaroom.tvx.ui.main.details.domain.DetailsRecordingUseCaseImpl
import com.valmetro.mediaroom.tvx.ui.main.details.domain.ShowtimeUseCase
import com.valmetro.mediaroom.tvx.ui.main.details.domain.ShowtimeUseCaseImpl
import com.valmetro.mediaroom.tvx.ui.main.details.viewmodel.ShowtimeMapper
import com.valmetro.mediaroom.tvx.ui.main.details.viewmodel.ShowtimeMapperImpl
import org.koin.dsl.module

val appDomainModule = module {
    // Bound to the interface, so callers must ask for PanicUserDataReloadUseCase rather than the
    // Impl type.
    single<PanicUserDataReloadUseCase> {
        PanicUserDataReloadUseCaseImpl(
            get(),
            sdk.forUser,
            get(qualifier = ioDispatcherQualifier)
        )
    }
    // Registered under its concrete type, unlike the other definitions here.
    single { NavigationUseCase(get(appCoroutineScopeQualifier)) }
    single<CoreUseCase> { CoreUseCaseImpl(get(), sdk.appBuildConfig, get(), get(appCoroutineScopeQualifier), get()) }
    single<ParentalPinUseCase> { ParentalPinUseCaseImpl(sdk.forUser, get(qualifier = ioDispatcherQualifier)) }
    single<LookbackUseCase> { LookbackUseCaseImpl(get(), get()) }
    single<DetailsRecordingUseCase> { DetailsRecordingUseCaseImpl(get(), get()) }
    single<ShowtimeUseCase> {
        ShowtimeUseCaseImpl(get(), get(qualifier = ioDispatcherQualifier))
    }
    // The user is read from the resolved SdkCache once, when the mapper is created, so later
    // changes to the cache's user are not picked up.
    single<ShowtimeMapper> {
        ShowtimeMapperImpl(
            get<SdkCache>().user, get(), get(), get(), get(), get(), get(),
            get(qualifier = defaultDispatcherQualifier)
        )
    }
}
