/*
 * Shows the details page for one program and its channel: it builds a nav-graph-scoped view model
 * from two JSON arguments, binds the layout to it, and fills the more-like-this row, the
 * expandable description, cast and crew, episodes, an on-demand tab and two Compose sections. The
 * view model drives navigation through a LiveData event that handleNavigation dispatches to the
 * nav controller, sheets, dialogs or the purchase flow before clearing it. Purchases come back
 * either as navigation events or as PIN results written into the current back stack entry's saved
 * state, and both paths end in handlePurchase, which launches the player through the shared view
 * model on success. onCreateView must run before onViewCreated because it assigns the lateinit
 * binding and first creates the view model from the arguments that onViewCreated then clears.
 */
package com.valmetro.mediaroom.tvx.ui.main.details

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.valvovio.R
import com.valmetro.mediaroom.tvx.BaseViewModel.NavigationDialog
import com.valmetro.mediaroom.tvx.BaseViewModel.NavigationEvent
import com.valmetro.mediaroom.tvx.BaseViewModel.NavigationRequest
import com.valmetro.mediaroom.tvx.BaseViewModel.NavigationResult
import com.valmetro.mediaroom.tvx.SharedViewModel
import com.valmetro.mediaroom.tvx.core.CoreViewModelAction
import com.valmetro.mediaroom.tvx.core.core
import com.valmetro.mediaroom.tvx.core.designsystem.theme.ValmetroTheme
import com.valmetro.mediaroom.tvx.core.helper.DeviceHelper
import com.valmetro.mediaroom.tvx.core.helper.extensions.showToast
import com.valmetro.mediaroom.tvx.core.ui.common.fragment.MessageDialogFragment
import com.valmetro.mediaroom.tvx.databinding.FragmentDetailsBinding
import com.valmetro.mediaroom.tvx.hasTab
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.ContainerDetails
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewAdapter
import com.valmetro.mediaroom.tvx.ui.main.details.models.RentOrPurchaseModel
import com.valmetro.mediaroom.tvx.ui.main.details.viewmodel.DetailsState
import com.valmetro.mediaroom.tvx.ui.main.details.viewmodel.DetailsViewModel
import com.valmetro.mediaroom.tvx.ui.main.dialogs.SimpleErrorDialog
import com.valmetro.mediaroom.tvx.ui.main.pinmanagement.PinHelper
import com.valmetro.mediaroom.tvx.ui.main.topnavhome.RowRVContainerAdapter
import kotlinx.coroutines.launch
import org.koin.androidx.navigation.koinNavGraphViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber

/**
 * showRecordingToast overrides a member of DetailsBaseFragment, so the base class can ask this
 * fragment to show recording messages.
 */
class DetailsFragment : DetailsBaseFragment() {


    /**
     * Koin's sharedViewModel scopes this instance to the host activity, so the player launch
     * actions and the app bar state sent through it reach code outside this fragment.
     */
    private val sharedViewModel: SharedViewModel by sharedViewModel()

    /**
     * Scoped to the nav_graph_details graph, so fragments in that graph share one instance; the
     * parameter block only matters when that instance is first created.
     */
    internal val detailsViewModel: DetailsViewModel by koinNavGraphViewModel(R.id.nav_graph_details) {
        // A missing argument or a null bundle becomes an empty JSON object, so decoding relies on
        // Container accepting "{}" rather than getting a null string.
        val programString = arguments?.getString("KEY_PROGRAM_STRING", "{}") ?: "{}"
        val channelString = arguments?.getString("KEY_CHANNEL_STRING", "{}") ?: "{}"

        // Both parameters are Containers, so only their order tells the view model which one is
        // the program and which is the channel.
        parametersOf(
            sdk.json.decodeFromString(Container.serializer(), programString),
            sdk.json.decodeFromString(Container.serializer(), channelString)
        )
    }


    /**
     * Created once per fragment instance rather than per view, and attached to
     * episodesRecyclerView again in each onViewCreated.
     */
    internal val adapter = EpisodeListAdapter()
    /**
     * Entries are read with get() each time they are shown rather than cached as text here.
     */
    internal val strings = sdk.forStrings


    /**
     * Runs on every emission of viewDetailsResult, so each section is rebuilt from the newest
     * details; the description is read from longDescription, not from the details object.
     */
    private fun getDataAndPopulateUi(viewDetailsResult: ContainerDetails) {
        val detailsContainer = viewDetailsResult.content

        populateMoreLikeThis(viewDetailsResult.moreLikeThis)
        populateReadMoreUi()
        populateCastAndCrewUi(detailsContainer)
    }

    /**
     * Reset returns before the clearNavigationEvent call at the end, so seeing the reset value
     * does not clear again; every other branch, handled or not, falls through to that clear.
     */
    private fun handleNavigation(navigationEvent: NavigationEvent) {
        when (navigationEvent) {
            is NavigationEvent.Reset -> {
                return
            }
            is NavigationEvent.ToId -> {
                findNavController().navigate(navigationEvent.id, navigationEvent.args)
            }
            is NavigationEvent.Up -> {
                findNavController().navigateUp()
            }
            is NavigationEvent.ToAction -> {
                // The action goes to the activity-scoped view model, so whoever observes it there
                // performs it.
                sharedViewModel.onActionChange(navigationEvent.action)
            }

            is NavigationEvent.ToFlow -> {
                when (navigationEvent.flow) {
                    is NavigationRequest.NavigationInitiatePurchaseFlow -> {
                        initiatePurchaseFlow(
                            pin = navigationEvent.flow.pin,
                            rentOrPurchaseModel = navigationEvent.flow.rentOrPurchaseModel
                        )
                    }

                    is NavigationRequest.NavigationBuyOptionsFlow -> {
                        // Shown in the child fragment manager, so the sheet's lifetime is tied to
                        // this fragment.
                        BuyOptionsBottomSheet
                            .newInstance(navigationEvent.flow.list)
                            .show(childFragmentManager, BuyOptionsBottomSheet.TAG)
                    }

                    is NavigationRequest.NavigationExecutePurchase -> {
                        // This path starts the purchase with an empty PIN, unlike the PIN screen
                        // result handled in observeNavigation.
                        handlePurchase(
                            retOrPurchaseModel = navigationEvent.flow.rentOrPurchaseModel,
                            pinCode = ""
                        )
                    }

                    else -> Unit
                }
            }

            is NavigationEvent.ToDialog -> {
                // Only SimpleErrorDialog is shown; any other dialog type is dropped and the event
                // is still cleared.
                when (val dialog = navigationEvent.dialog) {
                    is NavigationDialog.SimpleErrorDialog -> {
                        showErrorDialog(title = dialog.title, description = dialog.description)
                    }

                    else -> Unit
                }
            }


            is NavigationEvent.Close -> {
                findNavController().popBackStack()

            }

            is NavigationEvent.CloseWithResult -> {
                // The back stack is popped before the recording is scheduled; "event" records one
                // airing and "series" records the whole series.
                findNavController().popBackStack()
                when (navigationEvent.navigationResult) {
                    is NavigationResult.NavigationSetEpisodeRecording -> {
                        detailsViewModel.scheduleRecording(recordingType = "event")
                    }

                    is NavigationResult.NavigationSetSeriesRecording -> {
                        detailsViewModel.scheduleRecording(recordingType = "series")
                    }

                    else -> Unit
                }
            }

            else -> Unit
        }

        detailsViewModel.clearNavigationEvent()
    }

    /**
     * Each call that passes the guard adds a new observer to the LiveData returned by purchase,
     * bound to the view lifecycle; a call made while a purchase is running is ignored and returns
     * nothing.
     */
    internal fun handlePurchase(retOrPurchaseModel: RentOrPurchaseModel, pinCode: String) {
        if (detailsViewModel.isPurchaseRunning().isRunning()) {
            return
        }

        detailsViewModel.purchase(retOrPurchaseModel, pinCode).observe(viewLifecycleOwner) {
            when (it) {
                is DetailsState.DetailsPurchaseSuccess -> {
                    // After the toast the player only starts if details have already loaded,
                    // because a null viewDetailsResult skips the launch.
                    showToast(strings.purchase_success_notification.get())
                    (detailsViewModel.viewDetailsResult.value)?.let { details ->
                        launchPlayer(
                            offlineLaunchStrategy = "MASTER",
                            detailsState = DetailsState.DetailsPlayer(details)
                        )
                    }
                }

                is DetailsState.DetailsError -> {
                    // The title joins the error title and the general error title with one space;
                    // PinHelper builds the text from the remaining PIN attempts, using the error
                    // description as a fallback.
                    SimpleErrorDialog.newInstance(
                        title = it.title + " " + strings.general_error_title.get(),
                        text = PinHelper.getPurchasePinErrorMessage(
                            title = it.title,
                            purchasePinRemainingAttempts = it.purchasePinRemainingAttempts,
                            defaultMessage = it.description,
                            strings = strings
                        )
                    )
                        .show(childFragmentManager, "SimpleErrorDialog")
                }
                else -> {}
            }
        }


    }


    /**
     * The purchase screen receives the PIN under "pin_code" and the model as a Serializable extra,
     * so both keys must match what that screen reads.
     */
    private fun initiatePurchaseFlow(pin: String, rentOrPurchaseModel: RentOrPurchaseModel) {
        val navController = findNavController()
        val pinBundle = Bundle().apply {
            putString("pin_code", pin)
            putSerializable("EXTRA_RENT_OR_PURCHASE_MODEL", rentOrPurchaseModel)
        }
        navController.navigate(R.id._to_purchaseFragment, pinBundle)
    }


    /**
     * Only the first on-demand entry is played; an empty onDemand list launches nothing. An empty
     * Container is passed as the recording container and the strategy string is passed as the
     * asset type.
     */
    private fun launchPlayer(offlineLaunchStrategy: String, detailsState: DetailsState.DetailsPlayer) {
        detailsState.viewDetails.onDemand.firstOrNull()?.let { detailsContainer ->
            sharedViewModel.onActionChange(
                CoreViewModelAction.PerformPlayerPreChecksAndLaunch(
                    forContainer = detailsContainer,
                    recordingContainer = Container(),
                    assetType = offlineLaunchStrategy
                )
            )
        }
    }


    /**
     * Assigned in onCreateView; any access before that, or from a listener that fires with no
     * view, throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentDetailsBinding

    private fun observeData() {
        // Handle recording state change
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                detailsViewModel.recordings.collect { recordings ->
                }
            }
        }

        // Handle details state changes
        detailsViewModel.viewDetailsResult.observe(viewLifecycleOwner) { data ->
            getDataAndPopulateUi(data)
        }
        // The description is re-laid out whenever the long text changes, so the read-more check
        // runs again.
        detailsViewModel.longDescription.observe(viewLifecycleOwner) {
            populateReadMoreUi()
        }


        // episodes ui
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Empty lists are skipped, so the adapter keeps its previous episodes instead of
                // being cleared.
                detailsViewModel.episodesUIItems.collect {
                    if (it.isNotEmpty()) {
                        adapter.submitList(it)
                    }
                }
            }
        }
        // showtimes ui
        launchShowTimesTab(viewLifecycleOwner, Lifecycle.State.STARTED, detailsViewModel.allAiringsUiItems)

        // The on-demand tab is added once, found by its "onDemand" tag, while the list adapter is
        // replaced on every non-empty emission; an empty list leaves both unchanged.
        detailsViewModel.onDemands.observe(viewLifecycleOwner) { list ->
            if (list.isNotEmpty()) {
                if (!binding.tabLayout.hasTab("onDemand")) {
                    val tab = binding.tabLayout.newTab().also { newTab ->
                        newTab.text = strings.details_on_demand.get()
                        newTab.tag = "onDemand"
                    }
                    binding.tabLayout.addTab(tab)
                    // Lets a stored "onDemand" selection take effect once the tab finally exists.
                    updateSelectedTab(tab)
                }
                binding.onDemandRV.adapter = ValmetroListViewAdapter().apply {
                    submitList(list)
                }
            }
        }
    }



    /**
     * Saved-state results are only observed when there is a current back stack entry, but
     * navigation events are observed in either case.
     */
    private fun observeNavigation() {
        val navBackStackEntry =
            findNavController().currentBackStackEntry
        if (navBackStackEntry != null) {
            val savedStateHandle = navBackStackEntry.savedStateHandle
            // The PIN screen reports back through this back stack entry: a String result is the
            // PIN code, and the buy sheet's result carries the model with the PIN.
            savedStateHandle.getLiveData<Any>("KEY_PIN_ENTER_RENT_OR_PURCHASE_RESULT")
                .observe(viewLifecycleOwner) { result ->
                    if (result is String) {
                        // The model is read from the same handle under RentOrPurchaseModel.KEY; if
                        // it is missing, no purchase starts but the PIN result is still removed.
                        savedStateHandle.get<RentOrPurchaseModel>(RentOrPurchaseModel.KEY)?.let { model ->
                            handlePurchase(model, result)
                        }
                        // Removing the key means a later getLiveData for it, for example after the
                        // view is recreated, does not deliver the same PIN again and repeat the
                        // purchase.
                        savedStateHandle.remove<String>("KEY_PIN_ENTER_RENT_OR_PURCHASE_RESULT")
                    } else if (result is NavigationResult) {
                        // Non-PIN results are handed to NavigationResultHandler along with the
                        // saved state and this fragment.
                        NavigationResultHandler(savedStateHandle, this).invoke(result)
                    }
                }

            // An edit or a delete on the recording screen makes the view model fetch recordings
            // again; other result types are ignored.
            savedStateHandle.getLiveData<NavigationResult>("edit_recording_result").observe(viewLifecycleOwner) { result ->
                if (result is NavigationResult.NavigationEditRecordingResult || result is NavigationResult.NavigationRecordingDeletedResult) {
                    detailsViewModel.fetchRecordings()
                }
            }
        }

        detailsViewModel.navigationEvent.observe(
            viewLifecycleOwner,
            { navigationEvent ->
                handleNavigation(navigationEvent)

            }
        )
    }

    /**
     * The title is only ever made visible here; a later empty cast list leaves the title and the
     * last adapter as they were.
     */
    private fun populateCastAndCrewUi(detailsContainer: Container) {
        val castAndCrewList = detailsContainer.findPeople()
        if (castAndCrewList.isNotEmpty()) {
            val adapter = CastAndCrewAdapter(castAndCrewList)
            binding.castAndCrewRV.apply {
                layoutManager = LinearLayoutManager(requireContext()).apply {
                    orientation = LinearLayoutManager.HORIZONTAL
                }
                itemAnimator = DefaultItemAnimator()
                setHasFixedSize(true)
                this.adapter = adapter
            }
            binding.castAndCrewTitle.visibility = View.VISIBLE
        }
    }

    /**
     * An empty list hides the whole container and nothing here shows it again, so a later
     * non-empty result fills a hidden row.
     */
    private fun populateMoreLikeThis(moreLikeThisList: List<Container>) {
        val isEmpty = moreLikeThisList.isEmpty()
        if (!isEmpty) {
            binding.moreLikeThisTitle.text =
                strings.more_like_this.get() + getString(R.string.arrow_right)
            binding.moreLikeThisTitle.setOnClickListener {
                // The list travels through the shared view model instead of the bundle, which only
                // carries the feed title and the similar-items flag.
                sharedViewModel.containersList = moreLikeThisList
                findNavController().navigate(
                    R.id.action_to_viewAllFragment,
                    bundleOf(
                        "KEY_FEED_NAME" to strings.more_like_this.get(),
                        "KEY_SIMILAR_ITEMS" to true
                    )
                )
            }

            binding.moreLikeThisRV.apply {
                layoutManager = LinearLayoutManager(requireContext()).apply {
                    orientation = LinearLayoutManager.HORIZONTAL
                }
                itemAnimator = DefaultItemAnimator()
                setHasFixedSize(true)
                // Keeps up to 20 off-screen item views so scrolling back does not rebind them.
                setItemViewCacheSize(20)
                adapter = RowRVContainerAdapter(programs = moreLikeThisList)
            }

        } else {
            binding.moreLikeThisContainer.visibility = View.GONE
        }
    }

    /**
     * A description that has no layout yet gives a line count of 0, so nothing happens. Example:
     * with 3 max lines and text needing 5, the layout has 3 lines and getEllipsisCount(2) is above
     * 0, so read more is shown.
     */
    private fun populateReadMoreUi() {
        binding.apply {
            description?.text = detailsViewModel.longDescription.value
            val lineCount = description?.layout?.lineCount ?: 0
            if (lineCount > 0) {
                val ellipsisCount = description?.layout?.getEllipsisCount(lineCount - 1) ?: 0

                if (ellipsisCount > 0) {
                    Timber.d("Text is ellipsized, need to display \"read more\"")
                    //hide genresSubText
                    genresSubText?.visibility = View.INVISIBLE
                    readMore?.visibility = View.VISIBLE
                    readMore?.text = strings.details_read_more.get()
                    // The toggle keys on maxLines: 3 means collapsed, so it expands to
                    // Integer.MAX_VALUE without ellipsis; any other value collapses it back to 3
                    // lines ending in an ellipsis. Each call replaces the previous listener.
                    readMore?.setOnClickListener {
                        genresSubText?.visibility = View.VISIBLE
                        if (description?.maxLines == 3) {
                            description?.let {
                                it.ellipsize = null
                                it.maxLines = Integer.MAX_VALUE
                            }
                            readMore.text = strings.show_less.get()
                            readMore.setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                0,
                                R.drawable.ic_arrow_up_white_24dp,
                                0
                            )
                        } else {
                            description?.let {
                                it.ellipsize = TextUtils.TruncateAt.END
                                it.maxLines = 3
                            }
                            readMore.text = strings.details_read_more.get()
                            readMore.setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                0,
                                R.drawable.ic_arrow_down_white_24dp,
                                0
                            )
                        }
                    }
                }
            }
        }

    }

    // Add the recording button composable on the details screen
    private fun setupRecordingButton() {
        // DisposeOnViewTreeLifecycleDestroyed keeps the composition until the view lifecycle is
        // destroyed, so it survives detach and reattach but not onDestroyView.
        binding.actionBtnsContainer.recordingButton.apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                ValmetroTheme(darkTheme = true) {
                    DetailsRecordingButton(
                        fragment = this@DetailsFragment
                    )
                }
            }
        }
    }

    // Add the showtime composable on the details screen
    private fun setupShowtimeSectionView() {
        binding.showtimeSectionView.apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                // collectAsStateWithLifecycle only collects while the view lifecycle is at least
                // STARTED, so showtimes do not update in the background.
                val showtimeUiItems =
                    detailsViewModel.detailsShowtimeUiItems.collectAsStateWithLifecycle()

                ValmetroTheme(darkTheme = true) {
                    ShowtimeSectionContent(
                        showtimeUiItems,
                        this@DetailsFragment
                    )
                }
            }
        }

    }

    private fun showErrorDialog(title: String, description: String) {
        // The dialog uses the activity context and a single close button, and ErrorDialogDestroyer
        // is called when it is clicked.
        core.message(
            activityContext = requireActivity(),
            title = title,
            message = description,
            positiveButtonProperties = MessageDialogFragment.ButtonProperties(strings.close.get(), onClicked = ErrorDialogDestroyer)
        )
    }

    /**
     * Tablets get a modal dialog and other screens get a bottom sheet; both receive the same
     * season, list and callback, which is passed the chosen season number.
     */
    internal fun showSelectSeasonDialog(
        selectedSeason: Int,
        seasonWithEpisodesList: List<DetailsViewModel.SeasonWithEpisodes>,
        callbackAction: (Int) -> Unit
    ) {
        if (DeviceHelper.isTabletScreen(requireContext())) {
            SelectSeasonsModalDialog.newInstance(
                selectedSeason,
                seasonWithEpisodesList,
                callbackAction
            )
                .show(childFragmentManager, SelectSeasonsModalDialog.NAME)
        } else {
            SelectSeasonsBottomDialog.newInstance(
                selectedSeason,
                seasonWithEpisodesList,
                callbackAction
            )
                .show(childFragmentManager, SelectSeasonsBottomDialog.NAME)
        }
    }

    /**
     *   Selects the given tab if it is the stored selected tab and not yet selected,
     *   otherwise refreshes the view visibility for the current tab.
     */
    internal fun updateSelectedTab(newTab: TabLayout.Tab) {
        val selectedTabTag = binding.tabLayout.getTabAt(binding.tabLayout.selectedTabPosition)?.tag
        // Example: with "onDemand" stored and the "showTimes" tab currently selected, a new
        // on-demand tab is selected, and onTabSelected then refreshes visibility. Otherwise only
        // the visibility is refreshed.
        if (newTab.tag == detailsViewModel.selectedTabTag && newTab.tag != selectedTabTag) {
            newTab.select()
        } else {
            updateViewVisibilityBySelectedTag()
        }
    }


    private fun updateViewVisibilityBySelectedTag() {
        val selectedTabTag = binding.tabLayout.getTabAt(binding.tabLayout.selectedTabPosition)?.tag
        // At most one of the two sections is visible; a missing or unknown selected tag hides
        // both.
        binding.showtimeSectionView.isVisible = (selectedTabTag == "showTimes")
        binding.onDemandRV.isVisible = (selectedTabTag == "onDemand")
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Setting viewModel here is the first read of detailsViewModel, so it is created while the
        // arguments still hold the JSON; viewLifecycleOwner lets LiveData bindings in the layout
        // update.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_details, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = detailsViewModel
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Refreshes status on every resume, including a return from the player or the purchase
        // screen.
        detailsViewModel.updateStatus()
    }

    override fun onDestroyView() {
        // Detaching the adapter cancels its pending image loads.
        binding.castAndCrewRV.adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clearing is safe for the view model because it already exists; anything that reads
        // arguments later in this fragment's life gets empty values.
        arguments?.clear()

        binding.episodesRecyclerView.adapter = adapter
        binding.tabLayout.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Any tab other than on-demand, including a null tab, is stored as "showTimes".
                detailsViewModel.selectedTabTag = if (tab?.tag != "onDemand") "showTimes" else "onDemand"
                updateViewVisibilityBySelectedTag()
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        // The Compose sections are set up before the observers start, so their views exist when
        // visibility is first applied.
        setupRecordingButton()
        setupShowtimeSectionView()

        observeData()
        observeNavigation()

        // The local copy is captured once, so the collectors below stay tied to this view's
        // lifecycle.
        val viewLifecycleOwner = this.viewLifecycleOwner
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Every recording status change reloads the details, so the
                // scheduled or recording state on the page stays current.
                detailsViewModel.recordingStatusChangedEvent.collect { recordingState ->
                    detailsViewModel.updateStatus() // to update the scheduled/recording details page
                }
            }
        }

        // mark this section as visited
        detailsViewModel.markSectionVisited()

        // to handle the view model's events (season picker, recording dialogs, messages)
        viewLifecycleOwner.lifecycleScope.launch {
            // collectVmEvents is suspended in its own coroutine so it does not block the status
            // collector launched above.
            collectVmEvents(viewLifecycleOwner, Lifecycle.State.STARTED, detailsViewModel.vmEvents)
        }

        sharedViewModel.hideAppBar()
    }

    override fun showRecordingToast(key: String) {
        // The key is turned into display text by the shared view model before being shown as a
        // recording toast.
        val message = sharedViewModel.getString(key)
        sharedViewModel.showRecordingToast(SharedViewModel.RecordingToast(message))
    }

    companion object {
        private val NAME = DetailsFragment::class.simpleName.toString()

    }

}
