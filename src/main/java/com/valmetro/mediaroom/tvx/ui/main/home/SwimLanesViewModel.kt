/*
 * Handles clicks on home swim lanes: getAction picks a destination for each row type, and
 * handleViewAllAction opens the view-all screen. Before navigating to view-all, it posts the row
 * and its items on itemsToShareWithSharedViewModel for observers and then records analytics.
 */
package com.valmetro.mediaroom.tvx.ui.main.home

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.valvovio.R
import com.valmetro.mediaroom.tvx.AnalyticsUtils
import com.valmetro.mediaroom.tvx.BaseViewModel
import com.valmetro.mediaroom.tvx.profile.data.model.isKid
import com.valmetro.mediaroom.tvx.profile.data.repository.UserProfileRepository
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container

open class SwimLanesViewModel(
    internal val userProfileRepository: UserProfileRepository,
) : BaseViewModel() {
    // common actions on swimlanes
    internal fun handleViewAllAction(
        listOfItems: List<Container>,
        swimLane: Container,
    ) {
        shareItemsTViewModel(listOfItems, swimLane)
        val args =
            Bundle().apply {
                // The action URI is the first action's uri; it is stored as null when the row has
                // no actions.
                putString("KEY_FEED_NAME", swimLane.metadata.label)
                putString(
                    "KEY_ACTION_URI",
                    swimLane.actions.firstOrNull()?.uri,
                )
            }
        navigate(NavigationEvent.ToId(R.id.action_to_viewAllFragment, args))
        AnalyticsUtils.recordViewAllAnalytics(feedRow = swimLane)
    }

    private fun shareItemsTViewModel(
        listOfItems: List<Container>,
        swimLane: Container,
    ) {
        // postValue delivers on the main thread later, so observers may see the pair after
        // navigate has already been requested.
        itemsToShareWithSharedViewModel.postValue(swimLane to listOfItems)
    }

    val itemsToShareWithSharedViewModel = MutableLiveData<Pair<Container, List<Container>>>()
    /**
     * The returned lambda reads the row type and the account's kid flag only when invoked, so it
     * reflects the profile that is current at click time.
     */
    fun getAction(
        swimLane: Container,
        listOfItems: List<Container>,
    ): () -> Unit =
        {
            when {
                // Row types are checked before the action target, so an on-air or recordings row
                // never reaches the PAGE branch. Kid accounts go to view-all, and others go to the
                // guide tab.
                swimLane.containerType == "ROW_ON_AIR_NOW" -> {
                    if (userProfileRepository.getCurrentAccount().isKid()) { // Kids accounts are redirected to ViewAll
                        handleViewAllAction(listOfItems, swimLane)
                    } else {
                        navigate(NavigationEvent.ToId(R.id.bottom_nav_guide, null))
                    }
                }

                swimLane.containerType == "ROW_RECORDINGS" -> {
                    if (userProfileRepository.getCurrentAccount().isKid()) { // Kids accounts are redirected to ViewAll
                        handleViewAllAction(listOfItems, swimLane)
                    } else {
                        navigate(
                            NavigationEvent.ToId(R.id.bottom_nav_recordings, null),
                        )
                    }
                }

                // A row with no actions yields an empty target type and falls through to view-all.
                swimLane.actions.firstOrNull()?.targetType.orEmpty() == "PAGE" -> {
                    val args =
                        Bundle().apply {
                            putString("KEY_PAGE_NAME", swimLane.metadata.label)
                            putString("KEY_PAGE_URI", swimLane.actions.firstOrNull()?.uri.orEmpty())
                        }
                    navigate(NavigationEvent.ToId(R.id.action_to_categoriesViewFragment, args))
                    AnalyticsUtils.recordViewAllAnalytics(feedRow = swimLane)
                }

                else -> {
                    handleViewAllAction(listOfItems, swimLane)
                }
            }
        }
}
