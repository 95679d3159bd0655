/*
 * Feeds a horizontal row of favourite containers to a RecyclerView, optionally followed by one
 * trailing "view all" cell. The item count and view type both depend on programs.size, so a
 * view-all cell sits at index programs.size. Type 0 builds a FavoriteProgramViewHolder, which
 * onBindViewHolder fills per position. Type 1 builds a ViewAllViewHolder, which gets its text and
 * click handler once at creation.
 */
package com.valmetro.mediaroom.tvx.ui.main.topnavhome

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.valmetro.mediaroom.tvx.databinding.FavProgramViewHolderBinding
import com.valmetro.mediaroom.tvx.databinding.HolderOption169ViewAllBinding
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.sdk

class RowRVFavContainerAdapter(
    private var programs: List<Container>,
    private var channelKeys: Set<Container>,
    private val rowMetaDataLabel: String,
    private val rowContainerType: String,
    private val isPlayable: Boolean,
    private val enableViewAll: Boolean,
    private val onViewAllClicked: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        private val NAME: String = RowRVFavContainerAdapter::class.java.simpleName
    }

    override fun getItemCount(): Int {
        // The extra cell is added only when the list is non-empty, so an empty row shows nothing.
        // For example, 5 programs with view-all enabled gives 6 items.
        return if(enableViewAll && programs.isNotEmpty()) 1 + programs.size else programs.size
    }

    // 1 = trailing "view all" cell, 0 = program cell
    override fun getItemViewType(position: Int): Int {
        // With 5 programs, position 5 is the only index equal to programs.size, so it is the one
        // view-all cell; positions 0 to 4 are programs.
        return if (enableViewAll && position == programs.size) {
            1
        } else {
            0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only program holders are bound here, because the view-all holder has no per-position
        // data.
        when (holder) {
            is FavoriteProgramViewHolder -> holder.bind(programs[position], rowMetaDataLabel, rowContainerType, isPlayable, channelKeys)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewLayoutInflater = LayoutInflater.from(parent.context)
        // The lookup may return null if no owner is attached to the parent's view tree; the holder
        // receives it either way.
        val owner = parent.findViewTreeLifecycleOwner()
        // Any viewType other than 0 falls through to the view-all holder.
        return if (viewType == 0) {
            FavoriteProgramViewHolder(FavProgramViewHolderBinding.inflate(viewLayoutInflater, parent, false), owner, isPlayable, rowContainerType)
        } else {
            ViewAllViewHolder(
                binding = HolderOption169ViewAllBinding.inflate(viewLayoutInflater, parent, false),
                viewAllText = sdk.forStrings.view_all.get(),
                onViewAllClicked = { onViewAllClicked() }
            )
        }
    }

    inner class ViewAllViewHolder(
        private val binding: HolderOption169ViewAllBinding,
        viewAllText: String,
        onViewAllClicked: () -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The label and click handler are set once, since rebinding never touches this holder.
         */
        init {
            binding.viewAll.text = viewAllText
            binding.root.setOnClickListener { onViewAllClicked() }
        }
    }
}
