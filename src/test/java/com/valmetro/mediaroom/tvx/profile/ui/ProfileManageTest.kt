/*
 * Shared helpers and seven Robolectric test classes drive profile management through
 * MainActivity's UI: moreTab signs in and opens the More tab, and the NavHostFragment extensions
 * move through settings, the profile list and the edit, create and parental screens by waiting on
 * the nav host's primaryNavigationFragment. Compose screens are driven through their semantics
 * nodes, with text fields set through their SetText action and buttons through
 * tappable(...).tap(). Each helper returns or awaits the screen it ends on, so calls chain. A
 * profile switch builds a fresh MainActivity and returns that activity's nav host, which later
 * calls must use.
 */
package com.valmetro.mediaroom.tvx.profile.ui

import android.app.Dialog
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.valmetro.mediaroom.tvx.core.epg.guide
import com.valmetro.mediaroom.tvx.core.playback.PlaybackActivity
import com.valmetro.mediaroom.tvx.core.playback.PlaybackFragment
import com.valmetro.mediaroom.tvx.databinding.FragmentHomeMainBinding
import com.valmetro.mediaroom.tvx.databinding.FragmentSearchBinding
import com.valmetro.mediaroom.tvx.profile.data.model.Account
import com.valmetro.mediaroom.tvx.profile.data.model.AccountType
import com.valmetro.mediaroom.tvx.profile.data.repository.UserProfileRepository
import com.valmetro.mediaroom.tvx.profile.ui.avatars.SelectAvatarFragment
import com.valmetro.mediaroom.tvx.profile.ui.create.ProfileCreateFragment
import com.valmetro.mediaroom.tvx.profile.ui.display.ProfileDisplayFragment
import com.valmetro.mediaroom.tvx.profile.ui.edit.ProfileEditFragment
import com.valmetro.mediaroom.tvx.profile.ui.edit.ProfileParentalControlsFragment
import com.valmetro.mediaroom.tvx.profile.ui.model.ProfileUiItems
import com.valmetro.mediaroom.tvx.sdk.data.entity.DeviceInfo
import com.valmetro.mediaroom.tvx.sdk.data.entity.ParentalRating
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.ui.main.MainActivity
import com.valmetro.mediaroom.tvx.ui.main.SplashActivity
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem
import com.valmetro.mediaroom.tvx.ui.main.details.DetailsFragment
import com.valmetro.mediaroom.tvx.ui.main.details.openFromHome
import com.valmetro.mediaroom.tvx.ui.main.home.HomeFragment
import com.valmetro.mediaroom.tvx.ui.main.home.HomeMainFragment
import com.valmetro.mediaroom.tvx.ui.main.home.model.HomeSwimLaneRowItem
import com.valmetro.mediaroom.tvx.ui.main.search.SearchFragment
import com.valmetro.mediaroom.tvx.ui.main.settings.SettingsFragment
import com.valmetro.mediaroom.tvx.ui.main.settings.nodes
import com.valmetro.mediaroom.tvx.ui.main.settings.rows
import com.valmetro.mediaroom.tvx.ui.main.settings.tap
import com.valmetro.mediaroom.tvx.ui.main.settings.tappable
import com.valmetro.mediaroom.tvx.ui.main.settings.texts
import com.valmetro.mediaroom.tvx.ui.main.settings.views
import com.valvovio.R
import com.valvovio.start.StandIn
import java.time.Duration
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

// Profiles managed from the more tab of a signed-in main account, against the stand-in's family
// (one class a job, each started afresh).

/** The splash, a sign-in with the stand-in's user, then the main screen on the more tab. */
internal fun moreTab(): NavHostFragment {
    // The splash runs first, and MainActivity is built from the intent it starts next.
    val next = StandIn.awaitNextActivity(Robolectric.buildActivity(SplashActivity::class.java).setup().get())
    @OptIn(DelicateCoroutinesApi::class)
    val login = GlobalScope.launch(Dispatchers.IO) { sdk.forUser.login("viewer", "secret", DeviceInfo("test-device", "ANDROID")) }
    // The login must finish before MainActivity starts, so the main screen opens signed in.
    StandIn.waitFor(30) { login.isCompleted }
    val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
    // The More tab is selected before the nav host is returned, so callers start on
    // SettingsFragment.
    main.binding.bottomNavigationView.selectedItemId = R.id.bottom_nav_more
    return main.supportFragmentManager.findFragmentById(R.id.bottomNavHomeHost) as NavHostFragment
}

internal inline fun <reified T : Fragment> NavHostFragment.awaitScreen(): T {
    // T is reified so the is check works at run time; the wait fails if another screen stays
    // primary, and the cast then returns the awaited screen.
    StandIn.waitFor(30) { childFragmentManager.primaryNavigationFragment is T }
    return childFragmentManager.primaryNavigationFragment as T
}

/** The profiles to manage (settings' edit profiles, back on the more tab), once loaded. */
internal fun NavHostFragment.manageProfiles(): List<Account> {
    // This pops back to the More destination but keeps it (inclusive false), so launchEditProfiles
    // always starts from settings, whichever screen was showing.
    navController.popBackStack(R.id.bottom_nav_more, false)
    awaitScreen<SettingsFragment>().viewModel.launchEditProfiles()
    val viewModel = awaitScreen<ProfileDisplayFragment>().profilesViewModel
    StandIn.waitFor(30) { !viewModel.uiState.value.loading }
    // Only SelectableProfile items carry accounts; every other kind of item in the list is
    // dropped.
    return viewModel.uiState.value.profiles.filterIsInstance<ProfileUiItems.SelectableProfile>().map { it.account }
}

/** A profile of the list opened for editing, as its tap does. */
internal fun NavHostFragment.edit(account: Account): ProfileEditFragment {
    // The edit screen is opened directly with the account as its argument, without tapping the
    // list, and the helper returns once that screen is primary.
    navController.navigate(R.id.action_profileDisplayFragment_to_editProfileFragment, bundleOf("user_profile_account" to account))
    return awaitScreen()
}

/** A profile tapped in the More tab's carousel: the main screen starts over with it, on the given tab; that screen's nav host. */
internal fun NavHostFragment.switchTo(name: String, tab: Int): NavHostFragment {
    (requireActivity() as MainActivity).binding.bottomNavigationView.selectedItemId = R.id.bottom_nav_more
    // Selecting the More tab and popping back to it puts the profile carousel on screen from any
    // starting screen.
    navController.popBackStack(R.id.bottom_nav_more, false)
    val more = awaitScreen<SettingsFragment>()
    // The carousel fills in later, so the test waits until some row has a tappable with the name.
    StandIn.waitFor(30) { more.rows().any { it.tappable(name) != null } }
    // firstNotNullOf takes the first row that has such a tappable and taps it.
    more.rows().firstNotNullOf { it.tappable(name) }.tap()
    // The tap starts a new MainActivity, which is built from that intent; the returned host
    // belongs to the new activity, and the old host is not used after this.
    val main = Robolectric.buildActivity(MainActivity::class.java, StandIn.awaitNextActivity(requireActivity())).setup().get()
    // The tab is selected on the new activity before its nav host is returned.
    main.binding.bottomNavigationView.selectedItemId = tab
    return main.supportFragmentManager.findFragmentById(R.id.bottomNavHomeHost) as NavHostFragment
}

/** A profile added from More's carousel: its add tile tapped, the name typed, Create tapped; back on More, the carousel shows it. */
internal fun NavHostFragment.addProfile(name: String) {
    val more = awaitScreen<SettingsFragment>()
    StandIn.waitFor(30) { more.rows().any { it.tappable("Add profile") != null } }
    more.rows().firstNotNullOf { it.tappable("Add profile") }.tap()
    val create = awaitScreen<ProfileCreateFragment>()
    // The form counts as ready once some node offers SetText, which is the name field.
    StandIn.waitFor(10) { create.requireView().nodes().any { SemanticsActions.SetText in it.config } }
    // The whole name is set at once through the field's SetText action.
    create.requireView().nodes().first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString(name))
    StandIn.waitFor(5) { true }
    create.requireView().tappable("Create")!!.tap()
    val back = awaitScreen<SettingsFragment>()
    // Creation counts as done once the carousel on the More screen shows the new name.
    StandIn.waitFor(30) { back.rows().any { it.tappable(name) != null } }
}

/** Types a PIN into the PIN dialog showing, a key at a time as a user types; that dialog. */
internal fun typePin(pin: String): Dialog {
    // The lookup gives null until the latest dialog is showing and has a node with SetText, so it
    // works as a wait condition and is run again for each key.
    val field = { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.nodes()?.firstOrNull { SemanticsActions.SetText in it.config } }
    StandIn.waitFor(30) { field() != null }
    val dialog = ShadowDialog.getLatestDialog()
    // Each step sets the whole prefix typed so far: for 2580 the field gets 2, 25, 258 and then
    // 2580, as key-by-key typing would produce.
    for (typed in pin.indices.map { pin.substring(0, it + 1) }) {
        field()!!.config[SemanticsActions.SetText].action!!(AnnotatedString(typed))
        StandIn.waitFor(5) { true }
    }
    // The dialog is taken before typing and returned as it is; it may already be closed once the
    // last key is in.
    return dialog
}

/**
 * From More's manage profiles, the named profile's parental level set as its edit screen asks: the parental PIN set first
 * (typed twice) while it is off, the rating tapped, the PIN typed, then Save.
 */
internal fun NavHostFragment.setParentalLevel(name: String, rating: ParentalRating, pin: String) {
    (requireActivity() as MainActivity).binding.bottomNavigationView.selectedItemId = R.id.bottom_nav_more
    navController.popBackStack(R.id.bottom_nav_more, false)
    awaitScreen<SettingsFragment>().viewModel.launchEditProfiles() // the main account picks from the list, another profile edits itself
    // Either screen may come, so the wait accepts both.
    StandIn.waitFor(30) { childFragmentManager.primaryNavigationFragment.let { it is ProfileDisplayFragment || it is ProfileEditFragment } }
    (childFragmentManager.primaryNavigationFragment as? ProfileDisplayFragment)?.requireView()?.let { list ->
        StandIn.waitFor(10) { list.tappable(name) != null }
        // On the list, the named profile is tapped to open its edit screen.
        list.tappable(name)!!.tap()
    }
    val edit = awaitScreen<ProfileEditFragment>()
    StandIn.waitFor(10) { edit.requireView().tappable("Pin parental control") != null }
    edit.requireView().tappable("Pin parental control")!!.tap()
    // With the parental PIN off on the cached user, the edit screen asks to set it: one entry and
    // one confirmation, hence two dialogs. With the PIN already on, this step is skipped.
    if (!sdk.cache.user.value.isParentalPinEnabled()) repeat(2) { typePin(pin) }
    val controls = awaitScreen<ProfileParentalControlsFragment>()
    StandIn.waitFor(10) { controls.requireView().tappable(rating.groupingTitle) != null }
    // The rating is chosen by its groupingTitle text on the controls screen.
    controls.requireView().tappable(rating.groupingTitle)!!.tap()
    // The rating change asks for the PIN once more.
    typePin(pin)
    // The controls screen returns to edit before Save is tapped.
    awaitScreen<ProfileEditFragment>()
    StandIn.waitFor(10) { edit.requireView().tappable("Save") != null }
    edit.requireView().tappable("Save")!!.tap()
    // Leaving the edit screen shows that the save went through.
    StandIn.waitFor(30) { childFragmentManager.primaryNavigationFragment !is ProfileEditFragment }
}

/** A profile created with an avatar, shown in the More tab's carousel on return. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class ProfileManageTest {
    /**
     * Each test instance starts the server as a field, and its received log checks the requests.
     */
    private val server = StandIn.start()

    @Test
    fun aProfileCreatedWithAnAvatarJoinsTheListAndAnEmptyNameIsRefused() {
        val host = moreTab()
        val settings = host.awaitScreen<SettingsFragment>().viewModel.settingsList
        StandIn.waitFor(30) { settings.value.orEmpty().any { it is ValmetroListViewItem.SettingsUserProfilesItem } }
        // The add action is called on the settings item directly rather than by a tap on the
        // carousel.
        settings.value!!.filterIsInstance<ValmetroListViewItem.SettingsUserProfilesItem>().single().onAddAccountClick()
        val create = host.awaitScreen<ProfileCreateFragment>()
        val form = create.profileCreateViewModel

        // With no name set, creating must only show the please_enter_profile_name toast and send
        // no POST to /avs/user/subaccounts.
        form.createUserProfile()
        StandIn.waitFor(10) { ShadowToast.getTextOfLatestToast() == form.getString("please_enter_profile_name") }
        assertTrue(server.received.none { it.startsWith("POST /avs/user/subaccounts") })

        create.onAvatarChangeRequested()
        val avatars = host.awaitScreen<SelectAvatarFragment>()
        StandIn.waitFor(30) { avatars.profileAvatarSelectionViewModel.uiState.value.avatarsList.isNotEmpty() }
        // The avatar is picked by id; single fails if av-fox is missing or appears twice.
        val fox = avatars.profileAvatarSelectionViewModel.uiState.value.avatarsList.single { it.id == "av-fox" }
        avatars.onAvatarSelected(fox)
        // The test waits both for the return to the create screen and for the form to hold the
        // chosen avatar, so the name is set on a form that already has the avatar.
        StandIn.waitFor(10) { host.childFragmentManager.primaryNavigationFragment is ProfileCreateFragment && form.uiState.value.account.avatar == fox }
        form.setProfileName("Sam")
        form.createUserProfile()

        val more = host.awaitScreen<SettingsFragment>()
        // The carousel is searched through the texts of every row's semantics nodes for the new
        // name.
        StandIn.waitFor(30) { more.rows().flatMap { it.nodes() }.any { "Sam" in it.texts() } } // the More tab's profile carousel
        // The avatar is checked on the reloaded manage list, not on the form.
        assertEquals(fox, host.manageProfiles().single { it.profileName == "Sam" }.avatar)
    }
}

/** A profile renamed from the manage list (the list shows the new name on return), then deleted. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class ProfileEditTest {
    private val server = StandIn.start()

    @Test
    fun aProfileRenamedThenDeleted() {
        val host = moreTab()
        // This call is made only to reach the profile list; the accounts it returns are not used.
        host.manageProfiles()
        val list = host.awaitScreen<ProfileDisplayFragment>()
        StandIn.waitFor(10) { list.requireView().tappable("Kid") != null }
        list.requireView().tappable("Kid")!!.tap()
        var edit = host.awaitScreen<ProfileEditFragment>()
        StandIn.waitFor(10) { edit.requireView().nodes().any { SemanticsActions.SetText in it.config } }
        // The name field is set through SetText to replace Kid with Mika.
        edit.requireView().nodes().first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString("Mika"))
        edit.requireView().tappable("Save")!!.tap()
        // The identity check (===) requires the same list fragment instance to be back on top.
        StandIn.waitFor(30) { host.childFragmentManager.primaryNavigationFragment === list }
        StandIn.waitFor(30) { list.requireView().nodes().any { "Mika" in it.texts() } }
        // The old name must be gone from the list, not shown beside the new one.
        assertTrue(list.requireView().nodes().none { "Kid" in it.texts() })
        // Mika's account is taken from the list's state because its id is needed for the delete
        // check.
        val mika = list.profilesViewModel.uiState.value.profiles.filterIsInstance<ProfileUiItems.SelectableProfile>().single { it.account.profileName == "Mika" }.account

        edit = host.edit(mika)
        // The delete is called on the view model directly, with no confirmation step in the UI.
        edit.profileEditViewModel.deleteAccount()
        StandIn.waitFor(30) { host.childFragmentManager.primaryNavigationFragment !is ProfileEditFragment }
        // The request path carries the account id, so it must match Mika's id exactly.
        assertTrue(server.received.contains("DELETE /avs/user/profile/${mika.id}"))
        // The repository's observable must also drop the deleted id.
        assertTrue(GlobalContext.get().get<UserProfileRepository>().getAccountsObservable().value.none { it.id == mika.id })
    }
}

/** The main account's parental level set behind the parental PIN (set first, as the edit screen asks), saved under its own name. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class ProfileParentalLevelTest {
    @Test
    fun theParentalLevelIsSetWithThePin() {
        val host = moreTab()
        // The single Master account is edited; single fails if the family has none or more than
        // one.
        val edit = host.edit(host.manageProfiles().single { it.type is AccountType.Master }).profileEditViewModel
        edit.accessParentalControls()
        // With the PIN off, asking for parental controls must first raise the PIN dialog.
        assertTrue(edit.uiState.value.showPinDialog)
        edit.enableUserProfileParentalPin("1234") // as the edit screen's PIN dialog does
        val controls = host.awaitScreen<ProfileParentalControlsFragment>()
        // Level 35 is set on the controls' view model, then confirmed with the same PIN.
        controls.profilePCViewModel.setCurrentPcLevel(35)
        controls.onParentalRatingSelected(35, "1234") // as its PIN dialog does
        host.awaitScreen<ProfileEditFragment>()
        // The edit screen must be primary again before the profile is saved.
        edit.updateUserProfile()
        StandIn.waitFor(30) { host.childFragmentManager.primaryNavigationFragment !is ProfileEditFragment }
        // The saved level is read back from a fresh manage list, where userPcLevelVod must be 35.
        assertEquals(35, host.manageProfiles().single { it.type is AccountType.Master }.userPcLevelVod)
    }
}

/** The edit screen's parental PIN refuses a confirmation that differs from the PIN and takes the one that matches. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class ProfilePinConfirmationTest {
    @Test
    fun aConfirmationThatDiffersIsRefused() {
        val host = moreTab()
        val edit = host.edit(host.manageProfiles().single { it.type is AccountType.Master })
        StandIn.waitFor(10) { edit.requireView().tappable("Pin parental control") != null }
        // With the PIN off, this tap opens the dialog that sets it.
        edit.requireView().tappable("Pin parental control")!!.tap()
        StandIn.waitFor(10) { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        // Unlike typePin, this sets the whole PIN at once into the first text field of the same
        // dialog, for both entry and confirmation.
        fun type(pin: String) {
            dialog.window!!.decorView.nodes().first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString(pin))
            StandIn.waitFor(5) { true }
        }

        type("2580")
        // 0852 differs from the 2580 entered before it, so the confirmation must be refused.
        type("0852")
        // The refusal shows as any text in the dialog ending with Pin error message.
        StandIn.waitFor(10) { dialog.window!!.decorView.nodes().flatMap { it.texts() }.any { it.endsWith("Pin error message") } }
        StandIn.waitFor(5) { true }
        assertTrue(dialog.isShowing)
        // After the refusal the dialog stays open and the cached user still has no parental PIN.
        assertFalse(sdk.cache.user.value.isParentalPinEnabled())
        // A matching confirmation turns the PIN on for the cached user.
        type("2580")
        StandIn.waitFor(30) { sdk.cache.user.value.isParentalPinEnabled() }
    }
}

/** The Kid profile's home shows its own menu page, with the titles within its level, and its guide the kids channels. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class KidProfileTest {
    @Test
    fun theKidsHomeShowsItsPageAndItsGuideTheKidsChannels() {
        // Switching to Kid starts a new MainActivity on the home tab and returns its nav host.
        val kid = moreTab().switchTo("Kid", R.id.nav_home)
        val homeMain = kid.awaitScreen<HomeMainFragment>()
        // HomeFragment is looked up only once its view exists and its items are loaded.
        StandIn.waitFor(30) { homeMain.childFragmentManager.fragments.any { it is HomeFragment && it.view != null } }
        val home = homeMain.childFragmentManager.fragments.first { it is HomeFragment } as HomeFragment
        StandIn.waitFor(30) { home.viewModel.homeUiItems.value.isNotEmpty() }
        // The Kid home has only one tab in its tab layout.
        assertEquals(1, DataBindingUtil.getBinding<FragmentHomeMainBinding>(homeMain.requireView())!!.tabLayout.tabCount)
        val rows = home.viewModel.homeUiItems.value.map { it as HomeSwimLaneRowItem }
        // Exactly one row is expected, Family films, holding only Harbour Lights.
        assertEquals(listOf("Family films" to listOf("Harbour Lights")), rows.map { row -> row.title to row.contentItems.map { it.metadata.title } })

        (kid.requireActivity() as MainActivity).binding.bottomNavigationView.selectedItemId = R.id.bottom_nav_guide
        // After the guide tab is selected, its current channels must be exactly Metro Kids.
        assertEquals(listOf("Metro Kids"), guide(kid).epgViewModel.channelsAndCategories.currentChannels.map { it.findChannelName() })
    }
}

/**
 * With the parental PIN on, a Standard profile's level lowered keeps the titles rated above it out of its search and home rows
 * (the stand-in honours the filter_pcLevel the app sends); raised again, the search finds them (home reloads its rows once a minute).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class ProfileLevelFilterTest {
    @Test
    fun aLowerLevelKeepsTitlesRatedAboveItOutAndARaisedOneBringsThemBack() {
        val host = moreTab()
        // Alex is added and given level 35 through the UI, with PIN 2580, before the switch to
        // Alex.
        host.addProfile("Alex")
        host.setParentalLevel("Alex", ParentalRating.NotRecommendedForYoungerAudience35, "2580")
        val alex = host.switchTo("Alex", R.id.bottom_nav_search)
        val main = alex.requireActivity() as MainActivity
        /** The search for the actor of both films finds the number of them given. */
        fun finds(found: Int) {
            main.binding.bottomNavigationView.selectedItemId = R.id.bottom_nav_search
            val search = alex.awaitScreen<SearchFragment>()
            StandIn.waitFor(30) { search.view != null }
            val screen = DataBindingUtil.getBinding<FragmentSearchBinding>(search.requireView())!!
            screen.searchView.setQuery("Ben Moor", true)
            // The count is read from the end of the movies title, so finds(1) waits for text
            // ending in a space and 1.
            StandIn.waitFor(10) { screen.moviesTitle.visibility == View.VISIBLE && screen.moviesTitle.text.endsWith(" $found") }
        }

        // At level 35 the search finds only one of the two films.
        finds(1)
        main.binding.bottomNavigationView.selectedItemId = R.id.nav_home
        val homeMain = alex.awaitScreen<HomeMainFragment>()
        val home = { homeMain.childFragmentManager.fragments.firstOrNull { it is HomeFragment } as HomeFragment? }
        StandIn.waitFor(30) { home()?.viewModel?.homeUiItems?.value.orEmpty().isNotEmpty() }
        // Alex's first home row holds only Harbour Lights.
        assertEquals(listOf("Harbour Lights"), (home()!!.viewModel.homeUiItems.value[0] as HomeSwimLaneRowItem).contentItems.map { it.metadata.title })
        // This runs on Alex's host from the new activity; if the cached user already has the PIN
        // on, the PIN setup dialogs are skipped and the PIN is typed only for the rating.
        alex.setParentalLevel("Alex", ParentalRating.AllowAll, "2580")
        // With AllowAll the same search finds both films.
        finds(2)
    }
}

/** A favourite and a resume point made on the main account stay its own: the profile added beside it has neither (the stand-in keeps them per profile). */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class ProfileListsTest {
    @Test
    fun aFavouriteAndAResumePointStayWithTheirProfile() {
        val host = moreTab()
        host.addProfile("Alex")
        // The details screen opens from the first home item of the given host, after the home tab
        // is selected.
        fun longRoad(navHost: NavHostFragment): DetailsFragment {
            (navHost.requireActivity() as MainActivity).binding.bottomNavigationView.selectedItemId = R.id.nav_home
            return openFromHome(position = 0, navHost = navHost)
        }
        // Only TextViews that are shown and hold exactly the given text count.
        fun DetailsFragment.shows(text: String) = requireView().views().any { it is TextView && it.isShown && it.text.toString() == text }
        fun DetailsFragment.play(): ActivityController<PlaybackActivity> {
            val play = binding.actionBtnsContainer.mainGreenActionBtnContainer
            // The play button is clicked only once its label reads Play.
            StandIn.waitFor(30) { play.actionBtn1.text.toString() == "Play" }
            play.root.performClick()
            // The player activity is built from the intent the details screen starts.
            val player = Robolectric.buildActivity(PlaybackActivity::class.java, StandIn.awaitNextActivity(requireActivity())).setup()
            val wrapper = (player.get().supportFragmentManager.fragments.single() as PlaybackFragment).playerWrapper
            for (i in 0 until 400) { // the player's clock runs with the main looper's
                // The loop ends once playback passes 1000 ms or after 400 rounds; each round moves
                // the main looper's clock by 50 ms, so at most 20 s of player time pass.
                if (wrapper.isPlaying && wrapper.currentPosition > 1000) break
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                Thread.sleep(10)
            }
            return player
        }

        var details = longRoad(host)
        StandIn.waitFor(30) { details.shows("Favourite") }
        details.requireView().views().first { it is TextView && it.text.toString() == "Favourite" }.let { label ->
            generateSequence(label) { it.parent as? View }.first { it.isClickable }.performClick()
        }
        // The label turning to Remove shows that the favourite was stored.
        StandIn.waitFor(30) { details.shows("Remove") }
        val first = details.play()
        val controls = first.get().findViewById<View>(com.valmetro.mediaroom.tvx.core.playback.R.id.playbackControls)!!
        // A down then an up touch at (1, 1) on the controls comes before the control buttons are
        // clicked.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) controls.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1f, 1f, 0))
        first.get().findViewById<View>(com.valmetro.mediaroom.tvx.core.playback.R.id.playPause)!!.performClick()
        // The forward button is clicked twice before the player is closed.
        repeat(2) { first.get().findViewById<View>(com.valmetro.mediaroom.tvx.core.playback.R.id.forwardButton)!!.performClick() }
        first.get().findViewById<View>(com.valmetro.mediaroom.tvx.core.playback.R.id.closeButton)!!.performClick()
        // The player activity is taken through pause, stop and destroy, and the test then waits
        // for the POST of the V200 bookmark.
        first.pause().stop().destroy()
        StandIn.waitFor(30) { StandIn.start().received.contains("POST /avs/content/userdata/bookmark/VOD/V200") }

        // The details screen is reopened on Alex's new host, not on the old main account's host.
        details = longRoad(host.switchTo("Alex", R.id.nav_home))
        StandIn.waitFor(30) { details.shows("Favourite") }
        // Alex sees Favourite and not Remove, so the main account's favourite is not shared.
        assertFalse(details.shows("Remove"))
        // Alex's playback, after the same warm-up loop, must stand below 20,000 ms, so it does not
        // start from the main account's resume point.
        assertTrue((details.play().get().supportFragmentManager.fragments.single() as PlaybackFragment).playerWrapper.currentPosition < 20_000)
    }
}
