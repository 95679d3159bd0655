package com.valmetro.mediaroom.tvx.ui.main.details

import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.ui.main.SplashActivity
import com.valmetro.mediaroom.tvx.ui.main.details.viewmodel.DetailsViewModel
import com.valvovio.start.StandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** T11: the details of a movie come from the back end into the screen's view model. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class DetailsTest {
    @Test
    fun movieDetailsFromTheBackEnd() {
        StandIn.awaitNextActivity(Robolectric.buildActivity(SplashActivity::class.java).setup().get())
        val movie = Container().apply {
            updateContentId("100"); updateContentType("VOD"); updateUaId("M100"); updateUaType("MOVIE")
        }
        val details = GlobalContext.get().get<DetailsViewModel> { parametersOf(movie, Container()) }
        details.title.observeForever {}
        details.longDescription.observeForever {}
        StandIn.waitFor(10) { details.title.value != null }
        assertEquals(
            listOf("Harbour Lights", "A lighthouse keeper finds a message in a bottle."),
            listOf(details.title.value, details.longDescription.value)
        )
    }
}
