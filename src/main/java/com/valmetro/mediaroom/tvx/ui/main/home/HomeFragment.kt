/*
 * Shows one home tab page as a feed of rows for the menu item in the arguments, whose page action
 * URI is passed to the page's view model. Feed content, view-model events and page analytics
 * events are each collected in their own coroutine in the view's lifecycle scope, the first two
 * given STARTED and the analytics given RESUMED. Row navigation first tries to select a matching
 * bottom bar tab and navigates only when none matches. Tapping a program either plays it live
 * through the core use case or opens its details.
 */
package com.valmetro.mediaroom.tvx.ui.main.home

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.valmetro.mediaroom.tvx.BaseViewModel
import com.valmetro.mediaroom.tvx.SharedViewModel
import com.valmetro.mediaroom.tvx.core.CoreUseCase
import com.valmetro.mediaroom.tvx.core.CoreViewModelAction
import com.valmetro.mediaroom.tvx.databinding.HomeFragmentBinding
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.ui.main.MainActivity
import com.valmetro.mediaroom.tvx.ui.main.home.adapter.HomeFeedAdapter
import com.valmetro.mediaroom.tvx.ui.main.home.model.MenuItem
import com.valmetro.mediaroom.tvx.ui.main.topnavhome.BillboardItemCallBackListener
import com.valvovio.R
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * One page of the home tabs: the rows of the page [menuItem] names, from [HomeViewModel].
 */
class HomeFragment : Fragment(R.layout.home_fragment), BillboardItemCallBackListener {

    /**
     * Throws when the page menu item argument is absent.
     */
    val menuItem: MenuItem by lazy { requireArguments().getParcelable<MenuItem>("Page_Menu_Item")!! }
    /**
     * Built on first use from the menu item's page action URI, so it also needs the arguments.
     */
    val viewModel: HomeViewModel by lazy(HomeViewModelFactory(this, null, FragmentProvider(this), null) { parametersOf(menuItem.pageActionUri) })
    private val homeMainViewModel: HomeMainViewModel by lazy(HomeMainViewModelFactory(this, null, SharedActivityProvider(this), null, null))
    private val sharedViewModel: SharedViewModel by lazy(SharedViewModelFactory(this, null, SharedActivityProviderAlt(this), null, null))
    private val coreUseCase: CoreUseCase by inject()

    lateinit var binding: HomeFragmentBinding
    lateinit var adapter: HomeFeedAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = HomeFragmentBinding.bind(view)
        // The adapter's extra callback switches to the guide tab.
        adapter = HomeFeedAdapter(viewLifecycleOwner, this) {
            openTab(R.id.bottom_nav_guide)
        }
        binding.recyclerView.adapter = adapter

        // Items of a row opened in view all, read there from the shared view model
        viewModel.itemsToShareWithSharedViewModel.observe(viewLifecycleOwner) { (row, items) ->
            sharedViewModel.parentContainer = row
            sharedViewModel.containersList = items
        }
        viewModel.navigationEvent.observe(viewLifecycleOwner) {
            if (it is BaseViewModel.NavigationEvent.ToId) {
                // A row title naming a tab of the bottom bar switches to it as the bar does, so Home switches back.
                if (!openTab(it.id)) findNavController().navigate(it.id, it.args)
                // Cleared after handling so the same event is not handled again when observed
                // anew.
                viewModel.clearNavigationEvent()
            }
        }
        // All three coroutines run in the view's lifecycle scope, so they are cancelled when the
        // view is destroyed.
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            ObserveContentRepeat(owner, Lifecycle.State.STARTED, viewModel.homeUiItems, this@HomeFragment).collect()
        }
        owner.lifecycleScope.launch {
            VmEventRepeat(owner, Lifecycle.State.STARTED, viewModel.vmEvents, this@HomeFragment).collect()
        }
        owner.lifecycleScope.launch {
            // Analytics are collected with RESUMED, unlike the two flows above, which use STARTED.
            MenuItemRepeat(owner, Lifecycle.State.RESUMED, homeMainViewModel.pageAnalyticsEvent, this@HomeFragment).collect()
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes on every resume, including a return from another screen.
        viewModel.refreshHubsAndTrays()
    }

    /** Selects the bottom bar's tab [id] as a tap on it does; false when [id] is no tab of the bar. */
    private fun openTab(id: Int): Boolean {
        // False when the host is not a MainActivity or has no bottom bar binding.
        val tabs = (activity as? MainActivity)?.binding?.bottomNavigationView ?: return false
        if (tabs.menu.findItem(id) == null) return false
        // Setting selectedItemId runs the bar's own selection handling, just as a tap would.
        tabs.selectedItemId = id
        return true
    }

    /**
     * Passes the container as both arguments along with the "RECORDING" value; in any other host
     * activity nothing happens.
     */
    fun startPlayer(container: Container) {
        (activity as? MainActivity)?.performPlayerPreChecksAndLaunch(container, container, "RECORDING")
    }

    /** A live program plays; anything else opens its details. */
    override fun onViewClicked(program: Container) {
        // Live programs go to the core use case instead of navigation, and any other program goes
        // to details as JSON under "KEY_PROGRAM_STRING".
        if (program.isLiveNow()) {
            coreUseCase.onActionChange(CoreViewModelAction.OnEpgLiveProgramClicked(program))
        } else {
            findNavController().navigate(
                R.id.action_to_detailsFragment,
                bundleOf("KEY_PROGRAM_STRING" to sdk.json.encodeToString(Container.serializer(), program))
            )
        }
    }
}
