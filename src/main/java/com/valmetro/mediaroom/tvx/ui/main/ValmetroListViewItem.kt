/*
 * Defines the sealed set of row models that the UI lists render, from dividers and titles to
 * recording cards, buttons, settings rows and schedule entries. Most subtypes hand-write equals,
 * hashCode and toString over their stored values, and four are data classes that get generated
 * ones, so callers can compare rows by content. Click handling travels inside each row as a
 * function value, and that value takes part in equality wherever it is a compared property.
 * SwimLaneRecentRowItem, ScheduleTime and ScheduleViewAll are built through protected no-arg
 * constructors and hold lateinit properties. SettingsUserProfilesItem adds a looser comparison
 * that covers only what its profile rows display.
 */
package com.valmetro.mediaroom.tvx.ui.main

import androidx.annotation.ColorRes
import com.valvovio.R
import com.valmetro.mediaroom.tvx.profile.data.model.Account
import com.valmetro.mediaroom.tvx.profile.ui.model.ProfileUiItems
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.Language
import com.valmetro.mediaroom.tvx.ui.main.pinmanagement.ParentalRating
import kotlinx.serialization.Serializable

@Serializable
sealed class ValmetroListViewItem : java.io.Serializable {
    /**
     * A single shared instance with no fields, so identity equality is all a divider needs.
     */
    object Divider : ValmetroListViewItem()
    /**
     * Equality and hash depend on title alone. For example, Title("A") hashes to 65, the String
     * hash of "A", and equals any other Title("A").
     */
    class Title(
        val title: String,
    ) : ValmetroListViewItem() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Title) return false

            if (title != other.title) return false

            return true
        }

        override fun hashCode(): Int {
            return title.hashCode()
        }

        override fun toString(): String {
            return "Title(title=$title)"
        }

    }

    /**
     * Every constructor value takes part in equals, hashCode and toString, playAction included. A
     * lambda literal has no structural equality, so rebuilding this item with a freshly created
     * lambda makes it unequal to the old one even when all the strings match.
     */
    class RecentRecordingItem(
        val id: String,
        val title: String,
        val subTitle: String,
        val imageUrl: String,
        val status: String,
        val recordingDate: String,
        val expiryWarning: String,
        val playAction: () -> Unit
    ) : ValmetroListViewItem() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RecentRecordingItem) return false

            if (id != other.id) return false
            if (title != other.title) return false
            if (subTitle != other.subTitle) return false
            if (imageUrl != other.imageUrl) return false
            if (status != other.status) return false
            if (recordingDate != other.recordingDate) return false
            if (expiryWarning != other.expiryWarning) return false
            if (playAction != other.playAction) return false

            return true
        }

        /**
         * Folds the fields in declaration order with multiplier 31: with two fields of hash h1 and
         * h2 the result is 31*h1 + h2. Every field hashed here is also checked in equals, which
         * keeps equal items at equal hashes; a field added to one method needs adding to the
         * other.
         */
        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + title.hashCode()
            result = 31 * result + subTitle.hashCode()
            result = 31 * result + imageUrl.hashCode()
            result = 31 * result + status.hashCode()
            result = 31 * result + recordingDate.hashCode()
            result = 31 * result + expiryWarning.hashCode()
            result = 31 * result + playAction.hashCode()
            return result
        }

        override fun toString(): String {
            return "RecentRecordingItem(id=$id, title=$title, subTitle=$subTitle, imageUrl=$imageUrl, " +
                "status=$status, recordingDate=$recordingDate, expiryWarning=$expiryWarning, playAction=$playAction)"
        }

    }

    /**
     * Compared and hashed by title only, in the same way as Title, but the is-check in equals
     * keeps it from ever equaling a Title with the same text.
     */
    class OnDemandCategory(
        val title: String
    ) : ValmetroListViewItem() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OnDemandCategory) return false

            if (title != other.title) return false

            return true
        }

        override fun hashCode(): Int {
            return title.hashCode()
        }

        override fun toString(): String {
            return "OnDemandCategory(title=$title)"
        }
    }

    /**
     * Neither a data class nor an equals override, so two SwitchItems are equal only when they are
     * the same instance. description falls back to an empty string when omitted.
     */
    class SwitchItem(
        val title: String,
        val description: String = "",
        enabled: Boolean,
        val action: (Boolean) -> Unit
    ) : ValmetroListViewItem() {
        /**
         * Copied from the constructor parameter into a property that any caller can read but only
         * code inside SwitchItem can write.
         */
        var enabled: Boolean = enabled
            private set
    }

    /**
     * Its properties are lateinit and set only through protected setters. equals, hashCode and
     * toString read all four, so calling any of them before title, containerType, contentItems and
     * action are assigned throws UninitializedPropertyAccessException.
     */
    class SwimLaneRecentRowItem : ValmetroListViewItem, ISwimLaneRow {
        override lateinit var title: String; protected set
        private lateinit var containerType: String
        /**
         * List equality compares element by element using RecentRecordingItem.equals, so a single
         * card with a different playAction instance makes two rows unequal.
         */
        lateinit var contentItems: List<RecentRecordingItem>; protected set
        override lateinit var action: () -> Unit; protected set

        protected constructor()

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SwimLaneRecentRowItem) return false

            if (title != other.title) return false
            if (containerType != other.containerType) return false
            if (contentItems != other.contentItems) return false
            if (action != other.action) return false

            return true
        }

        override fun hashCode(): Int {
            var result = title.hashCode()
            result = 31 * result + containerType.hashCode()
            result = 31 * result + contentItems.hashCode()
            result = 31 * result + action.hashCode()
            return result
        }

        override fun toString(): String {
            return "SwimLaneRecentRowItem(title=$title, containerType=$containerType, contentItems=$contentItems, " +
                "action=$action)"
        }
    }

    /**
     * The generated equals and hashCode cover all five properties, including the action lambda and
     * the Container list. title and action satisfy the ISwimLaneRow members.
     */
    data class SwimLaneRowItem(
        override val title: String,
        val containerType :String,
        val isPlayable: Boolean,
        val contentItems: List<Container>,
        override val action: () -> Unit
    ) : ValmetroListViewItem(), ISwimLaneRow

    /**
     * Also implements ISwimLaneRow through title and action. In the generated equals, progress
     * compares both of its Int values and action compares by reference.
     */
    data class RecommendationRowItem(
        val id: String,
        override val title: String,
        val subTitle: String,
        val imageUrl: String,
        val channelImageUrl: String,
        val progress: Pair<Int, Int>,
        val isPlayable: Boolean,
        override val action: () -> Unit,
    ) : ValmetroListViewItem(), ISwimLaneRow

    /**
     * Open and without an equals override, so it compares by identity. ScheduleTime.equals depends
     * on that when it compares recordCTA and playCTA. action is open, so a subclass can override
     * it.
     */
    open class SecondaryCTA(
        val title: String,
        val image: Int,
        open val action: () -> Unit
    ) : ValmetroListViewItem()

    /**
     * Rows are equal when title, imageUrl and the same action instance all match. The hash folds
     * those three fields in that order.
     */
    class PlayableItem(
        val title: String,
        val imageUrl: String,
        val action: () -> Unit
    ) : ValmetroListViewItem() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PlayableItem) return false

            if (title != other.title) return false
            if (imageUrl != other.imageUrl) return false
            if (action != other.action) return false

            return true
        }

        override fun hashCode(): Int {
            var result = title.hashCode()
            result = 31 * result + imageUrl.hashCode()
            result = 31 * result + action.hashCode()
            return result
        }

        override fun toString(): String {
            return "PlayableItem(title=$title, imageUrl=$imageUrl, action=$action)"
        }
    }

    /**
     * Only visible and action must be given. The defaults are an empty title, no image and enabled
     * set to true, and the generated equals covers all five values.
     */
    data class PrimaryCTA(
        val title: String = "",
        val image: Int? = null,
        val visible: Boolean,
        val enabled: Boolean = true,
        val action: () -> Unit
    ) : ValmetroListViewItem()

    /**
     * titleColor holds a color resource id rather than a color value, and it defaults to
     * R.color.valmetro_white_ff. actionText defaults to an empty string.
     */
    class AppNavigation(
        val title: String,
        @ColorRes val titleColor: Int = R.color.valmetro_white_ff,
        val actionText: String = "",
        val action: () -> Unit,
    ) : ValmetroListViewItem() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AppNavigation) return false

            if (title != other.title) return false
            if (titleColor != other.titleColor) return false
            if (actionText != other.actionText) return false
            if (action != other.action) return false

            return true
        }

        override fun hashCode(): Int {
            var result = title.hashCode()
            // The resource id is already an Int, so it enters the hash unchanged. With title "A"
            // the hash so far is 31*65 + titleColor.
            result = 31 * result + titleColor
            result = 31 * result + actionText.hashCode()
            result = 31 * result + action.hashCode()
            return result
        }

        override fun toString(): String {
            return "AppNavigation(title=$title, titleColor=$titleColor, actionText=$actionText, action=$action)"
        }
    }
    /**
     * Carries only a title and a callback, with equality on both. Unlike AppNavigation it has no
     * color and no action text.
     */
    class AppNavigation2(
        val title: String,
        val action: () -> Unit,
    ) : ValmetroListViewItem() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AppNavigation2) return false

            if (title != other.title) return false
            if (action != other.action) return false

            return true
        }

        override fun hashCode(): Int {
            var result = title.hashCode()
            result = 31 * result + action.hashCode()
            return result
        }

        override fun toString(): String {
            return "AppNavigation2(title=$title, action=$action)"
        }
    }
    /**
     * Has the same shape as AppNavigation without actionText. The is-check keeps the two types
     * unequal even when their values match.
     */
    class WebLink(
        val title: String,
        @ColorRes val titleColor: Int = R.color.valmetro_white_ff,
        val action: () -> Unit,
    ) : ValmetroListViewItem() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is WebLink) return false

            if (title != other.title) return false
            if (titleColor != other.titleColor) return false
            if (action != other.action) return false

            return true
        }

        override fun hashCode(): Int {
            var result = title.hashCode()
            result = 31 * result + titleColor
            result = 31 * result + action.hashCode()
            return result
        }

        override fun toString(): String {
            return "WebLink(title=$title, titleColor=$titleColor, action=$action)"
        }
    }

    /**
     * Compared and hashed by text alone.
     */
    class DescriptionItem(
        val text: String
    ) : ValmetroListViewItem() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DescriptionItem) return false

            if (text != other.text) return false

            return true
        }

        override fun hashCode(): Int {
            return text.hashCode()
        }

        override fun toString(): String {
            return "DescriptionItem(text=$text)"
        }
    }

    /**
     * Has the same shape as DescriptionItem but is a separate type. The is-check means a
     * DescriptionItem and a LongDescriptionItem with identical text never compare equal.
     */
    class LongDescriptionItem(
        val text: String
    ) : ValmetroListViewItem() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LongDescriptionItem) return false

            if (text != other.text) return false

            return true
        }

        override fun hashCode(): Int {
            return text.hashCode()
        }

        override fun toString(): String {
            return "LongDescriptionItem(text=$text)"
        }
    }

    /**
     * Equal when both the title and the info text match. The hash is 31 * title hash + info hash.
     */
    class SettingsInfo(
        val title: String,
        val info: String
    ) : ValmetroListViewItem() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SettingsInfo) return false

            if (title != other.title) return false
            if (info != other.info) return false

            return true
        }

        override fun hashCode(): Int {
            var result = title.hashCode()
            result = 31 * result + info.hashCode()
            return result
        }

        override fun toString(): String {
            return "SettingsInfo(title=$title, info=$info)"
        }
    }

    /**
     * The generated equals includes language and both callbacks, which compare by reference.
     * areUiContentsTheSame ignores those along with addProfileTitle.
     */
    data class SettingsUserProfilesItem(
        val accounts: List<ProfileUiItems>,
        val addProfileTitle: String,
        val adminTitle: String,
        val language: Language,
        val onAddAccountClick: () -> Unit,
        val onSelectAccountClick: (Account) -> Unit,
    ) : ValmetroListViewItem() {
        // Same admin title and every row matches the other item's row at the same position
        fun areUiContentsTheSame(other: SettingsUserProfilesItem): Boolean {
            // When the admin titles differ, it returns false straight away and never looks at the
            // accounts.
            return if (this.adminTitle == other.adminTitle) {
                // Maps each of this item's rows to a Boolean by pairing it with the other item's
                // row at the same index. The result is true only when the count of true values
                // equals the other list's size and both lists have the same size. For example,
                // [AddProfile, Selectable(a, selected)] against [AddProfile, Selectable(a, not
                // selected)] gives [true, false]; one true against a size of 2 yields false.
                accounts
                    .mapIndexed { index, items ->
                        val otherItems = other.accounts.getOrNull(index)
                        // An AddProfile row matches on type alone. A SelectableProfile row needs
                        // the same account and the same selected flag.
                        when (items) {
                            is ProfileUiItems.AddProfile -> otherItems is ProfileUiItems.AddProfile
                            is ProfileUiItems.SelectableProfile -> {
                                when (otherItems) {
                                    is ProfileUiItems.SelectableProfile -> {
                                        items.account == otherItems.account && items.selected == otherItems.selected
                                    }

                                    // getOrNull yields null when the other list is shorter than
                                    // this one, so that index counts as a mismatch.
                                    null -> false
                                    else -> false
                                }
                            }
                        }

                    }
                    .filter { it }.size == other.accounts.size && accounts.size == other.accounts.size
            } else {
                false
            }
        }


    }

    /**
     * Every constructor value, including the action lambda, takes part in equals and the hash.
     */
    class ParentalRatingItem(
        val parentalRating: ParentalRating,
        val isLocked: Boolean,
        val action: () -> Unit,
        val enabled: Boolean
    ) : ValmetroListViewItem() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ParentalRatingItem) return false

            if (parentalRating != other.parentalRating) return false
            if (isLocked != other.isLocked) return false
            if (action != other.action) return false
            if (enabled != other.enabled) return false

            return true
        }

        override fun hashCode(): Int {
            var result = parentalRating.hashCode()
            // Each Boolean contributes 1 or 0. For example, a locked item adds 1 after the running
            // result is multiplied by 31.
            result = 31 * result + (if (isLocked) 1 else 0)
            result = 31 * result + action.hashCode()
            result = 31 * result + (if (enabled) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "ParentalRatingItem(parentalRating=$parentalRating, isLocked=$isLocked, action=$action, " +
                "enabled=$enabled)"
        }
    }

    /**
     * Equality and hash come entirely from ParentalRating's own equals and hashCode.
     */
    class ParentalRatingDefinition(
        val parentalRating: ParentalRating
    ) : ValmetroListViewItem() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ParentalRatingDefinition) return false

            if (parentalRating != other.parentalRating) return false

            return true
        }

        override fun hashCode(): Int {
            return parentalRating.hashCode()
        }

        override fun toString(): String {
            return "ParentalRatingDefinition(parentalRating=$parentalRating)"
        }
    }

    /**
     * Hashes as 31 * title hash + action hash. For example, title "A" with an action hash of h
     * gives 2015 + h.
     */
    class RowAsButton(
        val title: String,
        val action: () -> Unit
    ) : ValmetroListViewItem() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RowAsButton) return false

            if (title != other.title) return false
            if (action != other.action) return false

            return true
        }

        override fun hashCode(): Int {
            var result = title.hashCode()
            result = 31 * result + action.hashCode()
            return result
        }

        override fun toString(): String {
            return "RowAsButton(title=$title, action=$action)"
        }
    }

    /**
     * color is a color resource id, and it defaults to R.color.valmetro_green_8b. It is compared
     * and hashed as a plain Int alongside the title and the action.
     */
    class DialogButton(
        val title: String,
        @ColorRes val color: Int = R.color.valmetro_green_8b,
        val action: () -> Unit,
    ) : ValmetroListViewItem() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DialogButton) return false

            if (title != other.title) return false
            if (color != other.color) return false
            if (action != other.action) return false

            return true
        }

        override fun hashCode(): Int {
            var result = title.hashCode()
            result = 31 * result + color
            result = 31 * result + action.hashCode()
            return result
        }

        override fun toString(): String {
            return "DialogButton(title=$title, color=$color, action=$action)"
        }
    }

    /**
     * onItemClick takes part in equality, so the same texts paired with a different handler
     * instance produce an unequal item.
     */
    class PanicServiceStatusItem(
        val title: String,
        val message: String,
        val onItemClick: () -> Unit
    ) : ValmetroListViewItem() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PanicServiceStatusItem) return false

            if (title != other.title) return false
            if (message != other.message) return false
            if (onItemClick != other.onItemClick) return false

            return true
        }

        override fun hashCode(): Int {
            var result = title.hashCode()
            result = 31 * result + message.hashCode()
            result = 31 * result + onItemClick.hashCode()
            return result
        }

        override fun toString(): String {
            return "PanicServiceStatusItem(title=$title, message=$message, onItemClick=$onItemClick)"
        }
    }

    /**
     * price is held as a String and compared textually, with no numeric parsing.
     */
    class OrderOptionItem(
        val title: String,
        val description: String,
        val price: String,
        val action: () -> Unit,
    ) : ValmetroListViewItem() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OrderOptionItem) return false

            if (title != other.title) return false
            if (description != other.description) return false
            if (price != other.price) return false
            if (action != other.action) return false

            return true
        }

        override fun hashCode(): Int {
            var result = title.hashCode()
            result = 31 * result + description.hashCode()
            result = 31 * result + price.hashCode()
            result = 31 * result + action.hashCode()
            return result
        }

        override fun toString(): String {
            return "OrderOptionItem(title=$title, description=$description, price=$price, action=$action)"
        }
    }

    /**
     * Built through a protected constructor. The Boolean and Int properties start at false and 0,
     * but itemTitle, container, recordCTA and playCTA are lateinit. equals, hashCode and toString
     * read all of them, so they throw until every lateinit property is set.
     */
    class ScheduleTime: ValmetroListViewItem {
        lateinit var itemTitle : String; protected set
        private lateinit var container : Container
        var  isRecordable : Boolean = false; protected set
        var  isPlayable: Boolean = false;protected set
        /**
         * Both CTAs are SecondaryCTA, which has no equals override. Two ScheduleTime values
         * therefore match only when they hold the very same CTA instances.
         */
        lateinit var recordCTA: SecondaryCTA;protected set
        lateinit var playCTA: SecondaryCTA;protected set
        /**
         * These two Int values default to 0. They are compared directly in equals and added
         * unchanged into the hash.
         */
        var outOfHomeViewVisibility = 0; protected set
        var restartIconVisibility = 0; protected set

        protected constructor()

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ScheduleTime) return false

            if (itemTitle != other.itemTitle) return false
            if (container != other.container) return false
            if (isRecordable != other.isRecordable) return false
            if (isPlayable != other.isPlayable) return false
            if (recordCTA != other.recordCTA) return false
            if (playCTA != other.playCTA) return false
            if (outOfHomeViewVisibility != other.outOfHomeViewVisibility) return false
            if (restartIconVisibility != other.restartIconVisibility) return false

            return true
        }

        override fun hashCode(): Int {
            var result = itemTitle.hashCode()
            result = 31 * result + container.hashCode()
            result = 31 * result + (if (isRecordable) 1 else 0)
            result = 31 * result + (if (isPlayable) 1 else 0)
            result = 31 * result + recordCTA.hashCode()
            result = 31 * result + playCTA.hashCode()
            result = 31 * result + outOfHomeViewVisibility
            result = 31 * result + restartIconVisibility
            return result
        }

        override fun toString(): String {
            return "ScheduleTime(itemTitle=$itemTitle, container=$container, isRecordable=$isRecordable, " +
                "isPlayable=$isPlayable, recordCTA=$recordCTA, playCTA=$playCTA, " +
                "outOfHomeViewVisibility=$outOfHomeViewVisibility, restartIconVisibility=$restartIconVisibility)"
        }

    }

    /**
     * Follows the same lateinit pattern as ScheduleTime. equals, hashCode and toString throw
     * UninitializedPropertyAccessException until both title and action have been assigned.
     */
    class ScheduleViewAll : ValmetroListViewItem {
        lateinit var title: String; protected set
        lateinit var action: () -> Unit; protected set

        protected constructor()

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ScheduleViewAll) return false

            if (title != other.title) return false
            if (action != other.action) return false

            return true
        }

        override fun hashCode(): Int {
            var result = title.hashCode()
            result = 31 * result + action.hashCode()
            return result
        }

        override fun toString(): String {
            return "ScheduleViewAll(title=$title, action=$action)"
        }

    }

    companion object {

    }
}
