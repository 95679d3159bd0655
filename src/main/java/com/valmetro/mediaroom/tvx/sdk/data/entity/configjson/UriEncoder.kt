/*
 * Percent-encodes a string with Uri.encode, falling back to empty text if the result is null.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity.configjson

import android.net.Uri

internal object UriEncoder : Function1<String, CharSequence> {
    override fun invoke(it: String): CharSequence = Uri.encode(it).orEmpty()
}
