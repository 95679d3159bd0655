/*
 * Describes one settings row by its kind and title, with a URL that defaults to empty.
 */
package com.valmetro.mediaroom.tvx.ui.main.settings

class SettingListEntry(internal var settingType: Type, internal var title: String, private var url: String = "") {
    enum class Type {
        TITLE,
        APP_LINK,
        CHECK_SELECTION
    }
}
