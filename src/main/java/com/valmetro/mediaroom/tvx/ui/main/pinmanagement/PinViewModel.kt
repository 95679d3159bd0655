/*
 * PinViewModel builds the settings list for either the parental PIN or the purchase PIN, depending
 * on isParentalPin. Which rows appear depends on the userProfilesEnabled feature flag and on
 * whether that PIN is currently on for the user. loadList reads the current User from
 * forUser.user, builds the rows and posts a fresh adapter for observers. Tapping a row either
 * opens the PIN dialog through navigateToPinDialog with a Bundle or opens a recovery URL. The list
 * is not rebuilt by those taps; loadList must be called again to show new state.
 */
package com.valmetro.mediaroom.tvx.ui.main.pinmanagement

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.valvovio.R
import com.valmetro.mediaroom.tvx.AnalyticsUtils
import com.valmetro.mediaroom.tvx.BaseViewModel
import com.valmetro.mediaroom.tvx.BaseViewModel.NavigationEvent
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.User
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.UserUseCases
import com.valmetro.mediaroom.tvx.sdk.helper.FeatureEnabler
import com.valmetro.mediaroom.tvx.sdk.strings.StringsDelegate
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewAdapter
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem

class PinViewModel(
    val isParentalPin: Boolean,
    private val featureEnabler: FeatureEnabler,
    private val stringsDelegate: StringsDelegate
) : BaseViewModel() {
    /**
     * Taken from the sdk object once, at construction.
     */
    private val forUser: UserUseCases = sdk.forUser

    /**
     * Each loadList call replaces the whole adapter here rather than updating the old one.
     */
    val adapter = MutableLiveData<ValmetroListViewAdapter>()
    /**
     * Resolved once, on first access, from the same flag that picks the list.
     */
    val title: String by lazy { if(isParentalPin) stringsDelegate.getString("parental_pin") else stringsDelegate.getString("purchase_pin") }

    /**
     * Runs during construction, so forUser.user must already hold a User, or the cast in loadList
     * throws.
     */
    init {
        //Create view list according to feature flags
        loadList()
    }

    /**
     * With isEnabled false the list stops after the switch. With it true, the profile branch adds
     * change and forgot links, and the other branch adds rating rows, setup and a recovery link.
     */
    private fun getParentalPinList(isEnabled: Boolean): MutableList<ValmetroListViewItem> {
        val dataList = arrayListOf<ValmetroListViewItem>()

        // With profiles on, one admin/standard description replaces the ratings header, the lock
        // text and the rating-definition link.
        if(featureEnabler.userProfilesEnabled) {
            dataList.add(ValmetroListViewItem.LongDescriptionItem(stringsDelegate.getString("parental_control_rating_lock_admin_&_standard")))
        } else {
            dataList.add(
                ValmetroListViewItem.DescriptionItem(stringsDelegate.getString("movie_tshows_ratings"))
            )
            dataList.add(ValmetroListViewItem.LongDescriptionItem(stringsDelegate.getString("parental_control_rating_lock")))
            dataList.add(
                ValmetroListViewItem.AppNavigation2(
                    stringsDelegate.getString("rating_definition"),
                    action = {
                        navigate(NavigationEvent.ToId(R.id.action_to_rating_definitions_fragment, null))
                        AnalyticsUtils.navigateToRatingDefinitionAnalytics()
                    }
                )
            )
        }

        // Turning the switch on opens the dialog in SET_PIN mode and turning it off opens
        // DISABLE_PIN; the switch itself changes no stored state.
        dataList.add(
            ValmetroListViewItem.SwitchItem(
                title = stringsDelegate.getString("parental_pin"),
                enabled = isEnabled
            ) { switchValue ->
                navigateToPinDialog(
                    isParentalPin,
                    pinFlow = if (switchValue) PinFlow.SET_PIN else PinFlow.DISABLE_PIN
                )
            }
        )

        if (isEnabled) {
            dataList.add(ValmetroListViewItem.Divider)

            if(featureEnabler.userProfilesEnabled) {
                dataList.add(
                    ValmetroListViewItem.AppNavigation(
                        title = stringsDelegate.getString("change_pin_stb"),
                        titleColor = R.color.valmetro_green_60bf02,
                        action = {
                            navigateToPinDialog(isParentalPin, pinFlow = PinFlow.RESET_PIN)
                        })
                )

                // Only the URL is used here; the visible title is the generic forgot_pin string.
                val (_, linkUrl) = PinHelper.getRecoverPinTextWithUrl(isParentalPin, stringsDelegate)
                dataList.add(
                    ValmetroListViewItem.WebLink(
                        title = stringsDelegate.getString("forgot_pin"),
                        titleColor = R.color.valmetro_green_60bf02,
                        action = {
                            navigate(NavigationEvent.ToUrl(linkUrl))
                        })
                )
            } else {

                // The level is stored as a string; toInt throws if it is not a plain integer.
                val level = (forUser.user.value as User).profile.profileData.userPcLevelVod.toInt()

                // A rating row is shown locked when its rating value is at or above the user's
                // level. For example, with level 35, every rating whose value is 35 or more is
                // locked and every lower one is open. Tapping a row opens the dialog with that
                // rating and the default SET_RATING flow.
                listOf(
                    ParentalRating.Unrated(),
                    ParentalRating.AdultXXX(),
                    ParentalRating.RestrictedAdult60(),
                    ParentalRating.IntendedForOlderAudience50(),
                    ParentalRating.NotRecommendedForAYoungerAudience35(),
                    ParentalRating.NotSuitableForYoungChildren20(),
                    ParentalRating.AllAges(),
                    ParentalRating.Children(),
                    ParentalRating.Exempt()
                ).forEach { rating ->
                    dataList.add(
                        ValmetroListViewItem.ParentalRatingItem(
                            parentalRating = rating,
                            isLocked = rating.rating >= level,
                            action = {
                                navigateToPinDialog(isParentalPin, rating)
                            },
                            isEnabled,
                        )
                    )
                }
                dataList.add(ValmetroListViewItem.Divider)

                dataList.add(
                    ValmetroListViewItem.AppNavigation(
                        title = stringsDelegate.getString("parental_pin_setup"),
                        action = {
                            navigateToPinDialog(isParentalPin, pinFlow = PinFlow.RESET_PIN)
                        })
                )

                // Unlike the profile branch, the link title here comes from PinHelper together
                // with the URL.
                val (linkText, linkUrl) = PinHelper.getRecoverPinTextWithUrl(isParentalPin, stringsDelegate)
                dataList.add(
                    ValmetroListViewItem.WebLink(
                        title = linkText,
                        action = {
                            navigate(NavigationEvent.ToUrl(linkUrl))
                        })
                )
            }
        }

        return dataList
    }
    /**
     * Follows the same shape as the profile branch of the parental list: description, switch, then
     * change and forgot links only while the PIN is on.
     */
    private fun getPurchasePinList(isEnabled: Boolean): MutableList<ValmetroListViewItem> {
        val dataList = arrayListOf<ValmetroListViewItem>()

        dataList.add(ValmetroListViewItem.LongDescriptionItem(stringsDelegate.getString("purchase_control_rating_lock")))
        dataList.add(
            ValmetroListViewItem.SwitchItem(
                title = stringsDelegate.getString("purchase_pin"),
                enabled = isEnabled
            ) { switchValue ->
                navigateToPinDialog(
                    isParentalPin,
                    pinFlow = if (switchValue) PinFlow.SET_PIN else PinFlow.DISABLE_PIN
                )
            }
        )

        if (isEnabled) {
            dataList.add(ValmetroListViewItem.Divider)
            dataList.add(ValmetroListViewItem.AppNavigation(
                title= stringsDelegate.getString("change_pin_stb"),
                titleColor = R.color.valmetro_green_60bf02,
                action = {
                    navigateToPinDialog(isParentalPin, pinFlow = PinFlow.RESET_PIN)
            }))

            // The text from PinHelper is discarded; forgot_pin is shown instead.
            val (_, linkUrl) = PinHelper.getRecoverPinTextWithUrl(isParentalPin, stringsDelegate)
            dataList.add(ValmetroListViewItem.WebLink(
                stringsDelegate.getString("forgot_pin"),
                titleColor = R.color.valmetro_green_60bf02,
                action = {
                navigate(NavigationEvent.ToUrl(linkUrl))
            }))
        }

        return dataList
    }

         /**
          * Rating rows pass only a rating and keep SET_RATING. Switch and change rows pass only a
          * flow and keep the Exempt rating.
          */
         private fun navigateToPinDialog(
            parentalPin: Boolean,
            parentalRating: ParentalRating = ParentalRating.Exempt(),
            pinFlow: PinFlow = PinFlow.SET_RATING
        ) {

        val bundle = Bundle()
        bundle.putSerializable(
          "pinAction", when (pinFlow) {
                PinFlow.SET_PIN -> PinManagementActions.SET_PIN
                PinFlow.ENTER_PIN -> PinManagementActions.ENTER_PIN
                PinFlow.DISABLE_PIN -> PinManagementActions.DISABLE_PIN
                PinFlow.RESET_PIN -> PinManagementActions.RESET_PIN
                PinFlow.SET_RATING -> PinManagementActions.SET_RATING
          }
        )
        // The keys are plain strings, so renaming one here must be matched wherever this bundle is
        // read.
        bundle.putBoolean("isParental", parentalPin)
        bundle.putSerializable("parentalRating", parentalRating)

        navigate(NavigationEvent.ToId(R.id.action_to_enter_pin, bundle))

        // Logged after navigate is requested, with the same flow, pin type and rating that went
        // into the bundle.
        AnalyticsUtils.navigateToPinDialogAnalytics(pinFlow,parentalPin,parentalRating)
    }

    // Rebuilds the list for the current pin type and posts a new adapter
    fun loadList() {
        // A new adapter on every call, so observers must rebind rather than expect the old
        // instance to change.
        val adapter1 = ValmetroListViewAdapter()

        val dataList: List<ValmetroListViewItem> = if(isParentalPin) {
            // The cast throws if the user value is null or not a User; the enabled flag comes from
            // the user's current state.
            getParentalPinList((forUser.user.value as User).isParentalPinEnabled())
        } else {
            getPurchasePinList((forUser.user.value as User).isPurchasePinEnabled())
        }

        adapter1.submitList(dataList)

        // postValue lets loadList run off the main thread. If several posts happen before
        // observers run, only the last adapter is delivered.
        adapter.postValue(adapter1)
    }
}
