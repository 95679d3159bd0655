/*
 * Tells RecyclerView's DiffUtil how entries of an old and a new list of ValmetroListViewItem
 * subtypes relate. DiffUtil first calls areItemsTheSame to decide whether two entries are the same
 * row, and only for pairs it reports true does it call areContentsTheSame to decide whether that
 * row must be rebound. Both methods walk the same chain of subtype checks and return from the
 * first branch where both items have that subtype. The key field and the compared content differ
 * by subtype. The object holds no state, so one shared instance can serve any number of adapters.
 */
package com.valmetro.mediaroom.tvx.ui.main

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/**
 * Callback class responsible for comparing two items in the RecyclerView adapter
 * and determining whether they are the same or not. This class is used by the
 * DiffUtil class to efficiently update the RecyclerView adapter when the underlying
 * data set changes.
 */
object  ValmetroDiffCallback : DiffUtil.ItemCallback<Any>() {
    /**
     * Some subtypes are compared whole with equals, others by one field only, so for the latter a
     * change in any other field does not trigger a rebind; the annotation silences the lint check
     * on equals calls for these Any-typed items.
     */
    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        if (oldItem is ValmetroListViewItem.Title && newItem is ValmetroListViewItem.Title) {
            return oldItem == newItem
        }
        if (oldItem is ValmetroListViewItem.SettingsInfo && newItem is ValmetroListViewItem.SettingsInfo) {
            return oldItem == newItem
        }
        if (oldItem is ValmetroListViewItem.WebLink && newItem is ValmetroListViewItem.WebLink) {
            // Only titleColor counts here: two WebLinks with the same title and titleColor but any
            // other field changed are reported unchanged.
            return oldItem.titleColor == newItem.titleColor
        }
        if (oldItem is ValmetroListViewItem.AppNavigation && newItem is ValmetroListViewItem.AppNavigation) {
            return oldItem.actionText == newItem.actionText
        }
        if (oldItem is ValmetroListViewItem.SwitchItem && newItem is ValmetroListViewItem.SwitchItem) {
            // A switch going from enabled false to true returns false here, so DiffUtil rebinds
            // that row.
            return oldItem.enabled == newItem.enabled
        }
        if (oldItem is ValmetroListViewItem.DescriptionItem && newItem is ValmetroListViewItem.DescriptionItem) {
            return oldItem == newItem
        }
        if (oldItem is ValmetroListViewItem.LongDescriptionItem && newItem is ValmetroListViewItem.LongDescriptionItem) {
            return oldItem == newItem
        }
        if (oldItem is ValmetroListViewItem.RowAsButton && newItem is ValmetroListViewItem.RowAsButton) {
            // The title is also the identity key in areItemsTheSame, so once the two items have
            // matched as the same row this always returns true.
            return oldItem.title == newItem.title
        }
        if (oldItem is ValmetroListViewItem.AppNavigation2 && newItem is ValmetroListViewItem.AppNavigation2) {
            return  oldItem  == newItem
        }
        if (oldItem is ValmetroListViewItem.DialogButton && newItem is ValmetroListViewItem.DialogButton) {
            return oldItem  == newItem
        }
        if (oldItem is ValmetroListViewItem.SecondaryCTA && newItem is ValmetroListViewItem.SecondaryCTA) {
            return oldItem  == newItem
        }
        if (oldItem is ValmetroListViewItem.SwimLaneRowItem && newItem is ValmetroListViewItem.SwimLaneRowItem) {
            return oldItem == newItem
        }
        if (oldItem is ValmetroListViewItem.SwimLaneRecentRowItem && newItem is ValmetroListViewItem.SwimLaneRecentRowItem) {
            return oldItem == newItem
        }
        if (oldItem is ValmetroListViewItem.RecentRecordingItem && newItem is ValmetroListViewItem.RecentRecordingItem) {
            return oldItem == newItem
        }
        if (oldItem is ValmetroListViewItem.ScheduleTime && newItem is ValmetroListViewItem.ScheduleTime) {
            return oldItem == newItem
        }
        if (oldItem is ValmetroListViewItem.SettingsUserProfilesItem && newItem is ValmetroListViewItem.SettingsUserProfilesItem) {
            // Delegates to the item's own areUiContentsTheSame comparison.
            return oldItem.areUiContentsTheSame(newItem)
        }
        if (oldItem is ValmetroListViewItem.PanicServiceStatusItem && newItem is ValmetroListViewItem.PanicServiceStatusItem) {
            return oldItem.message == newItem.message
        }

        // Pairs that match no branch, such as subtypes not listed above, are reported as having
        // equal contents.
        return true
    }

    /**
     * Compares the identifying field of two items of the same type; items of
     * different or unhandled types are never the same.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        if (oldItem is ValmetroListViewItem.Title && newItem is ValmetroListViewItem.Title) {
            return oldItem.title  == newItem.title
        }
        if (oldItem is ValmetroListViewItem.SettingsInfo && newItem is ValmetroListViewItem.SettingsInfo) {
            return oldItem.title  == newItem.title
        }
        if (oldItem is ValmetroListViewItem.WebLink && newItem is ValmetroListViewItem.WebLink) {
            return  oldItem.title== newItem.title
        }
        if (oldItem is ValmetroListViewItem.AppNavigation && newItem is ValmetroListViewItem.AppNavigation) {
            return oldItem.title == newItem.title
        }
        if (oldItem is ValmetroListViewItem.SwitchItem && newItem is ValmetroListViewItem.SwitchItem) {
            return  oldItem.title == newItem.title
        }
        if (oldItem is ValmetroListViewItem.DescriptionItem && newItem is ValmetroListViewItem.DescriptionItem) {
            // Description rows are keyed by their text, so editing the text makes DiffUtil treat
            // the row as removed and a new one inserted.
            return oldItem.text == newItem. text
        }
        if (oldItem is ValmetroListViewItem.LongDescriptionItem && newItem is ValmetroListViewItem.LongDescriptionItem) {
            return oldItem.text == newItem.text
        }
        if (oldItem is ValmetroListViewItem.RowAsButton && newItem is ValmetroListViewItem.RowAsButton) {
            return oldItem.title  == newItem.title
        }
        if (oldItem is ValmetroListViewItem.AppNavigation2 && newItem is ValmetroListViewItem.AppNavigation2) {
            return oldItem.title  == newItem.title
        }
        if (oldItem is ValmetroListViewItem.DialogButton && newItem is ValmetroListViewItem.DialogButton) {
            return oldItem.title  == newItem.title
        }
        if (oldItem is ValmetroListViewItem.SecondaryCTA && newItem is ValmetroListViewItem.SecondaryCTA) {
            // SecondaryCTA rows are keyed by image rather than by a title.
            return oldItem.image  == newItem.image
        }
        if (oldItem is ValmetroListViewItem.SwimLaneRowItem && newItem is ValmetroListViewItem.SwimLaneRowItem) {
            return oldItem.title  == newItem.title
        }
        if (oldItem is ValmetroListViewItem.SwimLaneRecentRowItem && newItem is ValmetroListViewItem.SwimLaneRecentRowItem) {
            return oldItem.title  == newItem.title
        }
        if (oldItem is ValmetroListViewItem.RecentRecordingItem && newItem is ValmetroListViewItem.RecentRecordingItem) {
            // Recent recordings are keyed by id, so a recording whose fields change keeps its row
            // and is only rebound.
            return oldItem.id == newItem.id
        }
        if (oldItem is ValmetroListViewItem.ScheduleTime && newItem is ValmetroListViewItem.ScheduleTime) {
            // ScheduleTime is keyed by itemTitle.
            return oldItem.itemTitle == newItem.itemTitle
        }
        if (oldItem is ValmetroListViewItem.SettingsUserProfilesItem && newItem is ValmetroListViewItem.SettingsUserProfilesItem) {
            // The key is the number of accounts. An old item with 3 accounts and a new one with 3
            // match, and the contents check then decides on a rebind. With 3 against 4 the row is
            // replaced.
            return oldItem.accounts.size == newItem.accounts.size

        }
        if (oldItem is ValmetroListViewItem.PanicServiceStatusItem && newItem is ValmetroListViewItem.PanicServiceStatusItem) {
            return oldItem.title  == newItem.title
        }

        // Pairs of different subtypes, or of unlisted types, are never the same row, so DiffUtil
        // handles them as a removal plus an insertion.
        return false
    }

}
