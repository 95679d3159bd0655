package com.valmetro.mediaroom.tvx.ui.main.details

import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.valmetro.mediaroom.tvx.ui.main.details.showtime.AllAiringsFragment
import com.valvovio.start.StandIn
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** T12: all airings, opened from the details' showtimes the way the details open it, lists the back end's one airing of the title. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class AllAiringsTest {
    @Test
    fun allAiringsListsTheAirings() {
        val details = openFromHome()
        val sections = details.detailsViewModel.allAiringsUiItems
        StandIn.waitFor(30) { sections.value.isNotEmpty() }
        ShowtimeSectionNavigator(details)(sections.value.first())
        val navHost = details.parentFragmentManager
        StandIn.waitFor(10) { navHost.primaryNavigationFragment is AllAiringsFragment }
        val root = (navHost.primaryNavigationFragment!!.requireView() as ComposeView).getChildAt(0) as RootForTest
        val texts = mutableListOf<String>()
        fun collect(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
            node.children.forEach(::collect)
        }
        StandIn.waitFor(10) { texts.clear(); collect(root.semanticsOwner.unmergedRootSemanticsNode); texts.isNotEmpty() }
        val airing = sections.value.single().items.single()
        assertTrue("$texts", "All airings (1)" in texts && texts.any { airing.title in it })
    }
}
