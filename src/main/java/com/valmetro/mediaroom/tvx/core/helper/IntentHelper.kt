/*
 * Builds Play Store links and view intents, returning an intent only when something on the device
 * can handle it. googlePlayStore combines googlePlayStoreUrl and isSupported.
 */
package com.valmetro.mediaroom.tvx.core.helper

import android.content.Context
import android.content.Intent
import android.net.Uri

class IntentHelper {

    /**
     * Each value is a URL prefix; the query or package name is appended as it is, without
     * encoding.
     */
    enum class GooglePlayStoreLink(val value: String) {
        AppPage("https://play.google.com/store/apps/details?id="),
        ProductList("https://play.google.com/store/search?q=pub:"),
        SearchApps("https://play.google.com/store/search?&c=apps&q=")
    }

    companion object {
        fun googlePlayStore(context: Context, googlePlayStoreLink: GooglePlayStoreLink, queryOrPackageName: String): Intent? {
            Intent(Intent.ACTION_VIEW, Uri.parse(googlePlayStoreUrl(context, googlePlayStoreLink, queryOrPackageName)).buildUpon().build()).let {
                return if (isSupported(context, it)) it else null
            }
        }

        fun googlePlayStoreUrl(context: Context, googlePlayStoreLink: GooglePlayStoreLink, query: String): String {
            // An empty AppPage query falls back to this app's own package name, so the link opens
            // its own store page.
            return if (googlePlayStoreLink == GooglePlayStoreLink.AppPage && query.isEmpty()) {
                googlePlayStoreLink.value + context.packageName
            } else {
                googlePlayStoreLink.value + query
            }
        }

        /**
         * Returns false when the package manager or intent is null. Otherwise it is true as soon
         * as a default activity resolves or any activity, service or broadcast receiver matches.
         */
        fun isSupported(context: Context, intent: Intent?): Boolean = context.packageManager?.let { packageManager ->
            intent?.let {
                if (intent.resolveActivity(packageManager) != null) return true

                packageManager.queryIntentActivities(intent, 0).let { if (it.isNotEmpty()) return true }
                packageManager.queryIntentServices(intent, 0).let { if (it.isNotEmpty()) return true }
                packageManager.queryBroadcastReceivers(intent, 0).let { if (it.isNotEmpty()) return true }
                false
            }
        } ?: false
    }
}
