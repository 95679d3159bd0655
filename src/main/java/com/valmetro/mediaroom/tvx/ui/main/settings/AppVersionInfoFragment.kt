/*
 * Shows the app version and device rows with the same layout and binding as the account screen,
 * through bindAppVerAccountInfo. Only the view model differs, and it is resolved lazily on first
 * use.
 */
package com.valmetro.mediaroom.tvx.ui.main.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/** The app's version and device details, as the rows of [AppInfoSettingsViewModel]. */
class AppVersionInfoFragment : Fragment() {

    internal val viewModel: AppInfoSettingsViewModel by lazy(
        AppVersionInfoFragmentViewModelGetter(this, null, AppVersionInfoFragmentFragmentGetter(this), null, null)
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        bindAppVerAccountInfo(this, inflater, container, viewModel)
}
