/*
 * Callback pair that implementers receive on expanding or collapsing.
 */
package com.valmetro.mediaroom.tvx.core.playback.ui

interface Expandable {
    fun onExpanded()
    fun onCollapsed()
}
