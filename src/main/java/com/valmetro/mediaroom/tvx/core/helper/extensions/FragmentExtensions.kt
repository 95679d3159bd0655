/*
 * Fragment helpers for passing results between navigation destinations, sizing dialogs by screen
 * width, and showing toasts. A result is set on the previous back stack entry's SavedStateHandle,
 * so the fragment below reads it from its own current entry.
 */
package com.valmetro.mediaroom.tvx.core.helper.extensions

import android.content.res.Configuration
import android.view.WindowManager
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.valmetro.mediaroom.tvx.core.helper.DeviceHelper

/**
 * Returns null when there is no entry or the key is absent; the stored value is read back as T.
 */
fun <T> Fragment.getNavigationResult(key: String): T? = findNavController().currentBackStackEntry?.savedStateHandle?.get<T>(key)

fun DialogFragment.resizeDialog() {
    val context = requireContext()
    val screenWidth = DeviceHelper.getScreenDetails(context).widthPx
    val orientation = resources.configuration.orientation

    // The tablet check comes first, so tablets get 45% in either orientation; a 1080 px phone in
    // portrait gives an 864 px dialog.
    val percentageWidth = when {
        DeviceHelper.isTabletScreen(context) -> 0.45
        orientation == Configuration.ORIENTATION_LANDSCAPE -> 0.5
        else -> 0.8
    }

    dialog?.window?.setLayout(
        (screenWidth * percentageWidth).toInt(),
        WindowManager.LayoutParams.WRAP_CONTENT,
    )
}

/**
 * Does nothing when there is no previous back stack entry.
 */
fun <T> Fragment.setNavigationResult(key: String, result: T) {
    findNavController().previousBackStackEntry?.savedStateHandle?.set(key, result)
}

fun Fragment.showToast(message: String, duration: Int = Toast.LENGTH_SHORT) = Toast.makeText(this.requireContext(), message, duration).show()
