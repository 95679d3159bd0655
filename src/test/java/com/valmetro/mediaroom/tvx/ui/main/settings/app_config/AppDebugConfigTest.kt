package com.valmetro.mediaroom.tvx.ui.main.settings.app_config

import com.valmetro.mediaroom.tvx.App
import com.valmetro.mediaroom.tvx.profile.ui.awaitScreen
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem
import com.valmetro.mediaroom.tvx.ui.main.settings.SettingsFragment
import com.valmetro.mediaroom.tvx.ui.main.settings.app_config.model.AppDebugEnvironment
import com.valvovio.R
import com.valvovio.start.StandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** T31: the settings' debug row opens the debug config, which lists the environments with the stored one chosen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class AppDebugConfigTest {
    @Test
    fun theDebugConfigListsTheEnvironments() {
        App.get().getSharedPreferences().edit().putString("SP_KEY_ENVIRONMENT", "\"PRE_PROD\"").commit()
        val host = StandIn.openTab(R.id.bottom_nav_more)
        val settings = host.awaitScreen<SettingsFragment>().viewModel.settingsList
        StandIn.waitFor(30) { settings.value.orEmpty().any { it is ValmetroListViewItem.AppNavigation && it.title == "App configs" } }
        settings.value!!.filterIsInstance<ValmetroListViewItem.AppNavigation>().single { it.title == "App configs" }.action()

        val config = host.awaitScreen<AppDebugConfigFragment>().viewModel
        StandIn.waitFor(10) { config.uiState.value.environments.isNotEmpty() }
        assertEquals(AppDebugEnvironment.values().toList(), config.uiState.value.environments)
        assertEquals(AppDebugEnvironment.PRE_PROD, config.uiState.value.selectedEnvironment)
    }
}
