/*
 * Declares the app-wide cache that SDK code shares. The loaded config JSON and the user sit in
 * MutableSingle holders. The user's favorites and purchases are exposed as StateFlows of nullable
 * lists, with matching on-change methods, and bookmark additions are a SharedFlow paired with
 * onBookmarkAddedChange.
 */
package com.valmetro.mediaroom.tvx.sdk

import com.valmetro.mediaroom.tvx.sdk.data.entity.Bookmark
import com.valmetro.mediaroom.tvx.sdk.data.entity.CommercialPackage
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.Device
import com.valmetro.mediaroom.tvx.sdk.data.entity.Language
import com.valmetro.mediaroom.tvx.sdk.data.entity.PaymentProfile
import com.valmetro.mediaroom.tvx.sdk.data.entity.configjson.ConfigJson
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.Profile
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.User
import com.valmetro.mediaroom.tvx.sdk.helper.MutableSingle
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface SdkCache {
    val configJson: MutableSingle<ConfigJson>
    val user: MutableSingle<User>
    val userFavorites: StateFlow<List<Container>?>
    val userPurchases: StateFlow<List<CommercialPackage>?>
    val bookmarkAdded: SharedFlow<Bookmark>
    /**
     * This is a suspend function, so callers must invoke it from a coroutine.
     */
    suspend fun onBookmarkAddedChange(newBookmark: Bookmark)
    fun setUser(newUser: User)

    /**
     * Every parameter has a default, so callers can name only the parts they change. The function
     * returns Unit and takes onResult as a completion callback, which defaults to a no-op.
     */
    fun updateUser(
        validateIfLoggedIn: Boolean = false,
        profile: Profile? = null,
        devices: List<Device>? = null,
        paymentProfile: PaymentProfile? = null,
        purchases: List<CommercialPackage>? = null,
        language: Language? = null,
        isClosedCaptionsEnabled: Boolean? = null,
        isAudioDescriptionEnabled: Boolean? = null,
        responseHeaders: Map<String, List<String>>? = null,
        defaultRegionId: Int? = null,
        onResult: () -> Unit = {}
    )
    fun clearUser()
    fun clearUserData()
    fun onUserFavoritesChange(newUserFavorites: List<Container>?)
    fun onUserPurchaseChange(newUserPurchase: List<CommercialPackage>?)
    /**
     * withLoggedUserValidation defaults to true, so callers that omit it get the variant that
     * checks for a logged-in user.
     */
    fun isFeatureToggleEnabled(
        featureToggleId: String,
        withLoggedUserValidation: Boolean = true
    ): Boolean
}
