/*
 * Models four sort choices as a sealed, serializable hierarchy in which each option carries a
 * display title, a mutable selected flag and a callback that is handed the chosen option.
 */
package com.valmetro.mediaroom.tvx.ui.main.sortfilter

import java.io.Serializable

/**
 * Each subclass is a data class over all three properties, so equality covers title, selected flag
 * and action, and toggling selected makes an otherwise equal option unequal.
 */
sealed class SortOption(
    open val title:String,
    open var selected:Boolean,
    open val action:(sortOption:SortOption)->Unit
):Serializable {
    data class AZ(override val title:String,override var selected: Boolean, override val action:(sortOption:SortOption)->Unit):SortOption(title, selected, action)
    data class ZA(override val title:String,override var selected: Boolean, override val action:(sortOption:SortOption)->Unit):SortOption(title, selected , action)
    data class OldestFirst(override val title:String,override var selected: Boolean, override val action:(sortOption:SortOption)->Unit):SortOption(title, selected, action)
    data class NewestFirst(override val title:String,override var selected: Boolean,override val action:(sortOption:SortOption)->Unit):SortOption(title, selected, action)
}
