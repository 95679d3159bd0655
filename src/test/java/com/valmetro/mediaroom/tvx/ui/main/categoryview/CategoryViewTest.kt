package com.valmetro.mediaroom.tvx.ui.main.categoryview

import com.valmetro.mediaroom.tvx.ui.main.ISwimLaneRow
import com.valmetro.mediaroom.tvx.ui.main.SplashActivity
import com.valvovio.start.StandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** T10: a category page shows the rows of its page, each filled from its tray. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class CategoryViewTest {
    @Test
    fun categoryPageShowsItsRows() {
        StandIn.awaitNextActivity(Robolectric.buildActivity(SplashActivity::class.java).setup().get())
        val category = GlobalContext.get().get<CategoriesViewModel> { parametersOf("Movies", "PAGE/MOVIES") }
        category.swimLaneItems.observeForever {}
        StandIn.waitFor(10) { category.swimLaneItems.value.orEmpty().isNotEmpty() }
        assertEquals(listOf("Action"), category.swimLaneItems.value!!.map { (it as ISwimLaneRow).title })
    }
}
