/*
 * Coil image target that sets a successfully loaded drawable as a menu item's icon; placeholder
 * and error drawables are ignored, so the icon keeps its current value.
 */
package com.valmetro.mediaroom.tvx.ui.main

import android.graphics.drawable.Drawable
import android.view.MenuItem
import coil.target.Target

internal class MenuItemIconTarget(
    private val item: MenuItem,
) : Target {
    override fun onError(error: Drawable?) { /* ignored */
    }

    override fun onStart(placeholder: Drawable?) { /* ignored */
    }

    override fun onSuccess(result: Drawable) {
        item.icon = result
    }
}
