/*
 * Holds the RecyclerView view holders that draw each kind of list item on the settings and related
 * screens. Every holder wraps either a generated data-binding object or a ComposeView. Its bind
 * method pushes one item of the matching list-item type into that view. Most holders only hand the
 * item to the binding, so the layout's own expressions fill the views. A few do more: they load a
 * channel logo with Coil, build a nested adapter for a horizontal row, or set Compose content
 * whose width depends on whether the screen counts as a tablet. Each bind accepts exactly one item
 * type, so the caller must pair a holder with an item of the matching kind.
 */
package com.valmetro.mediaroom.tvx.ui.main.settings

import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.valvovio.R
import com.valmetro.mediaroom.tvx.compose.LocalLanguage
import com.valmetro.mediaroom.tvx.core.designsystem.theme.ValmetroTheme
import com.valmetro.mediaroom.tvx.core.helper.DeviceHelper
import com.valmetro.mediaroom.tvx.core.utils.ImageUtils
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
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewAdapter
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.*
import com.valmetro.mediaroom.tvx.ui.main.settings.compose.PanicStatusCard
import com.valmetro.mediaroom.tvx.ui.main.topnavhome.RowRVContainerAdapter
import com.valmetro.mediaroom.tvx.profile.ui.component.organisms.ProfileAvatarRow

/**
 * Because the class is sealed, all its subtypes are declared in this file. A `when` over a holder
 * can therefore cover every case without an else branch.
 */
sealed class ValmetroViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    class AppNavigationItemHolder(private val binding: HolderSettingAppLinkBinding) : ValmetroViewHolder(binding.root) {

        fun bind(item: AppNavigation){
            // Setting a binding variable makes the layout's expressions run again. The binding is
            // not flushed with executePendingBindings, so the views show the new item on the next
            // frame rather than at once.
            binding.setItem(item)
        }
    }

    class AppNavigation2ItemHolder(private val binding: HolderSettingAppNavigation2Binding) : ValmetroViewHolder(binding.root) {

        fun bind(item: AppNavigation2) {
            binding.setItem(item)
        }
    }

    class RecommendationItemHolder(private val binding: HolderRecommendationItemBinding) : ValmetroViewHolder(binding.root) {

        fun bind(item: RecommendationRowItem) {
            binding.setItem(item)

            // channel logo
            binding.channelImage.load(ImageUtils.createImageUri(item.channelImageUrl, 96, trim = true)) {
                // If the logo URL is missing or fails to load, the channel placeholder drawable is
                // shown instead.
                error(R.drawable.icon_channel_placeholder_72x54)
            }
        }
    }

    class LongDescriptionItemHolder(private val binding: HolderSettingLongDescriptionBinding) : ValmetroViewHolder(binding.root) {

        fun bind(item: LongDescriptionItem){
            binding.item = item
        }
    }

    class DescriptionItemHolder(private val binding: HolderSettingDescriptionBinding) : ValmetroViewHolder(binding.root) {

        fun bind(item: DescriptionItem){
            binding.item = item
        }
    }

    class SettingsInfoItemHolder(private val binding: HolderSettingInfoBinding) : ValmetroViewHolder(binding.root) {

        fun bind(item: SettingsInfo){
            binding.item = item
        }
    }

    /**
     * Uses the same row layout as SwimLaneRecentItemHolder and differs only in the adapter it puts
     * into the nested list.
     */
    class SwimLaneItemHolder(private val binding: HolderSwimlaneRowBinding) : ValmetroViewHolder(binding.root) {
        fun bind(item: SwimLaneRowItem) {
            binding.item = item

            // A new adapter is built on every bind. It gets a copy of contentItems in its own
            // ArrayList, together with the row's title, container type and playable flag. Later
            // changes to that copy do not touch the item's list.
            binding.recyclerView.adapter =  RowRVContainerAdapter(ArrayList(item.contentItems), item.title, item.containerType, item.isPlayable);
        }
    }

    class SwimLaneRecentItemHolder(private val binding: HolderSwimlaneRowBinding) : ValmetroViewHolder(binding.root) {

        fun bind(item: SwimLaneRecentRowItem) {
            binding.item = item


            // A fresh adapter is created on each bind and filled through submitList. Nothing from
            // the row this holder showed before carries over into the nested list.
            binding.recyclerView.adapter = ValmetroListViewAdapter().apply {
                submitList(item.contentItems)
            }
        }
    }

    class SettingsUserProfilesRowViewHolder(private val composeView: ComposeView) : ValmetroViewHolder(composeView) {

        fun bind(item: SettingsUserProfilesItem) {
            // setContent replaces whatever composition this ComposeView held from an earlier bind.
            // The whole row is rebuilt from the new item.
            composeView.setContent {
                val context = LocalContext.current
                ValmetroTheme (darkTheme = true){
                    // Every composable inside the avatar row reads item.language through
                    // LocalLanguage.
                    CompositionLocalProvider(LocalLanguage provides item.language) {
                        val modifier =
                            if (DeviceHelper.isTabletScreen(context)) {
                                // On tablets the row is half the screen's pixel width, using
                                // integer division. For example, a screen 1921 px wide gives 960
                                // px, which pxToDp turns into the dp width used below.
                                val screenWidthInPx = context.resources.displayMetrics.widthPixels / 2
                                val width = DeviceHelper.pxToDp(screenWidthInPx)
                                Modifier
                                    .width(width.dp)
                                    .padding(top = 12.dp)
                            }
                            else {
                                // On other screens the row stretches across the full width. Both
                                // branches add the same 12 dp top padding.
                                Modifier
                                    .fillMaxWidth()
                                    .padding(top = 12.dp)
                            }

                        // The row is not editable. Clicks are handed straight back to the item's
                        // callbacks.
                        ProfileAvatarRow(
                            accounts = item.accounts,
                            addProfileTitle = item.addProfileTitle,
                            adminTitle = item.adminTitle,
                            modifier = modifier,
                            itemWidth = 100.dp ,
                            itemHorizontalPadding = 6.dp,
                            editable = false,
                            profileClickedEvent = item.onSelectAccountClick,
                            profileAddEvent = item.onAddAccountClick
                        )
                    }
                }
            }
        }
    }

    /**
     * Unlike the profiles row, this holder reads the tablet check from composeView.context
     * directly. It does not use the composition's LocalContext.
     */
    class PanicServiceStatusViewHolder(val composeView: ComposeView) : ValmetroViewHolder(composeView) {

        fun bind(item: PanicServiceStatusItem) {
            composeView.setContent {
                ValmetroTheme (darkTheme = true){
                    val modifier =
                        if (DeviceHelper.isTabletScreen(composeView.context)) {
                            // On tablets the card area is a fixed 1000 dp, whatever the screen's
                            // actual width. On a narrower tablet the content can be wider than the
                            // screen.
                            Modifier
                                .width(1000.dp)
                        }
                        else {
                            Modifier
                                .fillMaxWidth()
                        }
                    Column(
                        modifier = modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // A 16 dp gap sits above the card inside the column, so the spacing
                        // belongs to the item itself rather than to the list's decorations.
                        Spacer(modifier = Modifier.height(16.dp))
                        // Taps on the card go straight to item.onItemClick. The holder keeps no
                        // click state of its own.
                        PanicStatusCard(item.title, item.message, item.onItemClick)
                    }
                }
            }
        }
    }

    /**
     * This holder has no bind method. A divider shows nothing item-specific, so the holder only
     * supplies the inflated view.
     */
    class DividerItemHolder(private val binding: HolderSettingDividerBinding) : ValmetroViewHolder(binding.root) {
    }

    class RowAsButtonItemHolder(private val binding: HolderSettingRowAsButtonBinding) : ValmetroViewHolder(binding.root) {

        fun bind(item: RowAsButton){
            binding.item = item
        }
    }

    /**
     * Despite its name, this holder shows OrderOptionItem values in the order-option layout.
     */
    class OnDemandItemHolder(private val binding: HolderOrderOptionItemBinding) : ValmetroViewHolder(binding.root) {

        fun bind(item: OrderOptionItem){
            binding.item = item
        }
    }

    class OnDemandPlayableItemHolder(private val binding: HolderOndemandPlayableItemBinding) : ValmetroViewHolder(binding.root) {

        fun bind(item: PlayableItem){
            binding.item = item
        }
    }

    /**
     * Despite its name, this holder shows OnDemandCategory values in the on-demand category
     * layout.
     */
    class ScheduleDayItemHolder(private val binding: HolderOndemandCategoryBinding) : ValmetroViewHolder(binding.root) {

        fun bind(item: OnDemandCategory){
            binding.item = item
        }
    }

    class ScheduleTimeItemHolder(private val binding: HolderScheduleTimeBinding) : ValmetroViewHolder(binding.root) {

        fun bind(item: ScheduleTime){
            binding.setItem(item)
        }
    }

    class SecondaryCtaItemHolder(private val binding: HolderSecondaryCtaBinding) : ValmetroViewHolder(binding.root) {

        fun bind(item: SecondaryCTA){
            binding.setItem(item)
        }
    }

    class WebLinkItemHolder(private val binding: HolderSettingWebLinkBinding) : ValmetroViewHolder(binding.root) {

        fun bind(item: WebLink){
            binding.item = item
        }
    }

    class TitleItemHolder(private val binding: HolderSettingTitleBinding) : ValmetroViewHolder(binding.root) {

        fun bind(item: Title){
            binding.item = item
        }
    }

    class SwitchItemHolder(private val binding: HolderSettingSwitchBinding) : ValmetroViewHolder(binding.root) {

        fun bind(item: SwitchItem){
            binding.item = item
        }
    }

    class ParentalRatingItemHolder(private val binding: HolderSettingsParentalRatingBinding) : ValmetroViewHolder(binding.root) {

        fun bind(item: ParentalRatingItem){
            binding.item = item
        }
    }

    class ParentalRatingDefinitionItemHolder(private val binding: HolderSettingDefinitionItemBinding) : ValmetroViewHolder(binding.root) {

        fun bind(item: ParentalRatingDefinition){
            binding.item = item
        }
    }

    /**
     * The Strings instance is fixed when the holder is built. Each item bound later is shown with
     * that same set of strings.
     */
    class RecentRecordingItemHolder(private val binding: HolderRecentRecordingItemBinding, private val strings: Strings) : ValmetroViewHolder(binding.root) {

        fun bind(item: RecentRecordingItem){

            // The item and the strings are two separate binding variables. The layout needs both
            // to be set before its expressions can use them together.
            binding.setItem(item)
            // This is set again on every bind, even though the value never changes for this
            // holder.
            binding.setStrings(strings)
        }
    }

    class ScheduleViewAllItemHolder(private val binding: HolderScheduleListingAllAiringsBinding) : ValmetroViewHolder(binding.root) {

        fun bind(item: ScheduleViewAll){
            binding.setItem(item)
        }
    }

    class DialogButtonItemHolder(private val binding: HolderDialogButtonBinding) : ValmetroViewHolder(binding.root) {

        fun bind(item: DialogButton){
            binding.setItem(item)
        }
    }
}
