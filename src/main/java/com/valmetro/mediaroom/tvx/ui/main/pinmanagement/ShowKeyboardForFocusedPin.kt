package com.valmetro.mediaroom.tvx.ui.main.pinmanagement

import kotlinx.coroutines.delay

private suspend fun EnterPinDialogFragment.showKeyboardForFocusedPin(focused: PinFocused) {
    // The delay is cancellable, so the keyboard is not shown if the coroutine is cancelled within
    // 100 ms.
    delay(100L)

    val editText = when (focused) {
        PinFocused.PIN1 -> binding.firstPinView
        PinFocused.PIN2 -> binding.secondPinView
        PinFocused.PIN3 -> binding.thirdPinView
    }

    showKeyboard(editText)
}
