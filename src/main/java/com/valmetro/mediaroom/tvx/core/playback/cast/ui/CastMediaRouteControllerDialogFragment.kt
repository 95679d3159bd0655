/*
 * Media route controller dialog that, once the base dismissal finishes, reapplies the locale
 * constant using the cached user's language setting.
 */
package com.valmetro.mediaroom.tvx.core.playback.cast.ui

import android.content.DialogInterface

import androidx.mediarouter.app.MediaRouteControllerDialogFragment

import com.newrelic.agent.android.instrumentation.Instrumented
import com.valmetro.mediaroom.tvx.core.helper.DeviceHelper
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.User
import com.valmetro.mediaroom.tvx.sdk.sdk

@Instrumented
class CastMediaRouteControllerDialogFragment : MediaRouteControllerDialogFragment() {

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Skipped when the fragment has no context, as happens after detaching.
        context?.let {
            DeviceHelper.setLocaleConstant(it, user.settings.language)
        }
    }

    /**
     * Fetched from the SDK cache on each access rather than stored, so it is never stale.
     */
    val user: User
        get() = sdk.cache.user.value
}
