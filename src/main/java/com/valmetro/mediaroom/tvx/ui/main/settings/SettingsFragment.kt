package com.valmetro.mediaroom.tvx.ui.main.settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.valvovio.R
import com.valmetro.mediaroom.tvx.App
import com.valmetro.mediaroom.tvx.BaseViewModel
import com.valmetro.mediaroom.tvx.SharedViewModel
import com.valmetro.mediaroom.tvx.core.core
import com.valmetro.mediaroom.tvx.databinding.FragmentBottomNavSettingsBinding
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.sdk.strings.StringsDelegate
import com.valmetro.mediaroom.tvx.ui.main.MainActivity
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewAdapter
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * The More tab: the settings list of [SettingsViewModel] under the login/logout and edit profile
 * buttons. The list's rows navigate through the view model; its one-off events are collected by
 * collectSettingsEvents.
 */
class SettingsFragment : Fragment() {

    internal val viewModel: SettingsViewModel by lazy(
        SettingsViewModelResolver(this, null, SettingsViewModelOwnerProvider(this), null, null)
    )
    internal val mainViewModel: SharedViewModel by lazy(
        SettingsSharedViewModelResolver(this, null, SettingsActivityProvider(this), null, null)
    )
    internal val strings: Strings by lazy(SettingsStringsProvider)
    private val stringsDelegate: StringsDelegate by inject()

    /** The second pane's controller where the layout has one (tablets); null otherwise. */
    internal var detailsNavController: NavController? = null

    private lateinit var binding: FragmentBottomNavSettingsBinding
    private val adapter = ValmetroListViewAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBottomNavSettingsBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        core.analyticsManager.adobe.states.onSettingsMainOpened()
        detailsNavController =
            (childFragmentManager.findFragmentById(R.id.settingsSecondFragment) as? NavHostFragment)?.navController
        viewModel.settingsList.observe(viewLifecycleOwner, SettingsObserverAdapter { adapter.submitList(it) })
        viewModel.navigationEvent.observe(viewLifecycleOwner) { handleNavigation(it) }
        binding.loginLogoutBtn.setOnClickListener {
            findNavController().navigate(
                if (sdk.cache.user.value.isLoggedIn()) R.id.action_logout else R.id.action_to_login
            )
        }
        binding.editProfileBtn.setOnClickListener { viewModel.launchEditProfiles() }
        viewLifecycleOwner.lifecycleScope.launch {
            collectSettingsEvents(viewLifecycleOwner, Lifecycle.State.STARTED, viewModel.vmEvents)
        }
    }

    override fun onResume() {
        super.onResume()
        // Back on the tab from a screen it opened (a PIN, the language, the profiles): the rows,
        // the profile carousel, the top button and the tabs' titles show what was changed there.
        viewModel.loadList()
        viewModel.refreshAccounts()
        viewModel.setupAppBarButton()
        (activity as? MainActivity)?.setupBottomNavigationView()
    }

    private fun handleNavigation(event: BaseViewModel.NavigationEvent?) {
        when (event) {
            is BaseViewModel.NavigationEvent.ToId -> findNavController().navigate(event.id, event.args)
            is BaseViewModel.NavigationEvent.ToUrl ->
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(event.url)))
            is BaseViewModel.NavigationEvent.ToDialog -> (event.dialog as? BaseViewModel.NavigationDialog.StreamingOverMobile)?.let {
                // Confirms the change of the streaming over mobile data setting.
                AlertDialog.Builder(requireContext())
                    .setMessage(stringsDelegate.getString("settings_streaming_info"))
                    .setPositiveButton(strings.ok.get()) { _, _ ->
                        App.get().streamingOverMobileDataSetting = !it.isEnabled
                        viewModel.loadList()
                    }
                    .setNegativeButton(strings.cancel.get()) { _, _ ->
                        // The tap flipped the switch but not the setting, so the rebuilt row is
                        // the same and the diff leaves it; binding it again shows the setting.
                        adapter.notifyItemChanged(adapter.currentList.indexOfFirst {
                            it is ValmetroListViewItem.SwitchItem && it.title == stringsDelegate.getString("settings_streaming_info")
                        })
                        viewModel.loadList()
                    }
                    .show()
            }
            else -> return
        }
        viewModel.clearNavigationEvent()
    }

    /** Asks to restart; the restart waits for the setting's update to finish. */
    fun promptForApplicationRestart(title: String, message: String, onConfirm: Job) {
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(strings.ok.get()) { _, _ ->
                lifecycleScope.launch {
                    onConfirm.join()
                    App.get().exitAndRestart()
                }
            }
            // Dismissed without confirming: the setting is unchanged, so the rows show it again.
            .setOnCancelListener { adapter.notifyDataSetChanged() }
            .show()
    }
}
