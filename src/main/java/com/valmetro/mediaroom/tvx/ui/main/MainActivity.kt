package com.valmetro.mediaroom.tvx.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.collectAsState
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import com.valmetro.fav_channel.DefaultChannelPlayUiState
import com.valmetro.mediaroom.tvx.ProgressBarState
import com.valmetro.mediaroom.tvx.SharedViewModel
import com.valmetro.mediaroom.tvx.core.CoreViewModelAction
import com.valmetro.mediaroom.tvx.core.helper.extensions.showToast
import com.valmetro.mediaroom.tvx.core.playback.cast.expanded.CastPlayerVmEvent
import com.valmetro.mediaroom.tvx.databinding.MainActivityBinding
import com.valmetro.mediaroom.tvx.core.CoreUseCase
import com.valmetro.mediaroom.tvx.domain.usecase.NavigationUseCase
import com.valmetro.mediaroom.tvx.profile.ui.SubAccountActionHandler
import com.valmetro.mediaroom.tvx.core.playback.PlaybackActivity
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.helper.FeatureEnabler
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.ui.main.epg.EpgLongPressDialogFragment
import com.valvovio.R
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * The main screen: the bottom navigation over the navigation host, the progress bar, the cast
 * binge banner, and the handling of the navigation bus and of the view models' events.
 */
class MainActivity : AppCompatActivity(), SubAccountActionHandler {

    val viewModel: MainActivityViewModel by lazy(MainActivityViewModelProvider(this, null, null, null))
    val sharedViewModel: SharedViewModel by lazy(SharedViewModelProvider(this, null, null, null))
    private val navigationUseCase: NavigationUseCase by lazy(NavigationUseCaseProvider(this, null, null))
    internal val coreUseCase: CoreUseCase by lazy(CoreUseCaseProvider(this, null, null))
    private val featureEnabler: FeatureEnabler by inject()

    lateinit var binding: MainActivityBinding
        private set

    private val navController: NavController
        get() = (supportFragmentManager.findFragmentById(R.id.bottomNavHomeHost) as NavHostFragment).navController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Created in this activity's store under the default key before any screen looks it up.
        sharedViewModel
        navController.addOnDestinationChangedListener(NavDestinationListener(this))
        if (intent.getBooleanExtra(EXTRA_WHOS_WATCHING, false)) {
            navController.navigate(R.id.whoIsWatchingFragment)
        }
        setupBottomNavigationView()
        binding.castBingeView.setContent {
            val state = viewModel.castBingeState.collectAsState()
            bingeWatchingContent(viewModel.getString("sec"), state, this).invoke()
        }
        val started = Lifecycle.State.STARTED
        lifecycleScope.launch { collectAppState(this@MainActivity, this@MainActivity, started, viewModel.appStateProvider.appState) }
        lifecycleScope.launch { collectCastPlayerEvents(this@MainActivity, this@MainActivity, started, viewModel.vmCastEvents) }
        lifecycleScope.launch { collectNavigationActions(this@MainActivity, this@MainActivity, started, navigationUseCase.action) }
        lifecycleScope.launch { collectProgressBarState(this@MainActivity, this@MainActivity, started, viewModel.loading) }
        lifecycleScope.launch { collectRecordingsFlag(this@MainActivity, this@MainActivity, started, sdk.dataInitialized) }
        lifecycleScope.launch { collectRestartRequests(this@MainActivity, this@MainActivity, started, viewModel.restartEvent) }
        lifecycleScope.launch { collectUserAuthEvents(this@MainActivity, this@MainActivity, started, viewModel.userAuthEvents) }
        lifecycleScope.launch { collectSharedEvents(this@MainActivity, this@MainActivity, started, sharedViewModel.mainVmEvents) }
    }

    /** Titles from the string tables; the recordings tab only where recordings are on. */
    fun setupBottomNavigationView() {
        val menu = binding.bottomNavigationView.menu
        menu.findItem(R.id.nav_home).title = viewModel.getString("home")
        menu.findItem(R.id.bottom_nav_guide).title = viewModel.getString("guide")
        menu.findItem(R.id.bottom_nav_recordings).title = viewModel.getString("recordings")
        menu.findItem(R.id.bottom_nav_search).title = viewModel.getString("search")
        menu.findItem(R.id.bottom_nav_more).title = viewModel.getString("more")
        menu.findItem(R.id.bottom_nav_recordings).isVisible = featureEnabler.recordingsEnabled
        binding.bottomNavigationView.setupWithNavController(navController)
    }

    fun handleVmCastEvent(event: CastPlayerVmEvent) {
        when (event) {
            is CastPlayerVmEvent.ShowToastMessage -> showToast(event.message)
            is CastPlayerVmEvent.PlayNextEpisode -> performPlayerPreChecksAndLaunch(event.episode, Container(), "MASTER")
            else -> Unit
        }
    }

    fun handleNavigationAction(action: CoreViewModelAction) {
        when (action) {
            is CoreViewModelAction.PerformPlayerPreChecksAndLaunch ->
                performPlayerPreChecksAndLaunch(action.forContainer, action.recordingContainer, action.assetType)
            is CoreViewModelAction.OpenViewAll -> navController.navigate(
                R.id.action_to_viewAllFragment,
                bundleOf("KEY_FEED_NAME" to action.feedName, "KEY_ACTION_URI" to action.actionUri)
            )
            is CoreViewModelAction.OpenViewDetails -> navController.navigate(
                R.id.action_to_detailsFragment,
                bundleOf(
                    "KEY_PROGRAM_STRING" to sdk.json.encodeToString(Container.serializer(), action.contentItemContainer),
                    "KEY_CHANNEL_STRING" to sdk.json.encodeToString(Container.serializer(), action.channel)
                )
            )
            is CoreViewModelAction.OpenEpg -> navController.navigate(R.id.bottom_nav_guide)
            is CoreViewModelAction.OnEpgSortFilterClicked -> navController.navigate(R.id.sortFilterBottomViewFragment)
            is CoreViewModelAction.OnEpgCellLongClicked -> navController.navigate(
                R.id.epgLongPressDialogFragment,
                bundleOf(
                    EpgLongPressDialogFragment.KEY_PROGRAM_STRING to sdk.json.encodeToString(Container.serializer(), action.program),
                    EpgLongPressDialogFragment.KEY_CHANNEL_STRING to sdk.json.encodeToString(Container.serializer(), action.channel)
                )
            )
            is CoreViewModelAction.OpenChannelDetailBottomFragment -> navController.navigate(
                R.id.channelFavViewFragment,
                bundleOf(
                    "uiState" to DefaultChannelPlayUiState(
                        channelImageURl = action.container.imageUrl("CHANNEL", 96),
                        channelIdName = "${action.container.findFirstRegionWithRegionId()?.regionalChannelNumber ?: 0} ${action.container.findChannelName()}",
                        channelId = action.container.findChannelId()
                    )
                )
            )
            is CoreViewModelAction.OpenRecordingsTab -> navController.navigate(R.id.bottom_nav_recordings)
            // The player takes a live program through its channel (PlayerWrapper.playContainer).
            is CoreViewModelAction.OnEpgLiveProgramClicked ->
                performPlayerPreChecksAndLaunch(action.contentItemContainer, Container(), "MASTER")
            else -> Unit
        }
    }

    fun handleLoadingStateChange(state: ProgressBarState) {
        binding.progressBarLayout.visibility = if (state is ProgressBarState.Show) View.VISIBLE else View.GONE
        // A blocking bar takes the touches meant for the screen below it.
        binding.progressBarLayout.isClickable = state is ProgressBarState.Show && state.blocking
    }

    /** Another profile is in use (or the one in use was edited): the screens start over with it. */
    override fun onSubAccountChanged() = restartMainActivity()

    fun restartMainActivity() {
        finish()
        startActivity(Intent(this, MainActivity::class.java))
    }

    fun performPlayerPreChecksAndLaunch(forContainer: Container, recordingContainer: Container, assetType: String) {
        startActivity(PlaybackActivity.intent(this, forContainer, assetType))
    }

    companion object {
        const val EXTRA_WHOS_WATCHING = "whosWatching"
    }
}
