/*
 * Registers the app's view models with a Koin module so screens can get them by type. The object
 * is itself a function on a Module, so the caller applies it to a module it builds, and all
 * registration happens in that single invoke call. Each entry pairs a scope with new(::X), which
 * calls X's constructor and fills every parameter from the container with get(). All but one entry
 * are factories.
 */
package com.valmetro.mediaroom.tvx.dpinjection

import com.valmetro.mediaroom.tvx.SharedViewModel
import com.valmetro.mediaroom.tvx.core.epg.EpgViewModel
import com.valmetro.mediaroom.tvx.core.epg.sort.SortBottomSheetViewModel
import com.valmetro.mediaroom.tvx.core.playback.cast.expanded.ExpandedPlayerViewModel
import com.valmetro.mediaroom.tvx.ui.main.MainActivityViewModel
import com.valmetro.mediaroom.tvx.ui.main.SplashViewModel
import com.valmetro.mediaroom.tvx.ui.main.categoryview.CategoriesViewModel
import com.valmetro.mediaroom.tvx.ui.main.details.viewmodel.DetailsViewModel
import com.valmetro.mediaroom.tvx.ui.main.dialogs.LongPressDialogViewModel
import com.valmetro.mediaroom.tvx.ui.main.epg.EpgDialogViewModel
import com.valmetro.mediaroom.tvx.ui.main.home.HomeMainViewModel
import com.valmetro.mediaroom.tvx.ui.main.home.HomeViewModel
import com.valmetro.mediaroom.tvx.ui.main.pinmanagement.PinDialogViewModel
import com.valmetro.mediaroom.tvx.ui.main.pinmanagement.PinManagementDialogViewModel
import com.valmetro.mediaroom.tvx.ui.main.pinmanagement.PinViewModel
import com.valmetro.mediaroom.tvx.ui.main.recordings.RecordingDeleteDialogViewModel
import com.valmetro.mediaroom.tvx.ui.main.recordings.dialog.cancel.RecordingCancelDialogViewModel
import com.valmetro.mediaroom.tvx.ui.main.recordings.dialog.conflict.RecordingConflictDialogViewModel
import com.valmetro.mediaroom.tvx.ui.main.recordings.viewmodel.BrowseRecordingsViewModel
import com.valmetro.mediaroom.tvx.ui.main.recordings.viewmodel.RecordingDetailsViewModel
import com.valmetro.mediaroom.tvx.ui.main.recordings.viewmodel.RecordingSeriesDetailsViewModel
import com.valmetro.mediaroom.tvx.ui.main.recordings.viewmodel.RecordingsEditViewModel
import com.valmetro.mediaroom.tvx.ui.main.recordings.viewmodel.SortFilterRecordingsViewModel
import com.valmetro.mediaroom.tvx.ui.main.search.SearchViewModel
import com.valmetro.mediaroom.tvx.ui.main.settings.AccountInfoSettingsViewModel
import com.valmetro.mediaroom.tvx.ui.main.settings.AppInfoSettingsViewModel
import com.valmetro.mediaroom.tvx.ui.main.settings.LoginViewModel
import com.valmetro.mediaroom.tvx.ui.main.settings.LogoutViewModel
import com.valmetro.mediaroom.tvx.ui.main.settings.SettingsViewModel
import com.valmetro.mediaroom.tvx.ui.main.settings.app_config.AppDebugConfigViewModel
import com.valmetro.mediaroom.tvx.ui.main.viewall.FilterQueryViewModel
import com.valmetro.mediaroom.tvx.ui.main.viewall.ViewAllViewModel

import org.koin.core.module.Module
import org.koin.core.module.dsl.new

/**
 * Implementing (Module) -> Unit lets this object be passed wherever a module-configuring lambda is
 * expected, or called directly as ViewModelModuleDefinition(module).
 */
internal object ViewModelModuleDefinition : (Module) -> Unit {
    /**
     * This only records definitions and builds nothing. If a constructor parameter has no
     * definition, Koin fails when that type is first requested, not here.
     */
    override fun invoke(module: Module) {
        // A factory builds a new instance for every request, so two holders of
        // MainActivityViewModel never share state.
        module.factory { new(::MainActivityViewModel) }

        module.factory { new(::EpgDialogViewModel) }
        module.factory { new(::RecordingDeleteDialogViewModel) }
        module.factory { new(::RecordingCancelDialogViewModel) }
        module.factory { new(::RecordingConflictDialogViewModel) }

        module.factory { new(::BrowseRecordingsViewModel) }
        module.factory { new(::SortFilterRecordingsViewModel) }
        module.factory { new(::DetailsViewModel) }
        module.factory { new(::RecordingsEditViewModel) }
        module.factory { new(::RecordingDetailsViewModel) }
        module.factory { new(::RecordingSeriesDetailsViewModel) }

        module.factory { new(::PinViewModel) }
        module.factory { new(::PinDialogViewModel) }
        module.factory { new(::PinManagementDialogViewModel) }
        module.factory { new(::HomeViewModel) }
        module.factory { new(::HomeMainViewModel) }

        module.factory { new(::SettingsViewModel) }
        module.factory { new(::LongPressDialogViewModel) }
        module.factory { new(::FilterQueryViewModel) }
        module.factory { new(::ViewAllViewModel) }
        module.factory { new(::CategoriesViewModel) }

        module.factory { new(::SearchViewModel) }
        module.factory { new(::AccountInfoSettingsViewModel) }
        // Despite its name, SharedViewModel is a factory here, so each request gets a new object.
        // Sharing one instance depends on callers passing the same reference around.
        module.factory { new(::SharedViewModel) }
        module.factory { new(::SplashViewModel) }
        module.factory { new(::AppInfoSettingsViewModel) }
        module.factory { new(::LogoutViewModel) }
        module.factory { new(::ExpandedPlayerViewModel) }
        module.factory { new(::AppDebugConfigViewModel) }
        module.factory { new(::SortBottomSheetViewModel) }
        // The only view model kept as a singleton
        module.single { new(::EpgViewModel) }
        // The EpgViewModel singleton above is built on first request and kept for the life of the
        // container, so every consumer sees the same state. LoginViewModel is again a factory,
        // with a new instance per request.
        module.factory { new(::LoginViewModel) }
    }

}
