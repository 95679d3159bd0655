/*
 * Takes a one-time snapshot of the default display's size, density and system bar heights when it
 * is constructed. The init block reads two sets of metrics: the real metrics for the whole display
 * and the metrics for the area left to the app. Pixel sizes come from the real metrics and are
 * converted to dp through DeviceHelper.pxToDp. Bar heights are looked up as resources, and
 * comparing the two metric sets decides whether a software navigation bar is present. Every field
 * except density is a val, so the values stay as they were at construction.
 */
package com.valmetro.mediaroom.tvx.core.helper

import android.content.Context
import android.content.res.Configuration
import android.util.DisplayMetrics
import android.util.TypedValue

class ScreenDetails(context: Context) {
    private val densityDpi: Int
    private var density: Float
    private val scaledDensity: Float
    /**
     * The screenLayout bits masked with SCREENLAYOUT_SIZE_MASK, giving one of the Configuration
     * SCREENLAYOUT_SIZE_ constants.
     */
    private val sizeType: Int

    val widthPx: Int
    private val widthDp: Int
    /**
     * Physical width in inches, computed as pixels divided by horizontal dpi; for example, 1080 px
     * at 400 xdpi gives 2.7.
     */
    val widhIn: Float

    val heightPx: Int
    private val heightDp: Int
    val heightIn: Float

    private val actionBarHeightPx: Int
    private val actionBarHeightDp: Int

    private val statusBarHeightPx: Int
    private val statusBarHeightDp: Int

    private val navigationBarHeightPx: Int
    private val navigationBarHeightDp: Int

    private val hasSoftwareNavigationBar: Boolean

    init {
        val windowManager = DeviceHelper.getWindowManager(context)
        val display = windowManager?.defaultDisplay

        if (display != null && context.resources != null) {
            val originalMetrics = DisplayMetrics()
            val minsMetrics = DisplayMetrics()

            // getRealMetrics includes the system decorations, while getMetrics leaves them out;
            // the comparison at the end of this block relies on that gap.
            display.getRealMetrics(originalMetrics)
            display.getMetrics(minsMetrics)

            densityDpi = originalMetrics.densityDpi
            density = originalMetrics.density
            scaledDensity = originalMetrics.scaledDensity
            sizeType = context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK

            widthPx = originalMetrics.widthPixels
            widthDp = DeviceHelper.pxToDp(widthPx)
            widhIn = originalMetrics.widthPixels / originalMetrics.xdpi

            heightPx = originalMetrics.heightPixels
            heightDp = DeviceHelper.pxToDp(heightPx)
            heightIn = originalMetrics.heightPixels / originalMetrics.ydpi

            // get action bar height
            val tv = TypedValue()
            val theme = context.theme
            if (theme != null) {
                // The attribute is looked up in the app's own package. When it is not found,
                // nothing is resolved, the resource id stays 0, and the action bar height falls
                // back to 0.
                val actionBarResourceId = context.resources.getIdentifier("actionBarSize", "attr", context.packageName)

                if (actionBarResourceId > 0) {
                    theme.resolveAttribute(actionBarResourceId, tv, true)
                }
            }

            val mActionBarHeight = if (tv.resourceId > 0) context.resources.getDimensionPixelSize(tv.resourceId) else 0
            actionBarHeightPx = mActionBarHeight
            actionBarHeightDp = DeviceHelper.pxToDp(mActionBarHeight)

            // get status bar height
            val statusBarResourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            val mStatusBarHeight = if (statusBarResourceId > 0) context.resources.getDimensionPixelSize(statusBarResourceId) else 0
            statusBarHeightPx = mStatusBarHeight
            statusBarHeightDp = DeviceHelper.pxToDp(mStatusBarHeight)

            // get navigation bar height
            val navBarResourceId = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
            val mNavigationBarHeight = if (navBarResourceId > 0) context.resources.getDimensionPixelSize(navBarResourceId) else 0
            navigationBarHeightPx = mNavigationBarHeight
            navigationBarHeightDp = DeviceHelper.pxToDp(mNavigationBarHeight)

            // get if software navigation bar is shown
            hasSoftwareNavigationBar = (minsMetrics.heightPixels < originalMetrics.heightPixels) || (minsMetrics.widthPixels < originalMetrics.widthPixels)
        } else {
            // With no display or resources, every field is set to zero or false rather than left
            // unset.
            densityDpi = 0
            density = 0F
            scaledDensity = 0F
            sizeType = 0

            widthPx = 0
            widthDp = 0
            widhIn = 0F

            heightPx = 0
            heightDp = 0
            heightIn = 0F

            actionBarHeightPx = 0
            actionBarHeightDp = 0

            statusBarHeightPx = 0
            statusBarHeightDp = 0

            navigationBarHeightPx = 0
            navigationBarHeightDp = 0

            hasSoftwareNavigationBar = false
        }
    }
}
