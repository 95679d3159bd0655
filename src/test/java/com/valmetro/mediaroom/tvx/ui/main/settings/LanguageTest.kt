package com.valmetro.mediaroom.tvx.ui.main.settings

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmetro.mediaroom.tvx.App
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valvovio.R
import com.valvovio.start.StandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * T27: the language row opens the language screen; choosing French and applying switches the app's strings to French,
 * and the more tab, back on screen, shows its rows in French; app info shows the language as fr-CA.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class LanguageTest {
    @Test
    fun choosingFrenchSwitchesTheStrings() {
        val navHost = StandIn.openTab(R.id.bottom_nav_more)
        val screen = openRow<LanguageSelectionFragment>(navHost, "English")
        val root = screen.requireView() as ViewGroup
        val list = root.getChildAt(2) as RecyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 1920)

        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        root.getChildAt(3).performClick()

        assertEquals("fr", App.get().appLanguage)
        assertEquals("Language (fr)", sdk.forStrings.language.get())
        val settings = settingsOf(navHost)
        settings.row("French (fr)")
        assertTrue("Language (fr)" in settings.rows().flatMap(::texts))
        assertTrue("fr-CA" in openRow<AppVersionInfoFragment>(navHost, "App version info (fr)").shownTexts())
    }
}
