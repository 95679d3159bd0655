package com.valmetro.mediaroom.tvx.core.playback.ui.portrait

/**
 * Default scroll callback of [BaseListFragment]; does nothing.
 */
internal object BaseListScrolled : () -> Unit {
    /**
     * Empty body, so invoking it is always a no-op and needs no null check.
     */
    override fun invoke(): Unit {}
}
