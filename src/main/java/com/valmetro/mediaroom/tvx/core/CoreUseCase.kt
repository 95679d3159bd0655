/*
 * Gives any type that implements it the recording operations of RecordingViewModel plus message
 * and toast helpers with ready defaults. The recording members are overridden only to call
 * RecordingViewModel's own implementations, so their behaviour is unchanged. The helpers forward
 * every argument to the shared core instance, and onActionChange is left abstract for
 * implementers.
 */
package com.valmetro.mediaroom.tvx.core

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import com.google.android.material.snackbar.Snackbar
import com.valmetro.mediaroom.tvx.core.helper.DeviceHelper
import com.valmetro.mediaroom.tvx.core.ui.common.fragment.MessageDialogFragment
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording
import com.valvovio.R

interface CoreUseCase : RecordingViewModel {

    /**
     * The explicit super<RecordingViewModel> calls reach that interface's default bodies; each
     * override here adds nothing on top of them.
     */
    override suspend fun scheduleRecording(container: Container): SingleRecording? {
        return super<RecordingViewModel>.scheduleRecording(container)
    }

    override fun updateRecordingsLocalStates() = super<RecordingViewModel>.updateRecordingsLocalStates()

    override fun findRecording(container: Container, refresh: Boolean): SingleRecording? {
        return super<RecordingViewModel>.findRecording(container, refresh)
    }

    override fun init() = super<RecordingViewModel>.init()

    /**
     * These defaults repeat the ones on Core.message rather than inheriting them, so changing one
     * set leaves the other as it was; each leanback default calls DeviceHelper.hasLeanback again
     * at call time.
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
        @DrawableRes buttonBackgroundDrawableResId: Int =
            R.drawable.messagedialogfragment_button_background,
        @ColorRes buttonTextColorResId: Int = R.color.messagedialogfragment_button_textcolor,
        @DimenRes buttonTextSizeResId: Int =
            if (DeviceHelper.hasLeanback(activityContext)) R.dimen.text_size_16sp else R.dimen.text_size_14sp
    ): MessageDialogFragment {
        // Every parameter is passed by name, so Core's own defaults never apply on this path.
        return core.message(
            activityContext = activityContext,
            title = title,
            titleColorResId = titleColorResId,
            titleSizeResId = titleSizeResId,
            message = message,
            messageColorResId = messageColorResId,
            messageSizeResId = messageSizeResId,
            error = error,
            errorColorResId = errorColorResId,
            errorSizeResId = errorSizeResId,
            iconResId = iconResId,
            iconTintResId = iconTintResId,
            imageUrl = imageUrl,
            backgroundColorResId = backgroundColorResId,
            isCancelable = isCancelable,
            positiveButtonProperties = positiveButtonProperties,
            negativeButtonProperties = negativeButtonProperties,
            neutralButtonProperties = neutralButtonProperties,
            buttonOrientation = buttonOrientation,
            buttonBackgroundDrawableResId = buttonBackgroundDrawableResId,
            buttonTextColorResId = buttonTextColorResId,
            buttonTextSizeResId = buttonTextSizeResId
        )
    }

    /**
     * Defaults give white 14sp text, a 16dp margin, the dark toast background, centre-bottom
     * gravity and a one-second duration.
     */
    fun toast(
        anyView: View,
        text: CharSequence,
        @ColorRes textColorResId: Int = android.R.color.white,
        @DimenRes textSizeResId: Int = R.dimen.text_size_14sp,
        @DimenRes marginResId: Int = R.dimen.margin_16dp,
        @DrawableRes backgroundDrawableResId: Int = R.drawable.core_toast_background_dark,
        gravity: Int = Gravity.CENTER or Gravity.BOTTOM,
        durationInSeconds: Int = 1
    ): Snackbar {
        // Core.toast declares no defaults, so this wrapper is where callers that omit arguments
        // get them from.
        return core.toast(
            anyView = anyView,
            text = text,
            textColorResId = textColorResId,
            textSizeResId = textSizeResId,
            marginResId = marginResId,
            backgroundDrawableResId = backgroundDrawableResId,
            gravity = gravity,
            durationInSeconds = durationInSeconds
        )
    }

    /**
     * Left abstract; every implementer supplies its own handling of a CoreViewModelAction.
     */
    fun onActionChange(newAction: CoreViewModelAction)

}
