/*
 * Shows one Container as a data-bound cell whose state lives in a ProgramHolderViewModel that the
 * holder builds itself from injected repositories. Construction attaches the lifecycle owner, the
 * click handling and an observer on the view model's item. bind() then passes each container and
 * its row context to the view model. Clicks either start playback directly or go to the view
 * model's general click handling, and the observer chooses how the mini-title is filled for each
 * item.
 */
package com.valmetro.mediaroom.tvx.ui.main.topnavhome

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.valmetro.mediaroom.tvx.core.CoreUseCase
import com.valmetro.mediaroom.tvx.databinding.ProgramViewHolder1Binding
import com.valmetro.mediaroom.tvx.sdk.channels.ChannelsRepository
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings
import com.valmetro.mediaroom.tvx.sdk.epg.EpgRepository
import com.valmetro.mediaroom.tvx.sdk.sdk
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ProgramViewHolder(
    private val binding: ProgramViewHolder1Binding,
    viewLifecycleOwner: LifecycleOwner?,
    isPlayable: Boolean,
    rowContainerType: String,
) : RecyclerView.ViewHolder(binding.root), KoinComponent {

    private val coreUseCase: CoreUseCase by inject()
    private val channels: ChannelsRepository by inject()
    private val epgRepository: EpgRepository by inject()

    /**
     * A separate view model is built per holder. Reading the injected properties here resolves
     * those lazy Koin delegates when the holder is constructed.
     */
    private val programHolderViewModel: ProgramHolderViewModel =
        ProgramHolderViewModel(channels, epgRepository, coreUseCase)

    private val strings: Strings = sdk.forStrings

    init {
        // Without an owner, the layout's LiveData bindings have no owner and the item observer
        // below is never registered.
        viewLifecycleOwner?.let {
            binding.lifecycleOwner = it
        }

        binding.setViewModel(programHolderViewModel)
        programHolderViewModel.rowContainerType = rowContainerType

        // "Resume" rows and playable purchases start playback directly
        binding.root.setOnClickListener { view ->
            val context = view.context
            // The label match ignores case, so a row labelled "RESUME" matches a resume string
            // "Resume". The purchases case also needs isPlayable, which comes from the constructor
            // and not from bind().
            if (
                programHolderViewModel.rowMetaDataLabel.equals(
                    strings.resume.get(),
                    true
                ) ||
                (rowContainerType.equals("ROW_PURCHASES", true) && isPlayable)
            )
                programHolderViewModel.launchPlayerHandleAnalytics(context)
            else {
                programHolderViewModel.handleClickListener(context, view)
            }
        }

        viewLifecycleOwner?.let {
            // Branch order decides the title: the live check runs first, so a live item with a
            // NETWORK subtype still gets the live title. Anything that matches no branch shows its
            // metadata year.
            programHolderViewModel.item.observe(it) { item ->
                if (item.isLive()) {
                    programHolderViewModel.updateLiveProgramMiniTitle(rowContainerType, item)
                } else if (item.findContentSubtype() == "NETWORK") {
                    updateNetWorkMiniTitle(item)
                } else if (item.findContentType() == "RECORDING") {
                    programHolderViewModel.updateRecordingTitle(item)
                } else {
                    programHolderViewModel.miniTitle.value = item.metadata.year
                }
            }
        }
    }

    private fun updateNetWorkMiniTitle(item: Container) {
        // The work runs on the IO dispatcher and is cancelled with the owner's lifecycle. If the
        // binding has no lifecycle owner, the safe calls skip the launch and the mini-title stays
        // unchanged.
        binding.lifecycleOwner?.lifecycleScope?.launch(Dispatchers.IO) {
            programHolderViewModel.updateNetWorkMiniTitle(item)
        }
    }

    fun bind(item: Container, rowMetaDataLabel: String, rowContainerType: String, isPlayable: Boolean) {
        // isFav is always passed as false from this holder.
        programHolderViewModel.bind(
            container = item,
            rowMetaDataLabel = rowMetaDataLabel,
            rowContainerType = rowContainerType,
            isPlayable = isPlayable,
            isFav = false
        )
    }
}
