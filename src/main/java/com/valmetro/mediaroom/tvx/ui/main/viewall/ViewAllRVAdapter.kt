/*
 * Shows paged Container items in ProgramHolder rows that are all inflated from one layout.
 * ContainerComparator lets the paging adapter diff successive pages.
 */
package com.valmetro.mediaroom.tvx.ui.main.viewall

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil

import com.valvovio.R
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.ui.main.ProgramHolder

@StabilityInferred(parameters = 0)
class ViewAllRVAdapter(private val parentContainerType: String?, private var isTargetPlay: Boolean) :
    PagingDataAdapter<Container, ProgramHolder>(ContainerComparator) {

    override fun onBindViewHolder(holder: ProgramHolder, position: Int) {
        // getItem returns null for placeholders that have not loaded yet. Such rows are left
        // unbound until their item arrives.
        val item = getItem(position)
        if (item != null) {
            holder.bindData(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProgramHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.program_view_holder2, parent, false)
        // Each holder receives the adapter's parent container type and target-play flag.
        return ProgramHolder(view, false, parentContainerType, isTargetPlay)
    }

    @StabilityInferred(parameters = 0)
    object ContainerComparator : DiffUtil.ItemCallback<Container>() {
        override fun areItemsTheSame(oldItem: Container, newItem: Container): Boolean {
            // Items count as the same entry when their findUaid values match, so an updated
            // container is matched to its earlier row rather than treated as new.
            return oldItem.findUaid() == newItem.findUaid()
        }

        override fun areContentsTheSame(oldItem: Container, newItem: Container): Boolean {
            // Contents are compared with Container's equals, and a mismatch makes that row rebind.
            return oldItem == newItem
        }
    }
}
