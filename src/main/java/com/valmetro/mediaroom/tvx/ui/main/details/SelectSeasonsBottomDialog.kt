/*
 * Shows a bottom sheet where the user picks one season from a number picker. initUi fills the
 * picker with the seasons' display titles and preselects the entry whose number equals
 * selectedSeason. On confirm, it hands the picked entry's seasonNumber to callbackAction. The
 * seasons and the callback live only in constructor fields, so onCreate closes any instance that
 * the system rebuilds from saved state.
 */
package com.valmetro.mediaroom.tvx.ui.main.details

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valvovio.R
import com.valmetro.mediaroom.tvx.databinding.SelectSeasonsLayoutBinding
import com.valmetro.mediaroom.tvx.sdk.strings.StringsDelegate
import com.valmetro.mediaroom.tvx.ui.main.details.viewmodel.DetailsViewModel
import org.koin.android.ext.android.inject

class SelectSeasonsBottomDialog(
    private val selectedSeason: Int = 0,
    private val seasonWithEpisodesList: List<DetailsViewModel.SeasonWithEpisodes> = emptyList(),
    private val callbackAction: (season: Int) -> Unit = {}
) : BottomSheetDialogFragment() {

    // Koin resolves this lazily, on its first use inside initUi.
    private val strings: StringsDelegate by inject()
    companion object {
        fun newInstance(
            selectedSeason: Int,
            seasonWithEpisodesList: List<DetailsViewModel.SeasonWithEpisodes>,
            callbackAction: (season: Int) -> Unit
        ) =
            SelectSeasonsBottomDialog(
                selectedSeason,
                seasonWithEpisodesList,
                callbackAction
            )

        val NAME: String = SelectSeasonsBottomDialog::class.java.simpleName
    }

    private lateinit var binding: SelectSeasonsLayoutBinding

    private fun initUi() {
        binding.selectBtn.text = strings.getString("go")
        binding.cancelBtn.text = strings.getString("cancel")
        // Picker index i maps to seasonWithEpisodesList[i], so the listener below can read the
        // picked entry straight back from the picker value.
        val seasonList = seasonWithEpisodesList.map { it.season.displayTitle }.toTypedArray()
        // With no seasons the picker keeps its layout defaults, and displayedValues is never set
        // to an empty array.
        if (seasonList.isNotEmpty()) {
            binding.seasonPicker.apply {
                minValue = 0
                maxValue = seasonList.lastIndex
                displayedValues = seasonList
                // indexOfFirst gives -1 when no entry matches, for example selectedSeason 7 with
                // seasons 1 to 3, so the first entry is selected instead.
                val seasonIndex = seasonWithEpisodesList.indexOfFirst { it.season.number == selectedSeason }
                value = if (seasonIndex > -1) seasonIndex else 0
            }
        }
        binding.selectBtn.setOnClickListener {
            // getOrNull skips the callback when the list is empty or the value falls out of range,
            // but the dialog is still dismissed.
            seasonWithEpisodesList.getOrNull(binding.seasonPicker.value)?.let {
                callbackAction(
                    it.seasonNumber
                )
            }
            dialog?.dismiss()
        }

        binding.cancelBtn.setOnClickListener {
            dialog?.dismiss()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The seasons and callback are only passed in through newInstance(), so a recreated dialog closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Open the sheet fully expanded and skip the collapsed state
        dialog.setOnShowListener {
            // The lookup runs in the show listener, after the dialog has shown its content, and
            // the !! throws if the container is not found.
            val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            val behavior = BottomSheetBehavior.from(bottomSheet!!)
            behavior.skipCollapsed = true
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // binding is lateinit, so it must be assigned here before initUi reads it.
        binding = DataBindingUtil.inflate(inflater, R.layout._select_seasons_layout, container, false)
        initUi()
        return binding.root
    }


}
