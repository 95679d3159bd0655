package com.valmetro.mediaroom.tvx.ui.main.details

import androidx.navigation.fragment.NavHostFragment
import com.valmetro.mediaroom.tvx.ui.main.details.models.RentOrPurchaseModel
import com.valmetro.mediaroom.tvx.ui.main.home.HomeFragment
import com.valmetro.mediaroom.tvx.ui.main.home.HomeMainFragment
import com.valmetro.mediaroom.tvx.ui.main.home.model.HomeSwimLaneRowItem
import com.valvovio.R
import com.valvovio.start.StandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** T11: the details of a movie opened from home, from the back end; T13: details opened from home refuse a purchase with a wrong PIN. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class DetailsTest {
    @Test
    fun movieDetailsFromTheBackEnd() {
        val details = openFromHome().detailsViewModel
        details.longDescription.observeForever {}
        StandIn.waitFor(10) { details.longDescription.value != null }
        assertEquals(
            listOf("Harbour Lights", "A lighthouse keeper finds a message in a bottle."),
            listOf(details.title.value, details.longDescription.value)
        )
    }

    @Test
    fun detailsStopFetchingOnceLoaded() {
        openFromHome()
        val fetches = { StandIn.start().received.count { it.contains("/content/detail/MOVIE/M100") } }
        pause(2)
        val loaded = fetches()
        pause(4)
        assertEquals(loaded, fetches())
    }

    @Test
    fun wrongPurchasePinIsRefused() {
        val details = openFromHome()
        val offer = RentOrPurchaseModel("OFFER1", "100", "100", true, "Rent", "Harbour Lights", "", "", "", "", "3.99", "Rent")
        details.handlePurchase(offer, "0000")
        StandIn.waitFor(10) { details.childFragmentManager.findFragmentByTag("SimpleErrorDialog") != null }
        assertEquals(null, StandIn.start().state["purchases"])
    }
}

/** Runs the app's main looper for the given seconds. */
private fun pause(seconds: Int) {
    val until = System.currentTimeMillis() + seconds * 1000L
    StandIn.waitFor(seconds + 1) { System.currentTimeMillis() >= until }
}

/** Home tab, a row's item opened the way home opens details (by default the first row's "Harbour Lights"), once its title is in. */
internal fun openFromHome(row: Int = 0, position: Int = 1, navHost: NavHostFragment = StandIn.openTab(R.id.nav_home)): DetailsFragment {
    StandIn.waitFor(30) { navHost.childFragmentManager.primaryNavigationFragment is HomeMainFragment }
    val homeMain = navHost.childFragmentManager.primaryNavigationFragment as HomeMainFragment
    StandIn.waitFor(30) { homeMain.childFragmentManager.fragments.any { it is HomeFragment } }
    val home = homeMain.childFragmentManager.fragments.first { it is HomeFragment } as HomeFragment
    StandIn.waitFor(30) { home.viewModel.homeUiItems.value.size == 2 }
    home.onViewClicked((home.viewModel.homeUiItems.value[row] as HomeSwimLaneRowItem).contentItems[position])
    StandIn.waitFor(30) { navHost.childFragmentManager.primaryNavigationFragment is DetailsFragment }
    val details = navHost.childFragmentManager.primaryNavigationFragment as DetailsFragment
    details.detailsViewModel.title.observeForever {}
    StandIn.waitFor(30) { !details.detailsViewModel.title.value.isNullOrEmpty() }
    return details
}
