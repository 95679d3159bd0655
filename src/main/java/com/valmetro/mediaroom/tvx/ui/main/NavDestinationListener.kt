/*
 * Reacts to every navigation destination change by reporting the matching footer item to
 * analytics, then shows or hides the activity's bottom navigation bar depending on the
 * destination.
 */
package com.valmetro.mediaroom.tvx.ui.main

import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.valvovio.R
import com.valmetro.mediaroom.tvx.AnalyticsUtils
import com.valmetro.mediaroom.tvx.core.analytics.service.adobe.States

internal class NavDestinationListener(
    private val activity: MainActivity
) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?,
    ) {
        // The five bottom tab destinations map to their footer items and any other destination
        // maps to UNKNOWN, so every destination change, not only a tab tap, sends one
        // footerPressed event.
        val footerItem = when (destination.id) {
            R.id.nav_home -> States.FooterItems.HOME
            R.id.bottom_nav_guide -> States.FooterItems.GUIDE
            R.id.bottom_nav_recordings -> States.FooterItems.RECORDINGS
            R.id.bottom_nav_search -> States.FooterItems.SEARCH
            R.id.bottom_nav_more -> States.FooterItems.MORE
            else -> States.FooterItems.UNKNOWN
        }
        AnalyticsUtils.footerPressed(footerItem)

        val hideBottomNavFragments = listOf(
            R.id.whoIsWatchingFragment,
        )
        // Visibility is set again on each change, so leaving whoIsWatchingFragment brings the bar
        // back; only ids in the list above hide it.
        activity.binding.bottomNavigationView.visibility =
            if (destination.id in hideBottomNavFragments) {
                View.GONE
            } else {
                View.VISIBLE
            }
    }
}
