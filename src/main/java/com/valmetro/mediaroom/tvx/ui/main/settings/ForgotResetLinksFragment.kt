/*
 * Shows one settings link, decoded from its JSON argument, under a title that is also passed as an
 * argument. The layout's buttons call onActionButtonClicked with the address to open in a browser,
 * and back pops the navigation stack. The arguments are read once each time the view is created.
 */
package com.valmetro.mediaroom.tvx.ui.main.settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.valmetro.mediaroom.tvx.databinding.FragmentBottomNavSettingsLogin2Binding
import com.valmetro.mediaroom.tvx.sdk.data.entity.configjson.AppSettingsItem
import com.valmetro.mediaroom.tvx.sdk.sdk

/**
 * A forgot or reset link of the app settings (ARG_LINK, as JSON) offered per region: the Quebec
 * button opens its French address, the Alberta/BC button its English one.
 */
class ForgotResetLinksFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentBottomNavSettingsLogin2Binding.inflate(inflater, container, false)
        // With no argument the item is null; malformed JSON makes decodeFromString throw here,
        // while the view is being created.
        binding.setAppSettingsItem(
            arguments?.getString(ARG_LINK)?.let { sdk.json.decodeFromString(AppSettingsItem.serializer(), it) }
        )
        binding.setHandler(this)
        // A missing title shows as empty text.
        binding.loginTitle.text = arguments?.getString(ARG_TITLE).orEmpty()
        return binding.root
    }

    fun onActionButtonClicked(url: String) {
        // With no app able to handle the address, startActivity throws ActivityNotFoundException.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    fun backButtonClicked() {
        findNavController().popBackStack()
    }

    companion object {
        const val ARG_LINK = "app_settings_item"
        const val ARG_TITLE = "title"
    }
}
