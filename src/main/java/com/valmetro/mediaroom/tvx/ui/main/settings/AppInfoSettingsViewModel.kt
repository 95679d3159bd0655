/*
 * Builds the app information screen: a section title, then rows for app version, environment,
 * locale, platform and client id. The list is submitted once to the LiveData-held adapter during
 * construction. Unlike the account screen, it looks labels up by key through StringsDelegate and
 * reads the build config from the global sdk object instead of from injected values.
 */
package com.valmetro.mediaroom.tvx.ui.main.settings

import android.os.Build
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.sdk.strings.StringsDelegate
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewAdapter
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem
import java.util.Locale

class AppInfoSettingsViewModel(
    private val strings: StringsDelegate
) : ViewModel(), AppVerAccountInfo {
    /**
     * Labels are fetched by plain string keys, so the compiler does not check that they exist.
     */
    override val title = strings.getString("app_version_info")


    override val adapter =
        MutableLiveData(ValmetroListViewAdapter())


    /**
     * Runs after adapter is initialised, as declaration order requires. The list is built only
     * once.
     */
    init {
        adapter.value?.submitList(getListOfAppInfoSettings())
    }


    // Builds the settings list: a section title followed by label/value info rows
    private fun getListOfAppInfoSettings(): List<ValmetroListViewItem> {
        // Taken from the global sdk object each time the list is built, not passed in through the
        // constructor.
        val appBuildConfig = sdk.appBuildConfig

        val listViewItems = mutableListOf<ValmetroListViewItem>()
        val settingsAboutDivider = ValmetroListViewItem.Title(
            title = strings.getString("settings_about")
        )
        listViewItems.add(settingsAboutDivider)

        val appVersion = ValmetroListViewItem.SettingsInfo(
            title = strings.getString("app_version"),
            info = "2.20.276.001"
        )
        listViewItems.add(appVersion)

        val environment = ValmetroListViewItem.SettingsInfo(
            title = strings.getString("environment"),
            info = appBuildConfig.environment
        )
        listViewItems.add(environment)

        // Gives language-country, for example en-US.
        val language = ValmetroListViewItem.SettingsInfo(
            title = strings.getString("language") ,
            info = String.format("%s-%s", Locale.getDefault().language, Locale.getDefault().country)
        )
        listViewItems.add(language)

        val platform = ValmetroListViewItem.SettingsInfo(
            title = strings.getString("platform"),
            info = String.format("%s %s OS %s", Build.BRAND, Build.MODEL, Build.VERSION.RELEASE)
        )
        listViewItems.add(platform)

        val clientId = ValmetroListViewItem.SettingsInfo(
            title = strings.getString("client_id"),
            info = appBuildConfig.deviceInfo.deviceId
        )
        listViewItems.add(clientId)

        return listViewItems
    }
}
