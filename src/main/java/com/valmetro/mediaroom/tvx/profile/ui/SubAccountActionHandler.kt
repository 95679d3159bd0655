/*
 * Declares a single no-argument callback that implementers run when told a sub-account changed.
 */
package com.valmetro.mediaroom.tvx.profile.ui

interface SubAccountActionHandler {

    fun onSubAccountChanged()
}
