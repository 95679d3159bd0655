/*
 * Builds image URIs by adding size and trim query parameters to a URL.
 */
package com.valmetro.mediaroom.tvx.core.utils

import android.net.Uri
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

object ImageUtils {

    /**
     * Add the query parameters required to display an image
     *
     */
    fun createImageUri(
        url: String,
        height: Int = 0,
        width: Int = 0,
        trim: Boolean? = null
    ): Uri {
        // A URL that cannot be parsed yields a URI from the empty string, existing h, w or trim
        // parameters are replaced, and a size of zero or less adds nothing.
        return Uri.parse(url.toHttpUrlOrNull()?.newBuilder()?.let {
            if (height > 0) it.setQueryParameter("h", "$height")
            if (width > 0) it.setQueryParameter("w", "$width")
            if (trim != null) it.setQueryParameter("trim", "$trim")
            it.build().toString()
        } ?: "")
    }
}
