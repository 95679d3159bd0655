/*
 * Pages episode lists by season, creating one EpisodesFragment for each season number passed to
 * setItems. The season number doubles as the stable item id, so the adapter can match retained
 * fragments to seasons after the list is replaced.
 */
package com.valmetro.mediaroom.tvx.core.playback.ui.portrait

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.valmetro.mediaroom.tvx.core.playback.ui.episodelist.EpisodesFragment

class SeasonsPagerAdapter(
    fragment: Fragment
): FragmentStateAdapter(fragment) {
    private val items = mutableListOf<Int>()

    override fun getItemCount() = items.size

    /**
     * Season numbers should be unique, since equal numbers share one id.
     */
    override fun getItemId(position: Int) = items[position].toLong()

    override fun containsItem(itemId: Long) = items.any { it.toLong() == itemId }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(seasonNumbers: List<Int>) {
        items.clear()
        items.addAll(seasonNumbers)

        // A full refresh is used because the whole list is replaced at once.
        notifyDataSetChanged()
    }

    override fun createFragment(position: Int): EpisodesFragment {
        return EpisodesFragment.newInstance(getItemId(position).toInt())
    }
}
