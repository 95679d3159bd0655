/*
 * A fragment whose view is the EpgView itself, inflated through data binding. In onViewCreated it
 * creates the Dialogs helper, initialises the grid, tints the filter icon and launches three
 * collectors in the view lifecycle scope: guide view model events, filter-applied events from the
 * sort sheet model, and channel clicks from the favourite channels model. The day and time pickers
 * turn the chosen value into epoch milliseconds, log it to analytics and scroll the grid to that
 * time. onDestroyView clears the dialogs before the view goes away.
 */
package com.valmetro.mediaroom.tvx.core.epg

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.valmetro.fav_channel.FavChannelsViewModel
import com.valmetro.mediaroom.tvx.core.CoreUseCase
import com.valmetro.mediaroom.tvx.core.core
import com.valmetro.mediaroom.tvx.core.epg.databinding.EpgEpgfragmentBinding
import com.valmetro.mediaroom.tvx.core.epg.dialogs.Dialogs
import com.valmetro.mediaroom.tvx.core.epg.sort.SortBottomSheetViewModel
import com.valvovio.R
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.function.BiConsumer
import java.util.function.Consumer
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The guide tab: hosts [EpgView] (channels by time), opens the day and time pickers it asks for,
 * and passes its sort, channel and program events on through the core use case.
 */
class EpgFragment : Fragment() {
    /**
     * Both providers are created with the fragment itself and nulls, and the lazy delegate
     * resolves them on first access.
     */
    internal val epgViewModel: EpgViewModel by lazy(EpgViewModelProvider(this, null, null))
    internal val coreUseCase: CoreUseCase by lazy(CoreUseCaseProvider(this, null, null))
    /**
     * Declared without a type, so the collector below casts it to SortBottomSheetViewModel.
     */
    private val sortBottomSheetViewModel by lazy(
        SortBottomSheetViewModelProducer(this, null, SortBottomSheetActivityOwnerProducer(this), null, null)
    )
    private val favChannelsViewModel by lazy(
        FavChannelsViewModelProducer(this, null, FavChannelsActivityOwnerProducer(this), null, null)
    )
    /**
     * Set in onCreateView; epgView and every method that uses it throw if called before then.
     */
    private lateinit var binding: EpgEpgfragmentBinding
    internal val epgView: EpgView get() = binding.root
    private lateinit var dialogs: Dialogs

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Not attached here, because the fragment manager adds the returned root to the container.
        binding = EpgEpgfragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new Dialogs is made for each view and cleared in onDestroyView.
        dialogs = Dialogs(requireActivity())
        epgView.initialiseAndSetRecycleViews(EpgLoadingCompleteListener(this))
        handleFilterIconColour()
        val owner = viewLifecycleOwner
        val started = Lifecycle.State.STARTED
        // These coroutines run in the view lifecycle scope, so they are cancelled when the view is
        // destroyed and started again with the next view.
        owner.lifecycleScope.launch { collectEpgVmEvents(owner, started, epgViewModel.vmEvents) }
        owner.lifecycleScope.launch {
            collectFilterAppliedEvents(owner, started, (sortBottomSheetViewModel as SortBottomSheetViewModel).vmEvents)
        }
        owner.lifecycleScope.launch {
            collectChannelClicks(owner, started, (favChannelsViewModel as FavChannelsViewModel).playInteraction)
        }
    }

    override fun onResume() {
        super.onResume()
        core.analyticsManager.adobe.states.onEpgGuide()
    }

    override fun onDestroyView() {
        dialogs.clear()
        super.onDestroyView()
    }

    fun openDateFilter() {
        // Day labels follow the guide's selected locale, for example "Tue Mar 05" in English.
        val formatter = DateTimeFormatter.ofPattern("EEE MMM dd", epgViewModel.getSelectedLocale())
        // The picked day and the current time give a LocalDateTime, which is converted to epoch
        // milliseconds in the device zone, logged, and then used to scroll the grid.
        dialogs.showDay(epgViewModel.getDays(formatter), Consumer { day ->
            val newTimeMills = epgViewModel.getNewTime(day, LocalDateTime.now())
                .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
            epgViewModel.logAnalytics(day, newTimeMills)
            epgView.jumpToTime(newTimeMills, -1, true)
        })
    }

    fun openTimeFilter() {
        // The picker opens at the grid's current horizontal scroll time. This handler dismisses
        // the dialog itself, after jumping to the new time.
        dialogs.showTime(epgViewModel.horizontalScrollMills, BiConsumer { dialog, newTimeMills ->
            epgViewModel.handleAnalyticsOnTimeClicked(newTimeMills)
            epgView.jumpToTime(newTimeMills, -1, true)
            dialog.dismiss()
        })
    }

    fun onEpgLoadingComplete(pos: Int) {
        // The value is only logged.
        Timber.i("EpgFragment.onEpgLoadingComplete() :: $pos ms")
    }

    /** Green sort icon while a filter other than all channels narrows the grid. */
    fun handleFilterIconColour() {
        // The selected filter is compared with the localized "all channels" text, so any other
        // value counts as filtered.
        val filtered = epgViewModel.channelsAndCategories.selectedChannelFilter != epgViewModel.strings.all_channels.get()
        // Green when filtered, plain white otherwise, applied as the filter view's tint list.
        val colour = if (filtered) R.color.valmetro_green_60bf02 else android.R.color.white
        epgView.filterView.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), colour))
    }
}
