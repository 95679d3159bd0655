/*
 * Sets up the recordings tab's pager and tab strip once the view exists, and reports the pager's
 * page through ViewPagerHost. TabLayoutMediator keeps tabs and pages in step, naming each tab by
 * mapping its position through RecordingsPosition.
 */
package com.valmetro.mediaroom.tvx.ui.main.recordings

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayoutMediator
import com.valvovio.R
import com.valmetro.mediaroom.tvx.databinding.FragmentRecordingsMainBinding
import com.valmetro.mediaroom.tvx.sdk.strings.StringsDelegate
import com.valmetro.mediaroom.tvx.ui.main.recordings.viewmodel.RecordingsPosition
import org.koin.android.ext.android.inject

/**
 * The recordings tab: a pager with the recorded and the scheduled lists, one tab for each.
 */
class RecordingsMainFragment : Fragment(R.layout.fragment_recordings_main), ViewPagerHost {
    private lateinit var binding: FragmentRecordingsMainBinding
    private val strings: StringsDelegate by inject()

    /**
     * Reads the binding, so it throws if called before onViewCreated has run.
     */
    override val currentPosition: Int
        get() = binding.pager.currentItem

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentRecordingsMainBinding.bind(view)
        binding.toolbar.title = strings.getString("recordings")
        binding.pager.adapter = RecordingsPagerAdapter(this)
        // The when has no else branch, so every RecordingsPosition value needs a title here.
        // attach runs after the pager has its adapter, which the mediator needs.
        TabLayoutMediator(binding.tabLayout, binding.pager) { tab, position ->
            tab.text = when (RecordingsPosition.getByPosition(position)) {
                RecordingsPosition.RECORDED -> strings.getString("recorded")
                RecordingsPosition.SCHEDULED -> strings.getString("scheduled")
            }
        }.attach()
    }
}
