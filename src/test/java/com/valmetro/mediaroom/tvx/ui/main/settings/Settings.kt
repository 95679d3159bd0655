package com.valmetro.mediaroom.tvx.ui.main.settings

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem
import com.valvovio.start.StandIn

/** The more tab's settings screen once its list is built. */
internal fun settingsOf(navHost: NavHostFragment): SettingsFragment {
    StandIn.waitFor(30) { navHost.childFragmentManager.primaryNavigationFragment is SettingsFragment }
    val settings = navHost.childFragmentManager.primaryNavigationFragment as SettingsFragment
    StandIn.waitFor(30) { settings.viewModel.settingsList.value.orEmpty().isNotEmpty() }
    return settings
}

/** Runs the settings row with the given title, as a tap on it does, and waits for the screen it opens. */
internal inline fun <reified T : Fragment> openRow(navHost: NavHostFragment, title: String): T {
    settingsOf(navHost).viewModel.settingsList.value!!.filterIsInstance<ValmetroListViewItem.AppNavigation>()
        .single { it.title == title }.action()
    StandIn.waitFor(30) { navHost.childFragmentManager.primaryNavigationFragment is T }
    return navHost.childFragmentManager.primaryNavigationFragment as T
}
