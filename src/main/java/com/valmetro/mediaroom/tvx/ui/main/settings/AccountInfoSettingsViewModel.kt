/*
 * Builds the read-only account information screen. On construction the view model reads the
 * current user, the build config, the device and the locale, turns them into a title row plus
 * label/value rows, and submits that list once to the adapter held in LiveData. Labels come from
 * the injected Strings. Values are snapshots, so later changes to the user or locale show only in
 * a newly created view model.
 */
package com.valmetro.mediaroom.tvx.ui.main.settings

import android.os.Build
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valmetro.mediaroom.tvx.sdk.AppBuildConfig
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.User
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings
import com.valmetro.mediaroom.tvx.sdk.helper.FeatureEnabler
import com.valmetro.mediaroom.tvx.sdk.helper.MutableSingle
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewAdapter
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem
import java.util.Locale

class AccountInfoSettingsViewModel(
    private val strings: Strings,
    private val user: MutableSingle<User>,
    private val appBuildConfig: AppBuildConfig,
    private val featureEnabler: FeatureEnabler
) : ViewModel(), AppVerAccountInfo {
    override val title = strings.settings_account_info.get()

    /**
     * The LiveData is created holding an adapter, so adapter.value is non-null when init runs.
     * Init must stay below this declaration, or the safe call would find null and silently skip
     * the list.
     */
    override val adapter =
        MutableLiveData(ValmetroListViewAdapter())


    init {
        adapter.value?.submitList(getListOfAccountInfoSettings())

    }

    // Builds the settings list: a section title followed by label/value info rows
    private fun getListOfAccountInfoSettings(): List<ValmetroListViewItem> {
        val listViewItems = mutableListOf<ValmetroListViewItem>()
        val settingsAccountContent = ValmetroListViewItem.Title(
            strings.settings_account.get()
        )
        listViewItems.add(settingsAccountContent)

        // Each user row reads user.value afresh. The account id and the region id are turned into
        // text with toString.
        val accountIDText = ValmetroListViewItem.SettingsInfo(
            title = strings.account_id.get(),
            info = user.value.profile.profileData.userId.toString()
        )

        listViewItems.add(accountIDText)

        val usernameText = ValmetroListViewItem.SettingsInfo(
            title = strings.username.get(),
            info = user.value.profile.profileData.username
        )
        listViewItems.add(usernameText)

        // The version text is a fixed literal, not taken from appBuildConfig.
        val appVersion = ValmetroListViewItem.SettingsInfo(
            title = strings.app_version.get(),
            info = "2.20.276.001"
        )
        listViewItems.add(appVersion)

        val environment = ValmetroListViewItem.SettingsInfo(
            title = strings.environment.get(),
            info = appBuildConfig.environment
        )
        listViewItems.add(environment)

        val regionIdentifier = ValmetroListViewItem.SettingsInfo(
            title = strings.settings_region_id.get(),
            info = user.value.profile.profileData.regionId.toString()
        )
        listViewItems.add(regionIdentifier)

        // Joins the language and country codes with a hyphen: English in the US gives en-US, and a
        // locale with no country gives en-.
        val language = ValmetroListViewItem.SettingsInfo(
            title = strings.language.get(),
            info = String.format("%s-%s", Locale.getDefault().language, Locale.getDefault().country)
        )
        listViewItems.add(language)

        // Joins brand, model and OS release as "<brand> <model> OS <release>".
        val platform = ValmetroListViewItem.SettingsInfo(
            title = strings.platform.get(),
            info = String.format("%s %s OS %s", Build.BRAND, Build.MODEL, Build.VERSION.RELEASE)
        )
        listViewItems.add(platform)

        val clientId = ValmetroListViewItem.SettingsInfo(
            title = strings.client_id.get(),
            info = appBuildConfig.deviceInfo.deviceId
        )
        listViewItems.add(clientId)
        // Shows the not-connected text when the user reports being out of home, otherwise the
        // connected text.
        val inHomeStatus = ValmetroListViewItem.SettingsInfo(
            title = strings.in_home_status.get(),
            info = if(user.value.isOutOfHome()) strings.not_connected_at_home.get() else strings.connected_at_home.get()
        )
        listViewItems.add(inHomeStatus)

        val pvrDisplay = ValmetroListViewItem.SettingsInfo(
            title = strings.pvr_settings.get(),
            info = when {
                // Cloud PVR wins when both flags are on. With neither flag on, the row shows the
                // none text.
                featureEnabler.cloudPvrEnabled -> strings.pvr_cpvr.get()
                featureEnabler.mediaRoomPvrEnabled -> strings.pvr_lpvr.get()
                else -> strings.pvr_none.get()
            }
        )
        listViewItems.add(pvrDisplay)

        return listViewItems
    }
}
