/*
 * Lets the user pick one season from a number picker and reports the chosen season number through
 * callbackAction. The seasons, the starting season and the callback live only in constructor
 * fields, so they exist only in an instance built by newInstance, and onCreate closes any instance
 * restored from saved state. Each picker index is also a position in seasonWithEpisodesList, which
 * is how the select button turns the picked value back into a season.
 */
package com.valmetro.mediaroom.tvx.ui.main.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.valvovio.R
import com.valmetro.mediaroom.tvx.databinding.SelectSeasonsLayoutBinding
import com.valmetro.mediaroom.tvx.sdk.strings.StringsDelegate
import com.valmetro.mediaroom.tvx.ui.main.details.viewmodel.DetailsViewModel

/** The season picker of tablets: the same picker as [SelectSeasonsBottomDialog], shown as a modal dialog. */
class SelectSeasonsModalDialog(
    private val selectedSeason: Int = 0,
    private val seasonWithEpisodesList: List<DetailsViewModel.SeasonWithEpisodes> = emptyList(),
    private val callbackAction: (season: Int) -> Unit = {}
) : DialogFragment() {

    // Resolved on first use in onCreateView, where the button texts are set.
    private val strings by lazy { SelectSeasonsModalDialogStringsInject(this, null, null)() as StringsDelegate }

    companion object {
        fun newInstance(
            selectedSeason: Int,
            seasonWithEpisodesList: List<DetailsViewModel.SeasonWithEpisodes>,
            callbackAction: (season: Int) -> Unit
        ) = SelectSeasonsModalDialog(selectedSeason, seasonWithEpisodesList, callbackAction)

        val NAME: String = SelectSeasonsModalDialog::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The seasons and callback are only passed in through newInstance(), so a recreated dialog closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: SelectSeasonsLayoutBinding =
            DataBindingUtil.inflate(inflater, R.layout._select_seasons_layout, container, false)
        binding.selectBtn.text = strings.getString("go")
        binding.cancelBtn.text = strings.getString("cancel")
        // Display titles in list order, so picker index i is entry i of seasonWithEpisodesList.
        val seasonList = seasonWithEpisodesList.map { it.season.displayTitle }.toTypedArray()
        // With no seasons the picker keeps its defaults, and Select then finds no entry at the
        // picker's value and only dismisses.
        if (seasonList.isNotEmpty()) {
            binding.seasonPicker.apply {
                minValue = 0
                maxValue = seasonList.lastIndex
                displayedValues = seasonList
                // Starts at the position whose season number equals selectedSeason; with no match
                // indexOfFirst gives -1, which becomes 0. For example, seasons numbered 1, 2 and 3
                // with selectedSeason 2 start at index 1.
                value = seasonWithEpisodesList.indexOfFirst { it.season.number == selectedSeason }.coerceAtLeast(0)
            }
        }
        binding.selectBtn.setOnClickListener {
            // Passes the picked entry's seasonNumber, not its index, and the dialog closes whether
            // or not an entry was found.
            seasonWithEpisodesList.getOrNull(binding.seasonPicker.value)?.let { callbackAction(it.seasonNumber) }
            dismiss()
        }
        binding.cancelBtn.setOnClickListener { dismiss() }
        return binding.root
    }
}
