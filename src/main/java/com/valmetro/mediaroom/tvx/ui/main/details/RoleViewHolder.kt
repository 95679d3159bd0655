/*
 * Holds the image, title and description views of one role row, looked up once per holder;
 * requireViewById throws if the item layout lacks any of these ids.
 */
package com.valmetro.mediaroom.tvx.ui.main.details

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView

import com.valvovio.R

@StabilityInferred(parameters = 0)
class RoleViewHolder(
    itemView: View,
) : RecyclerView.ViewHolder(itemView) {
    val image: ImageView = itemView.requireViewById(R.id.image)
    val name: TextView = itemView.requireViewById(R.id.title)
    val role: TextView = itemView.requireViewById(R.id.description)
}
