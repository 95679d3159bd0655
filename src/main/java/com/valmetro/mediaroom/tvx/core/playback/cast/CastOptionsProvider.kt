/*
 * Builds the Cast framework options the SDK reads at startup. The receiver app id comes from one
 * of two string resources, chosen by the app's package name. The media options install
 * CastImagePicker and route the expanded controller to ExpandedControlsActivity. The launch
 * options mark the sender as not compatible with Android receivers. No extra session providers are
 * added.
 */
package com.valmetro.mediaroom.tvx.core.playback.cast

import android.content.Context
import com.google.android.gms.cast.LaunchOptions
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.valmetro.mediaroom.tvx.core.playback.R
import com.valmetro.mediaroom.tvx.core.playback.cast.expanded.ExpandedControlsActivity

class CastOptionsProvider : OptionsProvider {
    override fun getCastOptions(context: Context): CastOptions {
        val packageName = context.packageName
        // Only an exact match with this package name gets the prod receiver id; every other
        // package, including any variant suffix, gets the debug id.
        val receiverAppId = if (packageName == "com.valvovio") {
            context.getString(R.string.receiver_app_id_prod)
        } else {
            context.getString(R.string.receiver_app_id_debug)
        }

        val castMediaOptions = CastMediaOptions.Builder()
            .setImagePicker(CastImagePicker())
            .setExpandedControllerActivityClassName(
                ExpandedControlsActivity::class.java.name
            )
            .build()

        // With false here, Android-based receivers are not offered for launch.
        val launchOptions = LaunchOptions.Builder().apply {
            setAndroidReceiverCompatible(false)
        }.build()

        return CastOptions.Builder()
            .setLaunchOptions(launchOptions)
            .setReceiverApplicationId(receiverAppId)
            .setCastMediaOptions(castMediaOptions)
            .build()
    }

    /**
     * Returning null means only the default Cast session provider is registered.
     */
    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? = null

    companion object
}
