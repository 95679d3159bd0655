/*
 * Plays a cloud series' first recorded episode in PlaybackActivity, opens the Recordings tab
 * (index 1) of the details fragment under the player, and taps the list's second row. Progress is
 * read from the StandIn server's received request log: a VIDEOURL request for a recording id shows
 * the player asked for that recording's stream. The order of steps matters: recordings are
 * preloaded before the intent is built from the first episode, and the list is measured and laid
 * out before any view holder is looked up.
 */
package com.valmetro.mediaroom.tvx.core.playback.ui.recordings

import android.view.View
import com.google.android.material.tabs.TabLayout
import com.valmetro.mediaroom.tvx.core.playback.PlaybackActivity
import com.valmetro.mediaroom.tvx.core.playback.PlaybackFragment
import com.valmetro.mediaroom.tvx.core.playback.R
import com.valmetro.mediaroom.tvx.core.playback.ui.portrait.RecordingDetailsFragment
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SeriesRecording
import com.valmetro.mediaroom.tvx.shared.recordings.domain.repository.RecordingsRepository
import com.valvovio.start.StandIn
import com.valvovio.start.signInAsViewer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A cloud subscriber's recorded episode playing in portrait: the Recordings tab under the player lists the series' recorded episodes, and a tap plays another. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class PlayerRecordingsListTest {
    @Test
    fun anotherRecordingTappedInTheListPlays() {
        StandIn.openTab(com.valvovio.R.id.nav_home)
        signInAsViewer()
        val repository = GlobalContext.get().get<RecordingsRepository>()
        // The preload runs blocking on IO so that recordings.value is filled before it is read;
        // single() fails unless exactly one SeriesRecording is in the list.
        runBlocking(Dispatchers.IO) { repository.preloadRecordingList(true) }
        val series = repository.recordings.value.filterIsInstance<SeriesRecording>().single()
        val intent = PlaybackActivity.intent(RuntimeEnvironment.getApplication(), series.episodes[0].toContainer(), "MASTER")
        val activity = Robolectric.buildActivity(PlaybackActivity::class.java, intent).setup().get()
        val player = activity.supportFragmentManager.fragments.single() as PlaybackFragment
        val details = player.childFragmentManager.findFragmentById(R.id.details) as RecordingDetailsFragment
        // The id is put into the regex, and the trailing .* accepts whatever follows VIDEOURL/ in
        // the path.
        val urlCalled = { id: String -> StandIn.start().received.any { it.matches(Regex("GET /avs/content/RECORDING/$id/VIDEOURL/.*")) } }
        // The first episode's stream request, under id 9003, must arrive before the tabs are
        // touched.
        StandIn.waitFor(30) { urlCalled("9003") }
        // The Recordings tab counts as ready once its label visibility is LABELED.
        StandIn.waitFor(30) { details.tabLayout.getTabAt(1)?.tabLabelVisibility == TabLayout.TAB_LABEL_VISIBILITY_LABELED }

        details.tabLayout.getTabAt(1)!!.view.performClick()
        StandIn.waitFor(30) { details.childFragmentManager.fragments.any { it is RecordingsFragment } }
        val list = details.childFragmentManager.fragments.filterIsInstance<RecordingsFragment>().single().binding.recyclerView
        // Two rows are expected, one for each recorded episode of the series.
        StandIn.waitFor(30) { list.adapter?.itemCount == 2 }
        val exactly = { size: Int -> View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY) }
        // A RecyclerView creates no view holders until it is measured and laid out, so it gets a
        // fixed 1080 by 600 size; without this, findViewHolderForAdapterPosition returns null.
        list.measure(exactly(1080), exactly(600))
        list.layout(0, 0, 1080, 600)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        // The tap counts only when the playing asset becomes content 9002 and a VIDEOURL request
        // for 9002 follows.
        StandIn.waitFor(30) { activity.viewModel.playingAsset.value.forContainer.findContentId() == "9002" }
        StandIn.waitFor(30) { urlCalled("9002") }
    }
}
