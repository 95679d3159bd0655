/*
 * Declares a single call for showing a PIN prompt with texts and a result callback, plus a name
 * used as tag and bundle key.
 */
package com.valmetro.mediaroom.tvx.core.ui.common.fragment.pin

interface PinDialog {
    fun show(
        title: String,
        subtitle: String,
        isRecoverYourPinVisible: Boolean = false,
        error: String = "",
        errorCode: String = "",
        hideKeyboard: Boolean = true,
        onPinEntered: (String, Boolean) -> Unit
    )

    companion object {
        val NAME: String = PinDialog::class.java.simpleName
    }
}
