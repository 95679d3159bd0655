/*
 * Defines the shared contract for showing a styled message dialog, showing a Snackbar styled as a
 * toast, and building the AnalyticsManager that the analyticsManager property then exposes. The
 * implementation keeps the manager in a lateinit field, so setupAnalyticsManager has to run before
 * the property is read. Defaults for the dialog are declared on message here, and Kotlin makes any
 * override use them; toast declares no defaults at this level.
 */
package com.valmetro.mediaroom.tvx.core

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import com.google.android.material.snackbar.Snackbar
import com.valmetro.mediaroom.tvx.core.analytics.AnalyticsManager
import com.valmetro.mediaroom.tvx.core.helper.DeviceHelper
import com.valmetro.mediaroom.tvx.core.ui.common.fragment.MessageDialogFragment
import com.valmetro.mediaroom.tvx.sdk.AppBuildConfig
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.User
import com.valmetro.mediaroom.tvx.sdk.helper.MutableSingle
import com.valvovio.R
import kotlinx.coroutines.flow.Flow

interface Core {

    val analyticsManager: AnalyticsManager

    /**
     * Builds and, when possible, shows a message dialog from strings and resource IDs. Defaults
     * are evaluated on each call: when DeviceHelper.hasLeanback returns true the title defaults to
     * 28sp instead of 20sp, the message to 18sp instead of 16sp, button text to 16sp instead of
     * 14sp, and the background to black instead of material grey 900. A null button property gives
     * that button an empty title.
     */
    fun message(
        activityContext: Context,
        title: String = "",
        @ColorRes titleColorResId: Int = android.R.color.white,
        @DimenRes titleSizeResId: Int =
            if (DeviceHelper.hasLeanback(activityContext)) R.dimen.text_size_28sp else R.dimen.text_size_20sp,
        message: String,
        @ColorRes messageColorResId: Int = android.R.color.white,
        @DimenRes messageSizeResId: Int =
            if (DeviceHelper.hasLeanback(activityContext)) R.dimen.text_size_18sp else R.dimen.text_size_16sp,
        error: String = "",
        @ColorRes errorColorResId: Int = R.color.material_grey_400,
        @DimenRes errorSizeResId: Int = R.dimen.text_size_12sp,
        @DrawableRes iconResId: Int = R.drawable.ic_baseline_error_outline_24,
        @ColorRes iconTintResId: Int = android.R.color.transparent,
        imageUrl: String = "",
        @ColorRes backgroundColorResId: Int =
            if (DeviceHelper.hasLeanback(activityContext)) android.R.color.black else R.color.material_grey_900,
        isCancelable: Boolean = false,
        positiveButtonProperties: MessageDialogFragment.ButtonProperties? = null,
        negativeButtonProperties: MessageDialogFragment.ButtonProperties? = null,
        neutralButtonProperties: MessageDialogFragment.ButtonProperties? = null,
        buttonOrientation: Int = LinearLayout.HORIZONTAL,
        @DrawableRes buttonBackgroundDrawableResId: Int = R.drawable.messagedialogfragment_button_background,
        @ColorRes buttonTextColorResId: Int = R.color.messagedialogfragment_button_textcolor,
        @DimenRes buttonTextSizeResId: Int =
            if (DeviceHelper.hasLeanback(activityContext)) R.dimen.text_size_16sp else R.dimen.text_size_14sp
    ): MessageDialogFragment

    /**
     * Replaces the current analytics manager with one built from these arguments; each call
     * creates a new instance.
     */
    fun setupAnalyticsManager(
        appContext: Context,
        appState: Flow<Boolean>,
        appBuildConfig: AppBuildConfig,
        user: MutableSingle<User>,
        isLoggingEnabled: Boolean,
        isCustomEventsEnabled: Boolean,
        isFirebaseCrashlyticsEnabled: Boolean,
        isNewRelicCrashReportingEnabled: Boolean,
        isAdobeEnabled: Boolean
    )

    fun toast(
        anyView: View,
        text: CharSequence,
        @ColorRes textColorResId: Int,
        @DimenRes textSizeResId: Int,
        @DimenRes marginResId: Int,
        @DrawableRes backgroundDrawableResId: Int,
        gravity: Int,
        durationInSeconds: Int
    ): Snackbar

}
