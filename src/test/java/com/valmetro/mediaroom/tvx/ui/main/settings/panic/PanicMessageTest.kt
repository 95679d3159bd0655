/*
 * Sets the "sdk.panic" flag in StandIn's start state and waits for the app state to become Panic.
 * It then opens the more tab and fires the click of the panic service status item. The test passes
 * once PanicMessageFragment shows both the title and the body texts. Two private texts overloads
 * gather the text: the first walks the view tree, and at each Compose root the second walks the
 * unmerged semantics tree, collecting every Text value.
 */
package com.valmetro.mediaroom.tvx.ui.main.settings.panic

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.valmetro.mediaroom.tvx.sdk.domain.AppStateProvider
import com.valmetro.mediaroom.tvx.sdk.domain.model.AppState
import com.valmetro.mediaroom.tvx.ui.main.MainActivity
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem
import com.valmetro.mediaroom.tvx.ui.main.settings.settingsOf
import com.valvovio.R
import com.valvovio.start.StandIn
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** While the back end answers panic, the settings' service status row opens the panic message. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class PanicMessageTest {
    @Test
    fun panicAnswerShowsTheServiceStatusMessage() {
        // The flag is set before any tab opens. The wait below confirms that the app state has
        // picked it up.
        StandIn.start().state["sdk.panic"] = true
        val navHost = StandIn.openTab(R.id.nav_home)
        val appState = GlobalContext.get().get<AppStateProvider>().appState
        // If the list were built before Panic is known, it would hold no PanicServiceStatusItem
        // and the single call below would throw.
        StandIn.waitFor(30) { appState.value == AppState.Panic }
        (navHost.requireActivity() as MainActivity).binding.bottomNavigationView.selectedItemId = R.id.bottom_nav_more

        settingsOf(navHost).viewModel.settingsList.value!!.filterIsInstance<ValmetroListViewItem.PanicServiceStatusItem>()
            .single().onItemClick()
        StandIn.waitFor(30) { navHost.childFragmentManager.primaryNavigationFragment is PanicMessageFragment }
        val view = navHost.childFragmentManager.primaryNavigationFragment!!.requireView()
        // The title is polled because Compose content can appear after the fragment's view exists.
        // The body is then checked once.
        StandIn.waitFor(10) { "Temporary service disruption" in texts(view) }
        assertTrue("Service status body" in texts(view))
    }

    /**
     * ViewGroups recurse into their children, and a Compose root hands over to the semantics
     * overload. Plain views such as TextView add nothing, so only Compose text is counted.
     */
    private fun texts(view: View): List<String> = when (view) {
        is ViewRootForTest -> texts(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Depth first: each node's own Text entries come before those of its children.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }
}
