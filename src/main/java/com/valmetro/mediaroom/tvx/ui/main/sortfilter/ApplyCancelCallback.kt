/*
 * Contract for a confirm/dismiss pair of user actions.
 */
package com.valmetro.mediaroom.tvx.ui.main.sortfilter

interface ApplyCancelCallback {
    fun onApply()

    fun onCancel()
}
