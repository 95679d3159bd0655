package com.valmetro.mediaroom.tvx.ui.main.settings

import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.valmetro.mediaroom.tvx.App
import com.valmetro.mediaroom.tvx.databinding.FragmentBottomNavSettingsBinding
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.ui.main.MainActivity
import com.valvovio.R
import com.valvovio.start.StandIn
import com.valvovio.start.signInAsViewer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Opens the language screen from the more tab's language row, taps the language at the list's position and applies it. */
private fun chooseLanguage(navHost: NavHostFragment, row: String, position: Int) {
    val screen = openRow<LanguageSelectionFragment>(navHost, row)
    val root = screen.requireView() as ViewGroup
    val list = root.getChildAt(2) as RecyclerView
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
    list.layout(0, 0, 1080, 1920)
    list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    root.getChildAt(3).performClick()
}

/**
 * The language row opens the language screen; choosing French and applying switches the app's strings to French,
 * and the more tab, back on screen, shows its rows, its top button and the bottom tabs' titles in French; app info
 * shows the language as fr-CA; English chosen again turns them back to English.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class LanguageTest {
    @Test
    fun choosingFrenchSwitchesTheStrings() {
        val navHost = StandIn.openTab(R.id.nav_home)
        signInAsViewer()
        val main = navHost.requireActivity() as MainActivity
        main.binding.bottomNavigationView.selectedItemId = R.id.bottom_nav_more
        val settings = settingsOf(navHost)
        val topButton = { DataBindingUtil.getBinding<FragmentBottomNavSettingsBinding>(settings.requireView())!!.editProfileBtn.text.toString() }
        StandIn.waitFor(30) { topButton() == "Profiles edit" }

        chooseLanguage(navHost, "English", 2)
        assertEquals("fr", App.get().appLanguage)
        assertEquals("Language (fr)", sdk.forStrings.language.get())
        settings.row("French (fr)")
        assertTrue("Language (fr)" in settings.rows().flatMap(::texts))
        StandIn.waitFor(10) { topButton() == "Profiles edit (fr)" }
        val tabs = texts(main.binding.bottomNavigationView)
        assertTrue(tabs.toString(), tabs.containsAll(listOf("Accueil", "Plus")))
        assertTrue("fr-CA" in openRow<AppVersionInfoFragment>(navHost, "App version info (fr)").shownTexts())
        navHost.navController.popBackStack()

        chooseLanguage(navHost, "French (fr)", 1)
        settings.row("English")
        StandIn.waitFor(10) { topButton() == "Profiles edit" }
        assertTrue(texts(main.binding.bottomNavigationView).containsAll(listOf("Home", "More")))
    }
}
