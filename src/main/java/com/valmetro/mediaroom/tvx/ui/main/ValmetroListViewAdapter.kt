/*
 * Turns a flat list of row items into RecyclerView rows in three steps that RecyclerView drives in
 * order. getItemViewType picks a view type from the item's class, onCreateViewHolder builds the
 * holder for that type, and onBindViewHolder casts the item at that position back to the class the
 * holder expects. The three when blocks act as one table and must stay in step, so a new row kind
 * needs an entry in each. Most view types are layout resource IDs, while the companion constants
 * cover rows that share a layout or are drawn with Compose. The adapter keeps no per-row state,
 * since holders receive their item only through bind.
 */
package com.valmetro.mediaroom.tvx.ui.main

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.ListAdapter
import com.valvovio.R
import com.valmetro.mediaroom.tvx.databinding.HolderDialogButtonBinding
import com.valmetro.mediaroom.tvx.databinding.HolderOndemandCategoryBinding
import com.valmetro.mediaroom.tvx.databinding.HolderOndemandPlayableItemBinding
import com.valmetro.mediaroom.tvx.databinding.HolderOrderOptionItemBinding
import com.valmetro.mediaroom.tvx.databinding.HolderRecentRecordingItemBinding
import com.valmetro.mediaroom.tvx.databinding.HolderRecommendationItemBinding
import com.valmetro.mediaroom.tvx.databinding.HolderScheduleListingAllAiringsBinding
import com.valmetro.mediaroom.tvx.databinding.HolderScheduleTimeBinding
import com.valmetro.mediaroom.tvx.databinding.HolderSecondaryCtaBinding
import com.valmetro.mediaroom.tvx.databinding.HolderSettingAppLinkBinding
import com.valmetro.mediaroom.tvx.databinding.HolderSettingAppNavigation2Binding
import com.valmetro.mediaroom.tvx.databinding.HolderSettingDefinitionItemBinding
import com.valmetro.mediaroom.tvx.databinding.HolderSettingDescriptionBinding
import com.valmetro.mediaroom.tvx.databinding.HolderSettingDividerBinding
import com.valmetro.mediaroom.tvx.databinding.HolderSettingInfoBinding
import com.valmetro.mediaroom.tvx.databinding.HolderSettingLongDescriptionBinding
import com.valmetro.mediaroom.tvx.databinding.HolderSettingRowAsButtonBinding
import com.valmetro.mediaroom.tvx.databinding.HolderSettingSwitchBinding
import com.valmetro.mediaroom.tvx.databinding.HolderSettingTitleBinding
import com.valmetro.mediaroom.tvx.databinding.HolderSettingWebLinkBinding
import com.valmetro.mediaroom.tvx.databinding.HolderSettingsParentalRatingBinding
import com.valmetro.mediaroom.tvx.databinding.HolderSwimlaneRowBinding
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings
import com.valmetro.mediaroom.tvx.ui.main.settings.ValmetroViewHolder

/**
 * Single adapter for settings, schedule, on-demand and swimlane rows. Items are held as Any, but
 * getItemViewType accepts only the ValmetroListViewItem subtypes it lists and throws on anything
 * else. So a wrong item fails when it is laid out, not when it is submitted. strings comes from
 * the SDK by default and is handed only to recent-recording holders.
 */
class ValmetroListViewAdapter(private val strings: Strings = sdk.forStrings) :
    ListAdapter<Any, ValmetroViewHolder>(ValmetroDiffCallback) {


    /**
     * Called for each position before a holder is created or reused, and RecyclerView only gives
     * onBindViewHolder a holder whose view type equals the value returned here. For example, a
     * Title item yields R.layout._holder_setting_title, which onCreateViewHolder turns into a
     * TitleItemHolder, which onBindViewHolder then casts back to Title. The is checks run top to
     * bottom, so the first matching class wins.
     */
    override fun getItemViewType(position: Int): Int {
        // getItem reads ListAdapter's current list, and because its element type is Any, only the
        // runtime class of the entry decides the view type.
        val entry = getItem(position)
        // SwimLaneRowItem, SwimLaneRecentRowItem, SettingsUserProfilesItem, PanicServiceStatusItem
        // and RecommendationRowItem return companion constants, and every other branch returns its
        // own layout resource ID.
        return when (entry) {
            is ValmetroListViewItem.Divider -> R.layout._holder_setting_divider
            is ValmetroListViewItem.Title -> R.layout._holder_setting_title
            is ValmetroListViewItem.SettingsInfo -> R.layout._holder_setting_info
            is ValmetroListViewItem.WebLink -> R.layout._holder_setting_web_link
            is ValmetroListViewItem.AppNavigation -> R.layout._holder_setting_app_link
            is ValmetroListViewItem.AppNavigation2 -> R.layout._holder_setting_app_navigation_2
            is ValmetroListViewItem.RowAsButton -> R.layout._holder_setting_row_as_button
            is ValmetroListViewItem.SwitchItem -> R.layout._holder_setting_switch
            is ValmetroListViewItem.DescriptionItem -> R.layout._holder_setting_description
            is ValmetroListViewItem.LongDescriptionItem -> R.layout._holder_setting_long_description
            is ValmetroListViewItem.ParentalRatingItem -> R.layout._holder_settings_parental_rating
            is ValmetroListViewItem.ParentalRatingDefinition -> R.layout._holder_setting_definition_item
            is ValmetroListViewItem.DialogButton -> R.layout._holder_dialog_button
            is ValmetroListViewItem.SwimLaneRowItem -> SWIMLANE_CATEGORY_ROW
            is ValmetroListViewItem.SwimLaneRecentRowItem -> SWIMLANE_RECENT_CATEGORY_ROW
            is ValmetroListViewItem.RecentRecordingItem -> R.layout._holder_recent_recording_item
            is ValmetroListViewItem.OrderOptionItem -> R.layout._holder_order_option_item
            is ValmetroListViewItem.PlayableItem -> R.layout._holder_ondemand_playable_item
            is ValmetroListViewItem.ScheduleTime -> R.layout._holder_schedule_time
            is ValmetroListViewItem.OnDemandCategory -> R.layout._holder_ondemand_category
            is ValmetroListViewItem.ScheduleViewAll -> R.layout._holder_schedule_listing_all_airings
            is ValmetroListViewItem.SecondaryCTA -> R.layout._holder_secondary_cta
            is ValmetroListViewItem.SettingsUserProfilesItem -> USER_PROFILE_SELECTOR
            is ValmetroListViewItem.PanicServiceStatusItem -> PANIC_SERVICE_STATUS
            is ValmetroListViewItem.RecommendationRowItem -> RECOMMENDATION_ROW
            else -> throw IllegalStateException("Unknown type: ${entry::class.java.simpleName}")
        }
    }

    /**
     * Each branch casts the item at position to the class that getItemViewType paired with this
     * holder's view type, so the cast holds only while the two tables agree. If they drift apart,
     * the error appears as a ClassCastException at bind time, not at submit time. The item is read
     * from the current list at bind time, so a reused holder always gets the entry now at that
     * position.
     */
    override fun onBindViewHolder(holder: ValmetroViewHolder, position: Int) {
        // DividerItemHolder has nothing to bind, so a divider shows only its inflated layout.
        when (holder) {
            is ValmetroViewHolder.DividerItemHolder -> {}

            is ValmetroViewHolder.TitleItemHolder -> holder.bind(getItem(position) as ValmetroListViewItem.Title)

            is ValmetroViewHolder.AppNavigation2ItemHolder -> holder.bind(getItem(position) as ValmetroListViewItem.AppNavigation2)

            is ValmetroViewHolder.RowAsButtonItemHolder -> holder.bind(getItem(position) as ValmetroListViewItem.RowAsButton)

            is ValmetroViewHolder.SettingsInfoItemHolder -> holder.bind(getItem(position) as ValmetroListViewItem.SettingsInfo)

            is ValmetroViewHolder.WebLinkItemHolder -> holder.bind(getItem(position) as ValmetroListViewItem.WebLink)

            is ValmetroViewHolder.AppNavigationItemHolder -> holder.bind(getItem(position) as ValmetroListViewItem.AppNavigation)

            is ValmetroViewHolder.SwitchItemHolder -> holder.bind(getItem(position) as ValmetroListViewItem.SwitchItem)

            is ValmetroViewHolder.DescriptionItemHolder -> holder.bind(getItem(position) as ValmetroListViewItem.DescriptionItem)

            is ValmetroViewHolder.LongDescriptionItemHolder -> holder.bind(getItem(position) as ValmetroListViewItem.LongDescriptionItem)

            is ValmetroViewHolder.ParentalRatingItemHolder -> holder.bind(getItem(position) as ValmetroListViewItem.ParentalRatingItem)

            is ValmetroViewHolder.ParentalRatingDefinitionItemHolder -> holder.bind(getItem(position) as ValmetroListViewItem.ParentalRatingDefinition)

            is ValmetroViewHolder.DialogButtonItemHolder -> holder.bind(getItem(position) as ValmetroListViewItem.DialogButton)

            is ValmetroViewHolder.SecondaryCtaItemHolder -> holder.bind(getItem(position) as ValmetroListViewItem.SecondaryCTA)

            is ValmetroViewHolder.SwimLaneItemHolder ->
                holder.bind(
                    getItem(position) as ValmetroListViewItem.SwimLaneRowItem
                )

            is ValmetroViewHolder.RecentRecordingItemHolder ->
                holder.bind(
                    getItem(position) as ValmetroListViewItem.RecentRecordingItem
                )

            is ValmetroViewHolder.OnDemandItemHolder ->
                holder.bind(
                    getItem(position) as ValmetroListViewItem.OrderOptionItem
                )
            is ValmetroViewHolder.OnDemandPlayableItemHolder ->
                holder.bind(
                    getItem(position) as ValmetroListViewItem.PlayableItem
                )
            is ValmetroViewHolder.ScheduleTimeItemHolder -> holder.bind(getItem(position) as ValmetroListViewItem.ScheduleTime)
            is ValmetroViewHolder.ScheduleDayItemHolder -> holder.bind(getItem(position) as ValmetroListViewItem.OnDemandCategory)
            is ValmetroViewHolder.ScheduleViewAllItemHolder -> holder.bind(getItem(position) as ValmetroListViewItem.ScheduleViewAll)
            is ValmetroViewHolder.SwimLaneRecentItemHolder -> holder.bind(getItem(position) as ValmetroListViewItem.SwimLaneRecentRowItem)
            is ValmetroViewHolder.SettingsUserProfilesRowViewHolder -> holder.bind(getItem(position) as ValmetroListViewItem.SettingsUserProfilesItem)
            is ValmetroViewHolder.PanicServiceStatusViewHolder -> holder.bind(getItem(position) as ValmetroListViewItem.PanicServiceStatusItem)
            is ValmetroViewHolder.RecommendationItemHolder -> holder.bind((getItem(position) as ValmetroListViewItem.RecommendationRowItem))
        }
    }

    /**
     * with makes the LayoutInflater the receiver, so each branch passes this as the inflater.
     * Bindings are inflated with attachToRoot false because RecyclerView attaches the item view
     * itself. viewType is always a value produced by getItemViewType, so each branch here answers
     * one branch there. A value that has no branch reaches the else and throws
     * IllegalArgumentException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ValmetroViewHolder = with(LayoutInflater.from(parent.context)) {
        when (viewType) {
            R.layout._holder_setting_title -> {
                val binding = HolderSettingTitleBinding.inflate(this, parent, false)
                ValmetroViewHolder.TitleItemHolder(binding)
            }

            R.layout._holder_setting_app_navigation_2 -> {
                val binding = HolderSettingAppNavigation2Binding.inflate(this, parent, false)
                ValmetroViewHolder.AppNavigation2ItemHolder(binding)
            }

            R.layout._holder_setting_row_as_button -> {
                val binding = HolderSettingRowAsButtonBinding.inflate(this, parent, false)
                ValmetroViewHolder.RowAsButtonItemHolder(binding)
            }

            R.layout._holder_setting_web_link -> {
                val binding = HolderSettingWebLinkBinding.inflate(this, parent, false)
                ValmetroViewHolder.WebLinkItemHolder(binding)
            }

            R.layout._holder_setting_info -> {
                val binding = HolderSettingInfoBinding.inflate(this, parent, false)
                ValmetroViewHolder.SettingsInfoItemHolder(binding)
            }

            R.layout._holder_setting_app_link -> {
                val binding = HolderSettingAppLinkBinding.inflate(this, parent, false)
                ValmetroViewHolder.AppNavigationItemHolder(binding)
            }

            R.layout._holder_setting_switch -> {
                val binding = HolderSettingSwitchBinding.inflate(this, parent, false)
                ValmetroViewHolder.SwitchItemHolder(binding)
            }

            R.layout._holder_setting_description -> {
                val binding = HolderSettingDescriptionBinding.inflate(this, parent, false)
                ValmetroViewHolder.DescriptionItemHolder(binding)
            }

            R.layout._holder_setting_long_description -> {
                val binding = HolderSettingLongDescriptionBinding.inflate(this, parent, false)
                ValmetroViewHolder.LongDescriptionItemHolder(binding)
            }

            // Built like the other layout rows, although onBindViewHolder binds nothing to this
            // holder.
            R.layout._holder_setting_divider -> {
                val binding = HolderSettingDividerBinding.inflate(this, parent, false)
                ValmetroViewHolder.DividerItemHolder(binding)
            }

            R.layout._holder_dialog_button -> {
                val binding = HolderDialogButtonBinding.inflate(this, parent, false)
                ValmetroViewHolder.DialogButtonItemHolder(binding)
            }

            R.layout._holder_settings_parental_rating -> {
                val binding = HolderSettingsParentalRatingBinding.inflate(this, parent, false)
                ValmetroViewHolder.ParentalRatingItemHolder(binding)
            }

            R.layout._holder_setting_definition_item -> {
                val binding = HolderSettingDefinitionItemBinding.inflate(this, parent, false)
                ValmetroViewHolder.ParentalRatingDefinitionItemHolder(binding)
            }

            // Both swimlane types inflate the same HolderSwimlaneRowBinding but need different
            // holder classes. One layout ID can stand for only one view type, so two separate
            // constants are what let the same layout produce two kinds of holder.
            SWIMLANE_CATEGORY_ROW -> {
                val binding = HolderSwimlaneRowBinding.inflate(this, parent, false)
                ValmetroViewHolder.SwimLaneItemHolder(binding)
            }

            // Because the view type differs, RecyclerView's recycled pool never hands a
            // SwimLaneItemHolder to a recent row or the reverse, even though the inflated views
            // match.
            SWIMLANE_RECENT_CATEGORY_ROW -> {
                val binding = HolderSwimlaneRowBinding.inflate(this, parent, false)
                ValmetroViewHolder.SwimLaneRecentItemHolder(binding)
            }

            // Every recent-recording holder shares the single Strings instance given to the
            // adapter's constructor, and since the property is a val it cannot be swapped later.
            R.layout._holder_recent_recording_item -> {
                val binding = HolderRecentRecordingItemBinding.inflate(this, parent, false)
                ValmetroViewHolder.RecentRecordingItemHolder(binding, strings)
            }

            // The order-option layout pairs with OnDemandItemHolder, and onBindViewHolder casts
            // its item to OrderOptionItem.
            R.layout._holder_order_option_item -> {
                val binding = HolderOrderOptionItemBinding.inflate(this, parent, false)
                ValmetroViewHolder.OnDemandItemHolder(binding)
            }
            R.layout._holder_ondemand_playable_item -> {
                val binding = HolderOndemandPlayableItemBinding.inflate(this, parent, false)
                ValmetroViewHolder.OnDemandPlayableItemHolder(binding)
            }
            // The on-demand category layout pairs with ScheduleDayItemHolder, which binds
            // OnDemandCategory items.
            R.layout._holder_ondemand_category -> {
                val binding = HolderOndemandCategoryBinding.inflate(this, parent, false)
                ValmetroViewHolder.ScheduleDayItemHolder(binding)
            }
            R.layout._holder_schedule_time -> {
                val binding = HolderScheduleTimeBinding.inflate(this, parent, false)
                ValmetroViewHolder.ScheduleTimeItemHolder(binding)
            }

            R.layout._holder_schedule_listing_all_airings -> {
                val binding = HolderScheduleListingAllAiringsBinding.inflate(this, parent, false)
                ValmetroViewHolder.ScheduleViewAllItemHolder(binding)
            }

            R.layout._holder_secondary_cta -> {
                val binding = HolderSecondaryCtaBinding.inflate(this, parent, false)
                ValmetroViewHolder.SecondaryCtaItemHolder(binding)
            }

            // Compose rows have no XML layout to inflate, so the holder wraps a new ComposeView
            // built from the parent's context. Their view type therefore has to be a companion
            // constant.
            USER_PROFILE_SELECTOR -> {
                val composeView = ComposeView(parent.context)
                ValmetroViewHolder.SettingsUserProfilesRowViewHolder(composeView)
            }

            PANIC_SERVICE_STATUS -> {
                val composeView = ComposeView(parent.context)
                ValmetroViewHolder.PanicServiceStatusViewHolder(composeView)
            }

            // This row does inflate a binding, yet its view type is RECOMMENDATION_ROW, not a
            // layout ID. getItemViewType returns the same constant for RecommendationRowItem, and
            // the match between the two is all that dispatch relies on.
            RECOMMENDATION_ROW -> {
                val binding = HolderRecommendationItemBinding.inflate(this, parent, false)
                ValmetroViewHolder.RecommendationItemHolder(binding)
            }

            else ->
                throw IllegalArgumentException("Invalid viewType")
        }
    }

    /**
     * The values 1001 to 1005 are small integers. Android resource IDs carry a nonzero package
     * byte in their high bits, so they are far larger, and these constants cannot clash with the
     * layout IDs used as the other view types.
     */
    companion object {
        // View types for rows that are not keyed by a single layout resource
        private const val SWIMLANE_RECENT_CATEGORY_ROW = 1002
        /**
         * Declaration order does not matter. Each value only has to differ from the others and
         * from every layout ID, and each is returned by exactly one branch of getItemViewType.
         */
        private const val SWIMLANE_CATEGORY_ROW = 1001
        private const val USER_PROFILE_SELECTOR = 1003
        private const val PANIC_SERVICE_STATUS = 1004
        private const val RECOMMENDATION_ROW = 1005
    }
}
