package com.valmetro.mediaroom.tvx.ui.main.details.viewmodel

/**
 * CTA action that does nothing.
 */
internal object EmptyCtaAction : () -> Unit {
    /**
     * Matches the () -> Unit CTA callback type, so it fits any action slot.
     */
    override fun invoke() = Unit
}
