/*
 * Drives the home screen list, giving each item one of five row holders. getItemViewType maps the
 * item's class to a code, onCreateViewHolder inflates the layout and holder for that code, and
 * onBindViewHolder casts the item back according to the holder's type. ListAdapter with
 * HomeDiffCallback works out changes between submitted lists. The lifecycle owner and billboard
 * listener go only to poster holders, and the edit callback goes only to favourite rows.
 */
package com.valmetro.mediaroom.tvx.ui.main.home.adapter

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valvovio.R
import com.valmetro.mediaroom.tvx.bind
import com.valmetro.mediaroom.tvx.databinding.HolderFavLaneRowBinding
import com.valmetro.mediaroom.tvx.databinding.HolderRecommendationLaneRowBinding
import com.valmetro.mediaroom.tvx.databinding.HolderSwimlaneRowBinding
import com.valmetro.mediaroom.tvx.databinding.HomePosterListItemBinding
import com.valmetro.mediaroom.tvx.ui.main.home.model.HomeDiffCallback
import com.valmetro.mediaroom.tvx.ui.main.home.model.HomeFavouriteRowItem
import com.valmetro.mediaroom.tvx.ui.main.home.model.HomeFeedItem
import com.valmetro.mediaroom.tvx.ui.main.home.model.HomePostersItem
import com.valmetro.mediaroom.tvx.ui.main.home.model.HomeRecentRowItem
import com.valmetro.mediaroom.tvx.ui.main.home.model.HomeRecommendationRowItem
import com.valmetro.mediaroom.tvx.ui.main.home.model.HomeSwimLaneRowItem
import com.valmetro.mediaroom.tvx.ui.main.topnavhome.BillboardItemCallBackListener

class HomeFeedAdapter(
    private val viewLifecycleOwner: LifecycleOwner,
    private val billboardListener: BillboardItemCallBackListener,
    private val onFavEditClicked: () -> Unit,
) : ListAdapter<HomeFeedItem, RecyclerView.ViewHolder>(HomeDiffCallback) {

    /**
     * View type codes must be distinct and each must have a branch in onCreateViewHolder, or
     * creation throws IllegalArgumentException.
     */
    companion object {
        private const val VIEW_TYPE_POSTERS = 101
        private const val VIEW_TYPE_SWIMLANE = 102
        private const val VIEW_TYPE_RECENT = 103
        private const val VIEW_TYPE_FAVOURITE = 104
        private const val VIEW_TYPE_RECOMMENDATION = 105
    }

    override fun getItemViewType(position: Int): Int {
        // Any other HomeFeedItem subtype is given the swimlane code, and so gets a
        // HomeSwimLaneViewHolder.
        return when (getItem(position)) {
            is HomePostersItem -> VIEW_TYPE_POSTERS
            is HomeSwimLaneRowItem -> VIEW_TYPE_SWIMLANE
            is HomeRecentRowItem -> VIEW_TYPE_RECENT
            is HomeFavouriteRowItem -> VIEW_TYPE_FAVOURITE
            is HomeRecommendationRowItem -> VIEW_TYPE_RECOMMENDATION
            else -> VIEW_TYPE_SWIMLANE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // The holder's type decides the cast. The casts line up because each holder was created
        // for the code that getItemViewType derived from an item's class. A holder matching no
        // branch is left unbound.
        when (holder) {
            is HomePostersViewHolder -> holder.bind(item as HomePostersItem, billboardListener)
            is HomeSwimLaneViewHolder -> holder.bind(item as HomeSwimLaneRowItem)
            is HomeFavouriteViewHolder -> holder.bind(item as HomeFavouriteRowItem, onFavEditClicked)
            is HomeRecentRowViewHolder -> holder.bind(item as HomeRecentRowItem)
            is HomeRecommendationRowViewHolder -> holder.bind(item as HomeRecommendationRowItem)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = when (viewType) {
        VIEW_TYPE_POSTERS -> HomePostersViewHolder(
            parent.bind<HomePosterListItemBinding>(R.layout.home_poster_list_item),
            viewLifecycleOwner
        )
        VIEW_TYPE_SWIMLANE -> HomeSwimLaneViewHolder(parent.bind<HolderSwimlaneRowBinding>(R.layout._holder_swimlane_row))
        // Recent rows reuse the swimlane layout but get their own holder, so the two codes must
        // stay separate even though they share a layout.
        VIEW_TYPE_RECENT -> HomeRecentRowViewHolder(parent.bind<HolderSwimlaneRowBinding>(R.layout._holder_swimlane_row))
        VIEW_TYPE_FAVOURITE -> HomeFavouriteViewHolder(parent.bind<HolderFavLaneRowBinding>(R.layout._holder_fav_lane_row))
        VIEW_TYPE_RECOMMENDATION -> HomeRecommendationRowViewHolder(parent.bind<HolderRecommendationLaneRowBinding>(R.layout._holder_recommendation_lane_row))
        else -> throw IllegalArgumentException("Unknown viewType: $viewType")
    }
}
