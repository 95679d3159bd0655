/*
 * Runs the home screen: once the view exists, it styles the app bar for the current profile, then
 * watches the shared view model for menu items and one-off events. A non-empty menu list builds a
 * swipe-disabled pager whose tabs take their titles from the items, and each newly selected page
 * is passed back to the view model for analytics. The page callback is registered only between
 * onStart and onStop and reads the adapter set by setupPager, so selections made before any menu
 * arrives report nothing.
 */
package com.valmetro.mediaroom.tvx.ui.main.home

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.mediarouter.app.MediaRouteButton
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.valvovio.R
import com.valmetro.mediaroom.tvx.core.playback.cast.ui.CastMediaRouteDialogFactory
import com.valmetro.mediaroom.tvx.databinding.FragmentHomeMainBinding
import com.valmetro.mediaroom.tvx.profile.data.model.isKid
import com.valmetro.mediaroom.tvx.ui.main.home.model.MenuItem
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class HomeMainFragment : Fragment(R.layout.fragment_home_main) {

    private val viewModel: HomeMainViewModel by sharedViewModel()
    private lateinit var binding: FragmentHomeMainBinding
    private var pageAdapter: HomePagerAdapter? = null
    /**
     * -1 matches no page, so the first real selection always reports, while repeated callbacks for
     * the same position are dropped.
     */
    private var lastTabSelected: Int = -1

    private var castButton: MediaRouteButton? = null

    private val pageChangedCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            if (lastTabSelected == position) return
            // A position outside the adapter's items leaves lastTabSelected unchanged and
            // schedules nothing.
            pageAdapter?.items?.getOrNull(position)?.let {
                lastTabSelected = position
                viewModel.schedulePageSelectedAnalyticsEvent(it)
            }
        }
    }

    private fun observeViewModel() {
        viewModel.menuItems.observe(viewLifecycleOwner) {
            // An empty list keeps any pager already built instead of replacing it with one that
            // has no pages.
            if (it.isEmpty()) return@observe
            setupPager(it)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts when it returns, so
            // navigation and toasts never fire while the view is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.vmEvents.collect {
                    when (it) {
                        is HomeMainVmEvent.ShowDefaultProfileDialog -> {
                            findNavController().navigate(R.id.default_profile)
                        }
                        is HomeMainVmEvent.Error -> {
                            Toast.makeText(requireContext(), it.message, Toast.LENGTH_LONG).show()
                        }
                    }
                }
            }
        }
    }

    private fun setupAppBar() {
        // Kid profiles get no tabs, and the logo below switches to the kids image at its own
        // height.
        binding.tabLayout.isVisible = !viewModel.getCurrentProfile().isKid()
        val isKid = viewModel.getCurrentProfile().isKid()
        binding.logo.apply {
            layoutParams.height = resources.getDimensionPixelSize(
                if (isKid) R.dimen.settings_kids_logo_height
                else R.dimen.settings_logo_height
            )
            setImageResource(
                if (isKid) R.drawable.ic_kids_logo
                else R.drawable.ic_valmetro_tv_logo,
            )
        }

        castButton = binding.castButton.apply {
            // When cast is off, the button is only hidden, and castButton still holds it.
            if (viewModel.castEnabled) {
                setDialogFactory(CastMediaRouteDialogFactory())
                CastButtonFactory.setUpMediaRouteButton(
                    requireContext().applicationContext,
                    this@apply
                )
                setAlwaysVisible(true)
            } else {
                isVisible = false
            }
        }
    }

    private fun setupPager(menuItems: List<MenuItem>) {
        // Up to three items use the layout's default tab mode, and four or more switch to
        // scrollable tabs.
        if (menuItems.size > 3) binding.tabLayout.tabMode = TabLayout.MODE_SCROLLABLE

        pageAdapter = HomePagerAdapter(this@HomeMainFragment, menuItems)

        binding.apply {
            homePager.adapter = pageAdapter
            // Swiping is off, so pages change only when a tab is tapped through the mediator.
            homePager.isUserInputEnabled = false

            // attach links tabs to pages, and each tab's title is read by position from this
            // call's list.
            TabLayoutMediator(tabLayout, homePager) { tab, position ->
                tab.text = menuItems[position].title
            }.attach()
        }
    }


    override fun onStart() {
        super.onStart()
        binding.homePager.registerOnPageChangeCallback(pageChangedCallback)
    }

    override fun onStop() {
        super.onStop()
        binding.homePager.unregisterOnPageChangeCallback(pageChangedCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // binding must be set here before setupAppBar and observeViewModel use it and before
        // onStart reaches homePager.
        binding = FragmentHomeMainBinding.bind(view)

        setupAppBar()
        observeViewModel()
    }
}
