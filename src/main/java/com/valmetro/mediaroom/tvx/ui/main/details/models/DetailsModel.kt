/*
 * Declares two read-only flags, hasCC and hasDV, that implementations supply.
 */
package com.valmetro.mediaroom.tvx.ui.main.details.models

interface DetailsModel {
    val hasCC: Boolean
    val hasDV: Boolean
}
