/*
 * Feeds a ViewPager2 three pages: channel details, then GuideFragment built with false, then with
 * true.
 */
package com.valmetro.mediaroom.tvx.core.playback.ui.portrait

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.valmetro.mediaroom.tvx.core.playback.ui.miniguide.GuideFragment

public class DetailsAdapter(fragment: Fragment) : FragmentStateAdapter(`fragment`) {
  override fun createFragment(position: Int): Fragment = when(position) {
      0 -> ChannelDetailsFragment()
      1 -> GuideFragment.newInstance(false)
      else -> GuideFragment.newInstance(true)
  }

  /**
   * Keeps positions within 0..2, so the else branch serves only position 2.
   */
  override fun getItemCount(): Int = 3

  public companion object
}
