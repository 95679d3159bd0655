package com.valmetro.mediaroom.tvx.sdk.domain.usecase

import com.valmetro.mediaroom.tvx.sdk.data.entity.Brand
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.Profile
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import timber.log.Timber

/**
 * Returns false only when the profile response signals an invalid session cookie. Any other
 * profile failure still refreshes the rest, with a null profile and the current region id.
 */
internal suspend fun CoroutineScope.updateCurrentUserDetails(currentUser: User, impl: UserUseCasesImpl): Boolean {
    Timber.d("Updating details for current user")

    // fetch the profile to validate the session cookie
    val cookie = currentUser.tokens.sessionCookie(true)
    val result = impl.getProfile(true, cookie)
    val isSuccess = result.response.resultCode == "OK"
    val containsInvalidCookieMsg = result.response.errorDescription == "403-10100"
            || result.response.message.contains("token not", true)
    // Runs before the invalid-cookie check, so tokens and brand are still updated if that check
    // then returns false.
    if (isSuccess) {
        // update the tokens and save the brand from the profile
        currentUser.tokens.update(result.responseHeaders)
        impl.brandUseCase.save(Brand.fromProfile(result.value))
    }
    if (containsInvalidCookieMsg) {
        // stop here, the session cookie is invalid
        return false
    }
    // Read after tokens.update, so every call below uses the cookie refreshed from the profile
    // response headers.
    val newSessionCookie = currentUser.tokens.sessionCookie()

    val profile: Profile? = if (isSuccess) result.value else null

    // get the region id for the user from the profile
    // or use the current region id if getting the profile failed
    val regionId = profile?.profileData?.regionId?.takeIf { it > 0 }
        ?: currentUser.regionId

    // start all the api calls now
    val devices = async { impl.userApi.getDevices(newSessionCookie) }
    val paymentProfile = async { impl.userApi.getPaymentProfile(newSessionCookie) }
    val purchases = async { impl.getPurchases(sessionCookie = newSessionCookie) }
    val favoritesOnConnect = async { impl.getFavorites(regionId, newSessionCookie) }
    val favouriteChannels = async { impl.channels.launchFavouriteChannelsCall(impl.userApi, regionId, newSessionCookie) }
    val subscribedPackageIds =
        currentUser.subscribedTechnicalPackages.map { it.packageId }
    // These two calls are launched but never awaited here, so they may still be running after this
    // returns.
    impl.channels.launchUserChannelsCall(impl.pageApi, regionId, newSessionCookie)
    impl.channels.launchSubscribedChannelsCall(impl.pageApi, regionId, newSessionCookie, subscribedPackageIds)

    // collect the results of the api calls now
    val deviceList = devices.await().value
    val paymentProfileResult = paymentProfile.await().value
    val purchasesList = purchases.await().value

    // set the results in the user object
    currentUser.update(
        profile = profile,
        devices = deviceList,
        paymentProfile = paymentProfileResult,
        purchases = purchasesList,
        userPropertyType = profile?.profileData?.takeIf { it.isMasterAccount() }?.userPropertyType
    )
    // Awaited only after the user update but before caching, so the favourites calls finish before
    // the user is saved.
    favoritesOnConnect.await()
    favouriteChannels.await()

    // save the user to the user cache
    impl.sdkCache.setUser(currentUser)
    return true
}
