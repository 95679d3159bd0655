/*
 * Declares the Koin module that registers the app's view models. Some entries use the named
 * definition objects and the rest use inline lambdas. Each registration is a viewModel factory, so
 * a new instance is built for each requesting owner rather than shared across the app. Every get()
 * is resolved from the same Koin graph when a view model is created.
 */
package com.valmetro.mediaroom.tvx.dpinjection

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

// Initialize the DI view model module, holding a list of all view models
val viewModelModule = module {
    // Each definition object is a (Scope, ParametersHolder) function, so it can be passed in place
    // of a lambda.
    viewModel(definition = MainActivityViewModelDefinition)
    viewModel { ComingSoonContentViewModel() }
    viewModel { CommonWatchViewModel(get(), get(), get(), get(), get()) }
    viewModel { BufferingViewModel() }
    viewModel { InstantReplayViewModel(get(), get()) }
    viewModel { LiveEPGChannelOverlayViewModel(get(), get(), get(), get()) }
    viewModel { MediaControlsOverlayViewModel(get(), get()) }
    viewModel { PlayerViewModelV2(get(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel { ChromecastCastViewModel(get(), get(), get(), get(), get(), get()) }
    viewModel(definition = RecordingDetailsViewModelDefinition)
    viewModel(definition = RecordingSeriesDetailsViewModelDefinition)
    viewModel(definition = PinViewModelDefinition)
    viewModel(definition = PinDialogViewModelDefinition)
    viewModel(definition = PinManagementDialogViewModelDefinition)
    viewModel(definition = HomeViewModelDefinition)
    viewModel(definition = HomeMainViewModelDefinition)
    viewModel(definition = SettingsViewModelDefinition)
    // androidContext().applicationContext passes the application context rather than an activity,
    // and it needs Koin to have been started with an Android context.
    viewModel { RecordingsViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), androidContext().applicationContext, get(), get()) }
    viewModel { FavoriteSeriesViewModel(get(), get(), get(), get(),  get(), get()) }
    viewModel { MainHomeViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), androidContext().applicationContext, get()) }
    viewModel { ContentRowViewModel(get(), get(), get(), get())}
    viewModel { FullGuideViewModel(get(), get(), get(), get(), androidContext().applicationContext, get(), get(), get(), get(), get(), get()) }
    viewModel { SavedTabViewModel(get(), get(), get(), get(), get(), get(), get(), androidContext().applicationContext) }
    viewModel { ContentGridViewModel(get(), get(), get(), get(), get()) }
}
