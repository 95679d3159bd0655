/*
 * Shows a confirmation dialog for a cast restriction: the restriction type selects a localized
 * message, and the two buttons run the given callbacks and then dismiss. After it is shown, both
 * buttons are restyled with fixed colors and 16sp text that is not uppercase.
 */
package com.valmetro.mediaroom.tvx.core.playback.cast.ui

import android.app.AlertDialog
import android.content.Context
import android.util.TypedValue

import androidx.core.content.ContextCompat

import com.valmetro.mediaroom.tvx.core.playback.R
import com.valmetro.mediaroom.tvx.sdk.data.entity.CastRestrictions
import com.valmetro.mediaroom.tvx.sdk.strings.StringsDelegate

import timber.log.Timber

fun showCastRestrictionDialog(
    context: Context,
    strings: StringsDelegate,
    castRestriction: CastRestrictions,
    onPositiveButtonClick: () -> Unit,
    onNegativeButtonClick: () -> Unit
) {
    // RESTRICT_ALL and RESTRICT_IN_HOME_ONLY each map to their own prompt key in the strings
    // delegate.
    val key = when(castRestriction) {
        CastRestrictions.RESTRICT_ALL -> "chromecast_disabled_prompt"
        CastRestrictions.RESTRICT_IN_HOME_ONLY -> "chromecast_disabled_ooh_prompt"
        // NONE is not expected here; it only logs a warning, and the dialog is still built and
        // shown.
        CastRestrictions.NONE -> {
            Timber.w("Illegal state. showCastRestrictionDialog called for CastRestrictions.NONE")
            ""
        }
    }

    val dialog = AlertDialog.Builder(context, R.style.CastAlertDialog)
        .setMessage(strings.getString(key))
        .setPositiveButton(strings.getString("yes_continue")) { dialog, _ ->
            onPositiveButtonClick.invoke()
            // The callback runs first and the dialog is dismissed after it.
            dialog.dismiss()
        }.setNegativeButton(strings.getString("not_now")) { dialog, _ ->
            onNegativeButtonClick.invoke()
            dialog.dismiss()
        }.show()

    // AlertDialog creates its buttons only when shown, so this styling has to follow show().
    if (dialog != null) {
        // The positive button gets the cast-specific color, while the negative button below uses
        // plain white.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).apply {
            setTextColor(ContextCompat.getColor(context, R.color.cast_alert_yes_button_color))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            isAllCaps = false
        }

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).apply {
            setTextColor(ContextCompat.getColor(context, android.R.color.white))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            isAllCaps = false
        }
    }
}
