/*
 * Registers Koin factories for the profile screens' view models, so each injection builds a fresh
 * instance rather than sharing one. Services such as strings and repositories are resolved from
 * the Koin graph with get(), while per-screen values come from the parametersOf values the caller
 * supplies at injection time.
 */
package com.valmetro.mediaroom.tvx.profile.ui.di

import com.valmetro.mediaroom.tvx.profile.data.model.Account
import com.valmetro.mediaroom.tvx.profile.ui.avatars.ProfileAvatarSelectionViewModel
import com.valmetro.mediaroom.tvx.profile.ui.create.ProfileCreateViewModel
import com.valmetro.mediaroom.tvx.profile.ui.display.ProfileDisplayViewModel
import com.valmetro.mediaroom.tvx.profile.ui.edit.ProfileEditViewModel
import com.valmetro.mediaroom.tvx.profile.ui.edit.ProfileParentalControlsViewModel
import com.valmetro.mediaroom.tvx.profile.ui.intro.DefaultProfileViewModel
import org.koin.dsl.module

val userProfileUiModule = module {
    factory {
        // editable comes from the caller's parametersOf values, so resolving this without
        // passing parameters fails.
        ProfileDisplayViewModel(
            strings = get(),
            repository = get(),
            subAccountAuthUseCase = get(),
            appConfigs = get(),
            editable = it.get()
        )
    }

    // Parameters are passed positionally: avatar first, then the create flag
    factory {
        // Indexed access casts each value to the constructor's parameter type, so swapping the
        // order or leaving one out fails at resolution time.
        ProfileAvatarSelectionViewModel(
            userProfileRepository = get(),
            strings = get(),
            selectedAvatar = it[0],
            showSkipAction = it[1]
        )
    }

    factory {
        DefaultProfileViewModel(
            strings = get()
        )
    }

    // Takes no caller parameters; both dependencies come from the graph.
    factory {
        ProfileCreateViewModel(
            userProfileRepository = get(),
            strings = get()
        )
    }

    factory {
        // it.get<Account>() matches by type rather than by position, so the Account can sit
        // anywhere among the supplied parameters.
        ProfileEditViewModel(
            userProfileRepository = get(),
            deleteAccountUseCase = get(),
            pinManagementUseCase = get(),
            strings = get(),
            accountToEdit = it.get<Account>()
        )
    }

    // Parameters are passed positionally: parental level first, then the account
    factory {
        // Indexed access casts each value here too, so a swapped order fails at resolution time.
        ProfileParentalControlsViewModel(
            strings = get(),
            pcLevel = it[0],
            account = it[1]
        )
    }
}
