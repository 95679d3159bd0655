/*
 * Receives the full per-section selection map after each item click.
 */
package com.valmetro.mediaroom.tvx.ui.main.viewall

fun interface SelectionChangeListener {
    fun selectionUpdated(selection: Map<AdapterFilter.Section, AdapterFilter.SectionItem>)
}
