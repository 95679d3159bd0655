/*
 * Implements Core by packing dialog options into a MessageDialogFragment bundle, styling a
 * Material Snackbar as a compact toast, and holding one AnalyticsManager. The message path builds
 * the fragment, shows it only for a resumed FragmentActivity, then wires the button callbacks. The
 * toast path picks the activity content view as anchor, strips the Snackbar's own background,
 * padding and action, and moves all styling onto its text view. The only state is the analytics
 * manager, which setupAnalyticsManager must set before analyticsManager is read.
 */
package com.valmetro.mediaroom.tvx.core

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.google.android.material.snackbar.Snackbar
import com.valmetro.mediaroom.tvx.core.analytics.AnalyticsManager
import com.valmetro.mediaroom.tvx.core.helper.DeviceHelper
import com.valmetro.mediaroom.tvx.core.ui.common.fragment.MessageDialogFragment
import com.valmetro.mediaroom.tvx.sdk.AppBuildConfig
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.User
import com.valmetro.mediaroom.tvx.sdk.helper.MutableSingle
import com.valvovio.R
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow

class CoreImpl : Core {

    /**
     * Reading this before setupAnalyticsManager has run throws
     * UninitializedPropertyAccessException, since the backing field is lateinit.
     */
    override val analyticsManager: AnalyticsManager
        get() = _analyticsManager

    private lateinit var _analyticsManager: AnalyticsManager

    /**
     * Parameters carry no defaults here; callers going through Core get the ones declared on
     * Core.message.
     */
    override fun message(
        activityContext: Context,
        title: String,
        @ColorRes titleColorResId: Int,
        @DimenRes titleSizeResId: Int,
        message: String,
        @ColorRes messageColorResId: Int,
        @DimenRes messageSizeResId: Int,
        error: String,
        @ColorRes errorColorResId: Int,
        @DimenRes errorSizeResId: Int,
        @DrawableRes iconResId: Int,
        @ColorRes iconTintResId: Int,
        imageUrl: String,
        @ColorRes backgroundColorResId: Int,
        isCancelable: Boolean,
        positiveButtonProperties: MessageDialogFragment.ButtonProperties?,
        negativeButtonProperties: MessageDialogFragment.ButtonProperties?,
        neutralButtonProperties: MessageDialogFragment.ButtonProperties?,
        buttonOrientation: Int,
        @DrawableRes buttonBackgroundDrawableResId: Int,
        @ColorRes buttonTextColorResId: Int,
        @DimenRes buttonTextSizeResId: Int
    ): MessageDialogFragment {
        return MessageDialogFragment().apply {
            // Null button properties are flattened to an empty title with isDefault true, so the
            // bundle always holds values for all three buttons.
            arguments = MessageDialogFragment.toBundle(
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
                positiveButtonTitle = positiveButtonProperties?.title ?: "",
                isPositiveButtonDefault = positiveButtonProperties?.isDefault ?: true,
                negativeButtonTitle = negativeButtonProperties?.title ?: "",
                isNegativeButtonDefault = negativeButtonProperties?.isDefault ?: true,
                neutralButtonTitle = neutralButtonProperties?.title ?: "",
                isNeutralButtonDefault = neutralButtonProperties?.isDefault ?: true,
                buttonOrientation = buttonOrientation,
                buttonBackgroundDrawableResId = buttonBackgroundDrawableResId,
                buttonTextColorResId = buttonTextColorResId,
                buttonTextSizeResId = buttonTextSizeResId
            )
        }.also { messageDialogFragment ->
            if (activityContext is FragmentActivity && activityContext.lifecycle.currentState.isAtLeast(
                    Lifecycle.State.RESUMED
                )
            ) {
                // This runs only when the context is a FragmentActivity at least RESUMED;
                // otherwise the fragment is returned unshown, with its arguments set but no click
                // callbacks attached.
                messageDialogFragment.show(
                    activityContext,
                    MessageDialogFragment.NAME,
                    true
                )
                // Callbacks are assigned after show and only in the shown branch; a null property
                // sets the matching callback to null.
                messageDialogFragment.onPositiveButtonClicked =
                    positiveButtonProperties?.onClicked
                messageDialogFragment.onNegativeButtonClicked =
                    negativeButtonProperties?.onClicked
                messageDialogFragment.onNeutralButtonClicked =
                    neutralButtonProperties?.onClicked
            }
        }
    }

    override fun setupAnalyticsManager(
        appContext: Context,
        appState: Flow<Boolean>,
        appBuildConfig: AppBuildConfig,
        user: MutableSingle<User>,
        isLoggingEnabled: Boolean,
        isCustomEventsEnabled: Boolean,
        isFirebaseCrashlyticsEnabled: Boolean,
        isNewRelicCrashReportingEnabled: Boolean,
        isAdobeEnabled: Boolean
    ) {
        // Each call builds a fresh AnalyticsManager and overwrites the previous one in the backing
        // field.
        _analyticsManager = AnalyticsManager(
            appContext = appContext,
            appBuildConfig = appBuildConfig,
            appState = appState,
            user = user,
            isLoggingEnabled = isLoggingEnabled,
            isCustomEventsEnabled = isCustomEventsEnabled,
            isFirebaseCrashlyticsEnabled = isFirebaseCrashlyticsEnabled,
            isNewRelicCrashReportingEnabled = isNewRelicCrashReportingEnabled,
            isAdobeEnabled = isAdobeEnabled
        )
    }

    override fun toast(
        anyView: View,
        text: CharSequence,
        @ColorRes textColorResId: Int,
        @DimenRes textSizeResId: Int,
        @DimenRes marginResId: Int,
        @DrawableRes backgroundDrawableResId: Int,
        gravity: Int,
        durationInSeconds: Int
    ): Snackbar {
        // This context stays the original view's context; it drives the leanback sizing and the
        // dp-to-pixel conversion of the padding.
        val context: Context = anyView.context
        var targetView = anyView
        // When the view's context is an Activity, the Snackbar is anchored on the activity's
        // content frame instead of the given view; any other context, including a wrapper that is
        // not an Activity, keeps anyView as the anchor.
        if (anyView.context is Activity) {
            // The non-null assertion throws if the activity has no content view.
            targetView = (anyView.context as Activity).findViewById<View>(android.R.id.content)!!
        }
        // Duration is passed in milliseconds; zero or negative seconds become one second, so 0
        // gives 1000 ms and 3 gives 3000 ms.
        return Snackbar.make(
            targetView,
            text,
            TimeUnit.SECONDS.toMillis((if (durationInSeconds > 0) durationInSeconds else 1).toLong())
                .toInt()
        )
            .apply {
                // The cast assumes the Snackbar view's layout params are MarginLayoutParams; any
                // other type throws ClassCastException.
                view.also { view ->
                    ((view as ViewGroup).layoutParams as ViewGroup.MarginLayoutParams).apply {

                        // Wrap content so the toast sizes to its text instead of spanning the
                        // parent width.
                        width = ViewGroup.LayoutParams.WRAP_CONTENT

                        // Outer margins are zeroed; spacing comes from the text view margin set
                        // below.
                        setMargins(0, 0, 0, 0)
                    }.also {

                        // Gravity is applied only when the params are FrameLayout or LinearLayout
                        // ones; other parent types keep their default placement.
                        if (view.layoutParams is FrameLayout.LayoutParams) {
                            (view.layoutParams as FrameLayout.LayoutParams).apply {
                                this.gravity = gravity
                            }
                        } else if (view.layoutParams is LinearLayout.LayoutParams) {
                            (view.layoutParams as LinearLayout.LayoutParams).apply {
                                this.gravity = gravity
                            }
                        } else if (view.layoutParams is ConstraintLayout.LayoutParams) {
                            (view.layoutParams as ConstraintLayout.LayoutParams).apply {

                            }
                        }

                        // Clearing both the colour and the drawable removes the Snackbar's own
                        // background, leaving the text view's drawable as the only visible shape.
                        view.setBackgroundColor(Color.TRANSPARENT)
                        view.background = null
                        view.setPadding(0, 0, 0, 0)

                        // Removes the action button when it is found, as this toast offers no
                        // action.
                        view.findViewById<View>(R.id.snackbar_action)?.also { actionView ->
                            (view as ViewGroup).removeView(actionView)
                        }

                        view.findViewById<TextView>(R.id.snackbar_text)?.also { textView ->

                            val hasLeanback = DeviceHelper.hasLeanback(context)
                            val resources = view.resources

                            // Fixed 12dp horizontal text padding converted to pixels, for example
                            // 24 px at a display density of 2.0.
                            val padding = TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                12F,
                                context.resources.displayMetrics
                            ).toInt()

                            // Valid resource IDs are positive, so 0 or below means no margin
                            // around the text.
                            val margin = if (marginResId > 0)
                                resources.getDimensionPixelSize(marginResId) else 0

                            textView.text = text
                            // Up to six lines, capped at 320dp wide on leanback devices and 256dp
                            // otherwise, so long text wraps instead of widening the toast.
                            textView.maxLines = 6
                            textView.maxWidth = resources.getDimensionPixelSize(
                                if (hasLeanback)
                                    R.dimen.size_320dp
                                else
                                    R.dimen.size_256dp
                            )
                            textView.setPadding(padding, 0, padding, 0)
                            // The caller's drawable becomes the visible toast background; it is
                            // loaded with a null theme, so theme attributes in it are not
                            // resolved.
                            textView.background =
                                ResourcesCompat.getDrawable(
                                    resources,
                                    backgroundDrawableResId,
                                    null
                                )
                            (textView.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                                margin,
                                margin,
                                margin,
                                margin
                            )
                            textView.setTextColor(resources.getColor(textColorResId, null))
                            // getDimension already returns pixels, so the size is set in PX to
                            // avoid scaling an sp resource a second time.
                            textView.setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                resources.getDimension(textSizeResId)
                            )
                        }
                    }
                }
            }
    }
}
