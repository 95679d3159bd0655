/*
 * Opens Harbour Lights' details from home and runs the favourite action twice, checking the
 * server's details.favourites list after each.
 */
package com.valmetro.mediaroom.tvx.ui.main.details

import com.valvovio.start.StandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The details' favourite action adds the title to the back end's favourites, and the next tap removes it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class DetailsFavouriteTest {
    @Test
    fun favouriteOnThenOff() {
        val details = openFromHome().detailsViewModel
        // A lambda, so each call reads the server's current state.
        val favourites = { StandIn.start().state["details.favourites"] }
        val first = details.favouriteCta.value!!
        first.action()
        // !== compares identity, so the wait ends once favouriteCta holds a new object after the
        // action, even if it is equal in content.
        StandIn.waitFor(10) { details.favouriteCta.value !== first }
        assertEquals(listOf("MOVIE/M100"), favourites())
        val second = details.favouriteCta.value!!
        second.action()
        StandIn.waitFor(10) { details.favouriteCta.value !== second }
        assertEquals(emptyList<String>(), favourites())
    }
}
