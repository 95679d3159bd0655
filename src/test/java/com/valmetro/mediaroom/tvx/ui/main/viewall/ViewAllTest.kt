/*
 * Two Robolectric tests of the view all grid. The first searches for "road", opens view all from
 * the last movie result and scrolls the grid until paging appends more items (23 in all). The
 * second opens view all from the first home swimlane and checks that the header sits above the
 * grid. It then sorts through CategoriesAndSortBottomSheet and waits for the reloaded first title.
 * Small helpers scroll to and tap a row, wait for ViewAllFragment's binding, and read a grid
 * cell's placeholder text.
 */
package com.valmetro.mediaroom.tvx.ui.main.viewall

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.valmetro.mediaroom.tvx.databinding.FragmentSearchBinding
import com.valmetro.mediaroom.tvx.databinding.FragmentViewAllBinding
import com.valmetro.mediaroom.tvx.databinding.HolderSwimlaneRowBinding
import com.valmetro.mediaroom.tvx.databinding.SelectCategoriesBottomSheetLayoutBinding
import com.valmetro.mediaroom.tvx.ui.main.home.HomeFragment
import com.valmetro.mediaroom.tvx.ui.main.home.HomeMainFragment
import com.valmetro.mediaroom.tvx.ui.main.search.SearchFragment
import com.valvovio.R
import com.valvovio.start.StandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** View all of a search's movies shows the first page, then the rest as the grid is read to its end; a sort from its sheet reloads it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class ViewAllTest {
    /** Taps the drawn row at [position] of [list], scrolled to. */
    private fun tap(list: RecyclerView, position: Int) {
        list.scrollToPosition(position)
        // scrollToPosition does not bind the holder at once, so the tap waits until the holder
        // exists; otherwise the !! below would throw.
        StandIn.waitFor(10) { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    private fun viewAll(navHost: NavHostFragment): FragmentViewAllBinding {
        // The as? cast yields null while another fragment is primary. A non-null view is needed
        // because getBinding reads the inflated root.
        StandIn.waitFor(30) { (navHost.childFragmentManager.primaryNavigationFragment as? ViewAllFragment)?.view != null }
        return DataBindingUtil.getBinding(navHost.childFragmentManager.primaryNavigationFragment!!.requireView())!!
    }

    /**
     * This returns null when the position has no laid-out holder, so the callers' waits keep
     * polling instead of throwing.
     */
    private fun title(grid: RecyclerView, position: Int) =
        grid.findViewHolderForAdapterPosition(position)?.itemView?.findViewById<TextView>(R.id.placeHolderText)?.text?.toString()

    @Test
    fun viewAllPagesPastTheFirstPage() {
        val navHost = StandIn.openTab(R.id.bottom_nav_search)
        StandIn.waitFor(30) { (navHost.childFragmentManager.primaryNavigationFragment as? SearchFragment)?.view != null }
        val search = DataBindingUtil.getBinding<FragmentSearchBinding>(navHost.childFragmentManager.primaryNavigationFragment!!.requireView())!!
        search.searchView.setQuery("road", true)
        // A count of 21 means the results have arrived. Position 20, the last of them, is the item
        // tapped to open view all.
        StandIn.waitFor(10) { search.moviesView.adapter!!.itemCount == 21 }
        tap(search.moviesView, 20)

        val screen = viewAll(navHost)
        // The first title appearing at position 0 shows that the first page has loaded into the
        // grid.
        StandIn.waitFor(10) { title(screen.recyclerView, 0) == "The Long Road" }
        // Read to its end, the grid shows the second page's last title.
        screen.recyclerView.scrollToPosition(19)
        // Scrolling toward the end of the loaded items makes the grid request the next page. A
        // count of 23 shows that it was appended.
        StandIn.waitFor(10) { screen.recyclerView.adapter!!.itemCount == 23 }
        screen.recyclerView.scrollToPosition(22)
        StandIn.waitFor(10) { title(screen.recyclerView, 22) == "Road End" }
        // numOfItems shows the total as text, and it must match the count after the second page.
        assertEquals("23", screen.numOfItems.text.toString())
    }

    @Test
    fun sortFromTheSheetReloadsTheListInTheBackEndsOrder() {
        val navHost = StandIn.openTab(R.id.nav_home)
        StandIn.waitFor(30) { navHost.childFragmentManager.primaryNavigationFragment is HomeMainFragment }
        val homeMain = navHost.childFragmentManager.primaryNavigationFragment as HomeMainFragment
        // HomeFragment is a child of HomeMainFragment, so it is looked up in that fragment's own
        // child manager, not the nav host's.
        StandIn.waitFor(30) { homeMain.childFragmentManager.fragments.any { it is HomeFragment } }
        val rows = homeMain.childFragmentManager.fragments.first { it is HomeFragment }.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        // Position 0 of the home rows is the first swimlane, whose inner list holds the tile
        // tapped below.
        StandIn.waitFor(30) { rows.findViewHolderForAdapterPosition(0) != null }
        // The "Popular movies" row's "view all" tile.
        tap(DataBindingUtil.getBinding<HolderSwimlaneRowBinding>(rows.findViewHolderForAdapterPosition(0)!!.itemView)!!.recyclerView, 2)

        val screen = viewAll(navHost)
        StandIn.waitFor(10) { title(screen.recyclerView, 0) == "The Long Road" }
        // The header (back, title, count) and the sort button drawn above the grid, the button tall enough to tap.
        val top = { view: View -> IntArray(2).also { view.getLocationInWindow(it) }[1] }
        // Each view must be shown, have a non-zero height and end at or above the grid's top in
        // window coordinates. Comparing a list of four booleans shows which view failed.
        assertEquals(listOf(true, true, true, true), listOf(screen.backBtn, screen.feedName, screen.numOfItems, screen.sortBtn.root)
            .map { it.isShown && it.height > 0 && top(it) + it.height <= top(screen.recyclerView) })
        screen.sortBtn.root.performClick()
        // The sheet is a child fragment of ViewAllFragment, found by its NAME tag. The wait is on
        // its view because the binding is read from that view.
        StandIn.waitFor(10) { navHost.childFragmentManager.primaryNavigationFragment!!.childFragmentManager.findFragmentByTag(CategoriesAndSortBottomSheet.NAME)?.view != null }
        val sheet = DataBindingUtil.getBinding<SelectCategoriesBottomSheetLayoutBinding>(
            navHost.childFragmentManager.primaryNavigationFragment!!.childFragmentManager.findFragmentByTag(CategoriesAndSortBottomSheet.NAME)!!.requireView())!!
        // The section's title, "Featured", then "A to Z".
        tap(sheet.recyclerView, 2)
        // Apply on the sheet commits the chosen sort.
        sheet.applyCancelLayout.applyBtn.performClick()
        // A new first title shows the grid was reloaded in the order the back end returns for that
        // sort.
        StandIn.waitFor(10) { title(screen.recyclerView, 0) == "Harbour Lights" }
    }
}
