/*
 * Shows the settings screen as a RecyclerView list in which TITLE entries start groups and the
 * other entries are rows within a group. Each entry's type picks a layout resource, and that
 * layout ID also serves as the view type. Binding shows or hides tagged divider views according to
 * whether the neighbouring entries are in the same group. CHECK_SELECTION rows show a check mark
 * when their title matches the current app language. Tapping one of those rows sets the language
 * and rebinds the whole list.
 */
package com.valmetro.mediaroom.tvx.ui.main.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valvovio.R
import com.valmetro.mediaroom.tvx.App
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.sdk.data.entity.toSystemLocale
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.User
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings
import com.valmetro.mediaroom.tvx.sdk.helper.MutableSingle
import com.valmetro.mediaroom.tvx.sdk.helper.extensions.equalsOrContains

open class SettingsRVAdapter(private var settings: List<SettingListEntry>) :
    RecyclerView.Adapter<SettingsRVAdapter.SettingViewHolder>() {

    companion object {
        private val NAME: String = SettingsRVAdapter::class.java.simpleName
    }

    /**
     * The cached user is read only when the app language is still unset, to take its default from
     * the user's settings.
     */
    private val user: MutableSingle<User> = sdk.cache.user
    /**
     * Localized strings are compared against entry titles, so a language row is recognised by its
     * displayed title rather than by an ID.
     */
    private val strings: Strings = sdk.forStrings

    /**
     * Every layout returned by getItemViewType must contain a TextView with the ID text, or
     * creating the holder throws.
     */
    class SettingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val textView: TextView = itemView.findViewById<TextView>(R.id.text)!!
    }

    /**
     * The returned value is a layout resource ID, which onCreateViewHolder inflates directly.
     * TITLE and any other type not matched below fall back to the title layout.
     */
    override fun getItemViewType(position: Int): Int {
        var id = R.layout._holder_setting_title
        when (settings[position].settingType) {
            SettingListEntry.Type.APP_LINK -> id = R.layout._holder_setting_app_link
            SettingListEntry.Type.CHECK_SELECTION -> id =
                R.layout._holder_setting_check_selection
            else -> {}
        }
        return id
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(viewType, parent, false)
        return SettingViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return settings.size
    }

    override fun onBindViewHolder(holder: SettingViewHolder, position: Int) {
        val setting = settings[position]
        val ctx = holder.itemView.context
        // When the next entry belongs to the same group, swap the full bottom divider for a partial one
        if (setting.settingType != SettingListEntry.Type.TITLE) {
            // With [TITLE, A, B, TITLE], A at position 1 has a non-title row after it, so its full
            // bottom divider is hidden and the partial one shown. B at position 2 is followed by a
            // TITLE, so it gets the full divider.
            val nextInGroup = position + 1 < settings.size && settings[position + 1].settingType != SettingListEntry.Type.TITLE
            val layout = holder.itemView as ViewGroup
            for (i in 0 until layout.childCount) {
                if (layout.getChildAt(i)?.tag != null) {
                    if (layout.getChildAt(i).tag == "bottom_divider") {
                        layout.getChildAt(i)?.visibility = if (nextInGroup) View.GONE else View.VISIBLE
                    }
                    if (layout.getChildAt(i).tag == "partial_divider") {
                        layout.getChildAt(i)?.visibility = if (nextInGroup) View.VISIBLE else View.GONE
                    }
                }
            }
        }
        // When the previous entry belongs to the same group, hide the top divider
        if (setting.settingType != SettingListEntry.Type.TITLE) {
            // In the same list, B is preceded by A and loses its top divider, while A is preceded
            // by a TITLE and keeps it.
            val prevInGroup = position - 1 >= 0 && settings[position - 1].settingType != SettingListEntry.Type.TITLE
            val layout = holder.itemView as ViewGroup
            for (i in 0 until layout.childCount) {
                if (layout.getChildAt(i)?.tag != null && layout.getChildAt(i)?.tag == "top_divider") {
                    layout.getChildAt(i)?.visibility = if (prevInGroup) View.GONE else View.VISIBLE
                }

            }
        }

        holder.textView.text = setting.title

        if (setting.settingType == SettingListEntry.Type.CHECK_SELECTION) {

            var sel: Boolean
            val greenCheckMark: View? = holder.itemView.findViewById(R.id.greenCheckMark)

            // Only "fr" and "en" can mark a row as selected; any other value leaves every row
            // unchecked.
            when (App.get().appLanguage) {
                "fr" -> sel = setting.title == strings.canada_french.get()
                "en" -> sel = setting.title == strings.canada_english.get()
                else -> {
                    sel = false
                    // No language chosen yet: derive it from the user's settings
                    if (App.get().appLanguage == "") {
                        val langCode =
                            user.value.settings.language.toSystemLocale().language
                        // Any locale whose language does not contain "fr" (ignoring case) becomes
                        // "en". Because appLanguage is written here, later binds take the "fr" or
                        // "en" branch directly.
                        if (langCode.equalsOrContains("fr", true)) {
                            App.get().appLanguage = "fr"
                            sel = setting.title == strings.canada_french.get()
                        } else {
                            App.get().appLanguage = "en"
                            sel = setting.title == strings.canada_english.get()
                        }
                    }
                }
            }
            // INVISIBLE rather than GONE keeps the mark's space, so the row layout does not shift
            // when the selection changes.
            if (sel) {
                greenCheckMark?.visibility = View.VISIBLE
            } else greenCheckMark?.visibility = View.INVISIBLE

            // A row titled with the English string sets "en", and any other check row sets "fr".
            // notifyDataSetChanged then rebinds every row, so the check marks move to match.
            holder.itemView.setOnClickListener {
                if (setting.title == strings.canada_english.get()) {
                    App.get().appLanguage = "en"
                } else {
                    App.get().appLanguage = "fr"
                }
                notifyDataSetChanged()
            }

        }
    }
}
