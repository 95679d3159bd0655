/*
 * Shows a fixed list of Container items, one ProgramHolder per item, each inflated from
 * program_view_holder2. The container type and target-play flag passed to the constructor go to
 * every holder it creates, and a null flag counts as false.
 */
package com.valmetro.mediaroom.tvx.ui.main

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valvovio.R
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container

open class CastDetailsRVAdapter(
    private var items: List<Container>,
    private var parentContainerType: String? = null,
    private var isTargetPlay: Boolean? = false
) : RecyclerView.Adapter<ProgramHolder>() {
    companion object {
        private val NAME: String = CastDetailsRVAdapter::class.java.simpleName
    }

    override fun getItemCount() = items.size

    /**
     * Ids are the item positions, so an item's id changes whenever the list order changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onBindViewHolder(viewHolder: ProgramHolder, position: Int) {
        viewHolder.bindData(items[position])
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ProgramHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        val view = inflater.inflate(R.layout.program_view_holder2, viewGroup, false)
        return ProgramHolder(view, true, parentContainerType, isTargetPlay ?: false)
    }
}
