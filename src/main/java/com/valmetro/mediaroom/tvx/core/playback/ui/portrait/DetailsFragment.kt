package com.valmetro.mediaroom.tvx.core.playback.ui.portrait

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.valmetro.mediaroom.tvx.core.playback.PlaybackViewModel
import com.valmetro.mediaroom.tvx.core.playback.R

/**
 * The details under the player in portrait: tabs over a pager, over the activity's
 * PlaybackViewModel. Subclasses set the pager's adapter and name the tabs in onViewCreated.
 */
abstract class DetailsFragment : Fragment() {

    val playbackViewModel: PlaybackViewModel by lazy(LazyThreadSafetyMode.NONE) { DetailsActivityViewModel(this)() }

    lateinit var pager: ViewPager2
    lateinit var tabLayout: TabLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.live_details, container, false).also { pager = it.findViewById(R.id.pager)!! }

    /** Joins the view's tabs to the pager; [strategy] names each tab. */
    fun configureTab(view: View, strategy: TabLayoutMediator.TabConfigurationStrategy) {
        tabLayout = view.findViewById(R.id.tabs)!!
        TabLayoutMediator(tabLayout, pager, strategy).attach()
    }
}
