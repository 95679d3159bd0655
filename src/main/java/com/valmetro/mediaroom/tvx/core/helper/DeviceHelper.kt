/*
 * Static device utilities used without an instance. They cover DRM level, identifiers, locale,
 * system services, network state, screen size, root detection, full-screen window flags and hiding
 * the keyboard. Most methods read a system service and fall back to false, null or an empty string
 * when it is missing. hasNetwork and getConnectionType both reach ConnectivityManager through
 * getConnectivityManager. The public hideKeyboard always delegates to the private overload with a
 * null view.
 */
package com.valmetro.mediaroom.tvx.core.helper

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager.FEATURE_LEANBACK
import android.content.res.Configuration
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.ConnectivityManager.TYPE_BLUETOOTH
import android.net.ConnectivityManager.TYPE_ETHERNET
import android.net.ConnectivityManager.TYPE_MOBILE
import android.net.ConnectivityManager.TYPE_WIFI
import android.net.NetworkCapabilities
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import com.scottyab.rootbeer.RootBeer
import com.valmetro.mediaroom.tvx.sdk.data.entity.Language
import com.valmetro.mediaroom.tvx.sdk.data.entity.toSystemLocale
import com.valmetro.mediaroom.tvx.sdk.helper.MediaDrmInfo
import java.util.UUID
import kotlin.math.sqrt

class DeviceHelper {
    companion object {
        fun getDefaultDeviceType(): String {
            // Only the exact value "L3" maps to ANDROID_WV3; every other level, including an empty
            // one, maps to ANDROID_WV1.
            return if (getWidevineSecurityLevel() == "L3") {
                "ANDROID_WV3"
            } else {
                "ANDROID_WV1"
            }
        }

        /**
         * Returns an empty string instead of null when the secure setting is not available.
         */
        @SuppressLint("HardwareIds")
        fun getDeviceId(context: Context): String = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

        fun getWidevineSecurityLevel(): String = MediaDrmInfo().widevineSecurityLevel

        /**
         * Generates a new random UUID on each call, so callers must store it to keep a stable
         * instance id.
         */
        fun getAppInstanceId(): String = UUID.randomUUID().toString()

        fun setLocaleConstant(context: Context, language: Language) {
            val locale = language.toSystemLocale()
            val configuration: Configuration = context.resources.configuration

            // This changes the Configuration object held by the context's resources in place, then
            // re-applies it with the current display metrics.
            configuration.setLocale(locale)
            context.resources.updateConfiguration(configuration, context.resources.displayMetrics)
        }

        fun getClipboardManager(context: Context) = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?

        fun getInputMethodManager(context: Context) = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?

        fun getWindowManager(context: Context) = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?

        fun getScreenDetails(context: Context): ScreenDetails = ScreenDetails(context)

        fun getConnectivityManager(context: Context): ConnectivityManager? = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

        fun pxToDp(px: Int): Int {
            // Uses the system density and truncates toward zero, so 301 px at density 1.5 gives
            // 200.
            return (px / Resources.getSystem().displayMetrics.density).toInt()
        }

        fun hasLeanback(context: Context): Boolean = context.packageManager.hasSystemFeature(FEATURE_LEANBACK)

        fun hasNetwork(context: Context): Boolean {
            // A missing connectivity service is reported as no network.
            val connectivityManager = getConnectivityManager(context) ?: return false

            // From Q on, only the active network is checked, and it must report the INTERNET
            // capability.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
            } else {
                // Before Q, any connected network in the list is enough, whatever its capability.
                for (network in connectivityManager.allNetworks) {
                    val networkInfo = connectivityManager.getNetworkInfo(network)
                    if (networkInfo?.isConnected == true) return true
                }
            }

            return false
        }

        /**
         * let runs even when the type is null, and a null type falls through to the empty-string
         * branch, as does any unlisted type.
         */
        fun getConnectionType(context: Context): String = getConnectivityManager(context)?.activeNetworkInfo?.type.let { connectivityManagerType ->
            when (connectivityManagerType) {
                TYPE_WIFI -> "Wifi"
                TYPE_MOBILE -> "Cellular"
                TYPE_ETHERNET -> "Ethernet"
                TYPE_BLUETOOTH -> "Bluetooth"
                else -> ""
            }
        }

        fun isTabletScreen(context: Context) = isScreenWithSizeIn(context, 7f)

        fun isScreenWithSizeIn(context: Context, diagonalSizeIn: Float) = ScreenDetails(context).let {
            // Diagonal by Pythagoras: values of 4 and 6 give the square root of 52, about 7.21,
            // which passes a threshold of 7.
            sqrt((it.widhIn * it.widhIn).plus((it.heightIn * it.heightIn))) >= diagonalSizeIn
        }

        fun isRootedDevice(context: Context): Boolean = RootBeer(context).isRooted

        fun toFullScreen(
            activity: Activity,
            hideActionBar: Boolean,
            isImmersive: Boolean,
            isLayoutNoLimits: Boolean,
            isKeepScreenOn: Boolean
        ) {
            // Nothing is changed for a null, finishing or destroyed activity, or when the window
            // has no decor view.
            if (ActivityHelper.isValid(activity)) {
                if (hideActionBar) {
                    activity.actionBar?.hide()
                    if (activity is AppCompatActivity) {
                        activity.supportActionBar?.hide()
                    }
                }
                if (activity.window?.decorView != null) {
                    // The immersive branch also marks the activity immersive and adds
                    // IMMERSIVE_STICKY; the other five flags are the same in both branches.
                    val stateFlag = if (isImmersive) {
                        activity.setImmersive(true)

                        SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                                SYSTEM_UI_FLAG_FULLSCREEN or
                                SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                                SYSTEM_UI_FLAG_LAYOUT_STABLE or
                                SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                                SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    } else {
                        SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                                SYSTEM_UI_FLAG_FULLSCREEN or
                                SYSTEM_UI_FLAG_LAYOUT_STABLE or
                                SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                                SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    }
                    activity.window.decorView.systemUiVisibility = stateFlag

                    // Window flags are only added here and are never cleared, so later calls with
                    // false leave earlier flags in place.
                    if (isLayoutNoLimits) {
                        activity.window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                    }
                    if (isKeepScreenOn) {
                        activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    }
                }
            }
        }

        /**
         * Passing a null view makes the private overload hide the keyboard only for the focused
         * view of an Activity context.
         */
        fun hideKeyboard(context: Context, clearClipboard: Boolean) = hideKeyboard(context, null, clearClipboard)

        private fun hideKeyboard(context: Context, view: View?, clearClipboard: Boolean) {
            val inputMethodManager = getInputMethodManager(context) ?: return

            val clipboardManager = getClipboardManager(context)
            // The clipboard is cleared before any view lookup, so it is emptied even when no
            // focused view is found, but not when the input method service is missing.
            if (clipboardManager != null && clearClipboard) {
                clipboardManager.setPrimaryClip(ClipData.newPlainText("", ""))
            }

            // A non-Activity context with no explicit view yields no window token, so the keyboard
            // is left as it is.
            val focusedView = view ?: if (context is Activity) context.currentFocus else null
            focusedView?.windowToken?.let { windowToken ->
                inputMethodManager.hideSoftInputFromInputMethod(windowToken, 0)
                inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
            }
        }
    }
}
