/*
 * Feeds a list of Container items into RecyclerView cells, with an optional trailing "view all"
 * cell. Item count and view type agree on the extra position: it exists only when enabled and the
 * list is non-empty, and it sits at index programs.size. Program cells receive the row's label,
 * type and playability. The view-all cell only forwards clicks to the supplied callback.
 */
package com.valmetro.mediaroom.tvx.ui.main.topnavhome

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.valmetro.mediaroom.tvx.databinding.HolderOption169ViewAllBinding
import com.valmetro.mediaroom.tvx.databinding.ProgramViewHolder1Binding
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.sdk

class RowRVContainerAdapter(
    private var programs: List<Container>,
    private val rowMetaDataLabel: String = "ROW",
    private val rowContainerType: String = "ROW",
    private val isPlayable: Boolean = false,
    private val enableViewAll: Boolean = false,
    private val onViewAllClicked: () -> Unit = {},
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private val NAME: String = RowRVContainerAdapter::class.java.simpleName
    }

    // For example, 5 programs with view-all enabled give 6 items. An empty list gives 0, so the
    // view-all cell never appears alone.
    override fun getItemCount(): Int =
        if (enableViewAll && programs.isNotEmpty()) programs.size + 1 else programs.size

    // 0 = program item, 1 = trailing "view all" item
    override fun getItemViewType(position: Int): Int =
        if (enableViewAll && position == programs.size) 1 else 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type check skips the view-all holder, whose position equals programs.size and would
        // be out of range for programs.
        if (holder is ProgramViewHolder) {
            holder.bind(programs[position], rowMetaDataLabel, rowContainerType, isPlayable)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The owner comes from the parent's view tree and may be null, which leaves program
        // holders without observers.
        val lifecycleOwner: LifecycleOwner? = parent.findViewTreeLifecycleOwner()

        return if (viewType == 0) {
            val binding = ProgramViewHolder1Binding.inflate(inflater, parent, false)
            ProgramViewHolder(binding, lifecycleOwner, isPlayable, rowContainerType)
        } else {
            val binding = HolderOption169ViewAllBinding.inflate(inflater, parent, false)
            // The view-all label is read from the sdk strings once, when the holder is created.
            ViewAllViewHolder(binding, sdk.forStrings.view_all.get()) { onViewAllClicked() }
        }
    }

    fun updateJsonProgramsList(newJsonPrograms: List<Container>) {
        // Swaps the list reference and redraws every cell, so the count is recomputed and view-all
        // appears or disappears as the list empties or fills.
        this.programs = newJsonPrograms
        notifyDataSetChanged()
    }

    inner class ViewAllViewHolder(
        private val binding: HolderOption169ViewAllBinding,
        viewAllText: String,
        onViewAllClicked: () -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.viewAll.text = viewAllText
            binding.root.setOnClickListener { onViewAllClicked() }
        }
    }
}
