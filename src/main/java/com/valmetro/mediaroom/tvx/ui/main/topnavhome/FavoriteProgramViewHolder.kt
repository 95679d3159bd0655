/*
 * Binds one program row: a view model created per holder drives data-binding, while bind() fills
 * the title, channel subtitle and logo directly. The click listener is set once in init and either
 * launches playback or delegates to the view model's click handling. Koin supplies the view
 * model's dependencies.
 */
package com.valmetro.mediaroom.tvx.ui.main.topnavhome

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.valvovio.R
import com.valmetro.mediaroom.tvx.core.CoreUseCase
import com.valmetro.mediaroom.tvx.core.utils.ImageUtils
import com.valmetro.mediaroom.tvx.databinding.FavProgramViewHolderBinding
import com.valmetro.mediaroom.tvx.sdk.channels.ChannelsRepository
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings
import com.valmetro.mediaroom.tvx.sdk.epg.EpgRepository
import com.valmetro.mediaroom.tvx.sdk.sdk
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class FavoriteProgramViewHolder(
    private val binding:FavProgramViewHolderBinding,
    viewLifecycleOwner: LifecycleOwner?,
    isPlayable: Boolean,
    rowContainerType:String,
) : RecyclerView.ViewHolder(binding.root), KoinComponent {

    private val coreUseCase: CoreUseCase by inject()
    private val epgRepository : EpgRepository by inject()
    private val channels: ChannelsRepository by inject()
    /**
     * Each holder gets its own view model, and the lazily injected dependencies resolve here
     * during construction.
     */
    private val programHolderViewModel:ProgramHolderViewModel = ProgramHolderViewModel(channels, epgRepository, coreUseCase, true)
    private val strings: Strings = sdk.forStrings

    init {
        viewLifecycleOwner?.let { lifecycleOwner -> binding.lifecycleOwner = lifecycleOwner }

        binding.setViewModel(programHolderViewModel)
        programHolderViewModel.rowContainerType = rowContainerType //click handler needs to know what type of container it's dealing with
        // click handler
        binding.root.setOnClickListener {view ->
            val context = view.context
            // Plays directly for a resume-labelled row or a playable purchases row;
            // rowContainerType and isPlayable here are the constructor values, not those later
            // passed to bind().
            if (programHolderViewModel.rowMetaDataLabel.equals(strings.resume.get(), ignoreCase = true) ||
                (rowContainerType.equals("ROW_PURCHASES",ignoreCase = true) && isPlayable))
                programHolderViewModel.launchPlayerHandleAnalytics(context)
            else
                programHolderViewModel.handleClickListener(context,view)
        }

    }

    fun bind(item: Container, rowMetaDataLabel: String, rowContainerType: String, isPlayable: Boolean, channelKeys: Set<Container>) {
        programHolderViewModel.bind(item, rowMetaDataLabel, rowContainerType, isPlayable, true)
        // Finds the channel by id in the supplied set; without a match the subtitle stays empty
        // and no logo loads.
        val channel = channelKeys.find { item.findChannelId() == it.findChannelId() }
        binding.titleText.text = item.findTitle()
        binding.subTitleText.text = if (channel == null) "" else "${channel.findFirstRegionWithRegionId()?.regionalChannelNumber} - ${channel.findChannelName()}"
        // Clears the previous item's logo first, since a recycled holder would otherwise keep it
        // when no channel or URL is found.
        binding.channelImage.load(null as String?)
        channel?.imageUrl("CHANNEL")?.let { url ->
            if (url.isNotEmpty()) {
                    // Only non-empty URLs are sized (96, trimmed) and loaded, and a failed load
                    // shows the channel placeholder.
                    val imageUri = ImageUtils.createImageUri(
                        url,
                        96,
                        trim = true
                    )

                    binding.channelImage.load(imageUri) {
                    error(R.drawable.icon_channel_placeholder_72x54)
                }
            }
        }
    }

}
