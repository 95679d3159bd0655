/*
 * Checks that the recorded list's header buttons open the sort/filter sheet and that applying an
 * option reorders or narrows the list. After the repository preload, the list is read from the
 * recorded page's adapter. The choose helper taps a header button, finds the sheet among the
 * host's fragments, clicks the row of the option that matches the predicate and presses apply,
 * idling the main looper between steps. The test sorts A to Z first and then filters to movies,
 * checking the titles after each step, so the second check sees both choices in effect.
 */
package com.valmetro.mediaroom.tvx.ui.main.recordings

import android.os.Looper
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valmetro.mediaroom.tvx.databinding.FragmentRecordingSortFilterBottomSheetBinding
import com.valmetro.mediaroom.tvx.shared.recordings.domain.repository.RecordingsRepository
import com.valmetro.mediaroom.tvx.ui.main.recordings.models.RecordingUiItem
import com.valmetro.mediaroom.tvx.ui.main.sortfilter.FilterOption
import com.valmetro.mediaroom.tvx.ui.main.sortfilter.SortFilterBottomSheetFrag
import com.valmetro.mediaroom.tvx.ui.main.sortfilter.SortOption
import com.valvovio.R
import com.valvovio.start.StandIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The recorded list's header opens the sort/filter sheet; an option applied there changes the list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class RecordingsSortFilterTest {
    /**
     * "f0" is the first pager page, the recorded list.
     */
    private fun list(host: NavHostFragment): RecyclerView {
        val main = host.childFragmentManager.primaryNavigationFragment as RecordingsMainFragment
        return main.childFragmentManager.findFragmentByTag("f0")!!.requireView().findViewById(R.id.recyclerView)!!
    }

    /**
     * Reads the adapter's currentList rather than bound rows, so titles of rows off screen count
     * too; mapNotNull drops the header item.
     */
    private fun titles(host: NavHostFragment) = (list(host).adapter as ListAdapter<*, *>).currentList
        .mapNotNull { (it as? RecordingUiItem.RecordingItem)?.recording?.title }

    /** Taps the header's button, picks the option the test names in the sheet it opens, and applies. */
    private fun choose(host: NavHostFragment, button: Int, option: (Any?) -> Boolean) {
        // Position 0 is the header row, which holds both sortBtn and filterBtn.
        list(host).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = host.childFragmentManager.fragments.filterIsInstance<SortFilterBottomSheetFrag>().single()
        val binding = DataBindingUtil.getBinding<FragmentRecordingSortFilterBottomSheetBinding>(sheet.requireView())!!
        // The option's row, drawn in the sheet, tapped.
        val position = (binding.recyclerView.adapter as ListAdapter<*, *>).currentList.indexOfFirst(option)
        binding.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The choice only takes effect on apply, after the row click has been processed by the
        // idle before it.
        binding.applyCancelLayout.applyBtn.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun sortingAToZAndFilteringMoviesChangeTheRecordedList() {
        val host = StandIn.openTab(R.id.bottom_nav_recordings)
        // The guest of the stand-in has no PVR package, so the main screen loads no list: load it as it does for one.
        runBlocking(Dispatchers.IO) { GlobalContext.get().get<RecordingsRepository>().preloadRecordingList(true) }
        // The preload's default order, before any sort or filter.
        StandIn.waitFor(30) { titles(host) == listOf("Evening News", "Zoo Tales", "Alpine Journey") }

        choose(host, R.id.sortBtn) { it is SortOption.AZ }
        // A to Z order: Alpine Journey, Evening News, Zoo Tales.
        StandIn.waitFor(30) { titles(host) == listOf("Alpine Journey", "Evening News", "Zoo Tales") }

        choose(host, R.id.filterBtn) { it is FilterOption.Movies }
        // The movies filter drops Zoo Tales while the A to Z sort still holds, leaving the two
        // remaining titles in that order.
        StandIn.waitFor(30) { titles(host) == listOf("Alpine Journey", "Evening News") }
    }
}
