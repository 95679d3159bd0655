/*
 * Singleton zero-argument callback; invoking it has no effect.
 */
package com.valmetro.mediaroom.tvx.ui.main.home

object MapTrendingRowItemCallback: () -> Unit {
    override fun invoke() {
    }
}
