/*
 * Reads and writes text files under the app cache directory, keyed by filename, so retrieve
 * returns what store last wrote.
 */
package com.valmetro.mediaroom.tvx.sdk.data.api.tasks

import android.content.Context
import java.io.File
import java.io.IOException
import timber.log.Timber

class JsonCache(private val context: Context) {
    fun retrieve(filename: String): String {
        val file = File(context.cacheDir, filename)
        if (file.exists()) {
            return file.readText()
        }
        // A missing file yields an empty string rather than null.
        return ""
    }

    fun store(filename: String, content: String) {
        val file = File(context.cacheDir, filename)
        try {
            file.writeText(content)
        } catch (e: IOException) {
            // Write failures are only logged, so callers see no error.
            Timber.e(e, "Caching failed for $filename.")
        }
    }
}
