/*
 * Declares the contract for user-related operations: signing in and out, reading the profile and
 * device sessions, favorites, bookmarks, purchases, PIN and parental-control settings, playback
 * URLs and keep-alive. State is exposed as properties: the current user holder, two running-call
 * indicators and a stream of authentication events. The suspend functions return their outcomes
 * wrapped in TaskResult, PurchaseResult, Kotlin's Result or a Pair. Most of them carry
 * @WorkerThread, which marks them for calls off the main thread. Default arguments let callers
 * omit optional filters and identifiers.
 */
package com.valmetro.mediaroom.tvx.sdk.domain.usecase

import androidx.annotation.WorkerThread

import com.valmetro.mediaroom.tvx.sdk.data.api.model.SortOrder
import com.valmetro.mediaroom.tvx.sdk.data.api.tasks.TaskResult
import com.valmetro.mediaroom.tvx.sdk.data.entity.Bookmark
import com.valmetro.mediaroom.tvx.sdk.data.entity.CommercialPackage
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.DeviceInfo
import com.valmetro.mediaroom.tvx.sdk.data.entity.Entitlement
import com.valmetro.mediaroom.tvx.sdk.data.entity.PurchaseResult
import com.valmetro.mediaroom.tvx.sdk.data.entity.ResultObj
import com.valmetro.mediaroom.tvx.sdk.data.entity.VideoUrlAndDrmToken
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.Profile
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.User
import com.valmetro.mediaroom.tvx.sdk.domain.model.UserAuthEvent
import com.valmetro.mediaroom.tvx.sdk.helper.MutableSingle

import kotlin.Pair

import kotlinx.coroutines.flow.SharedFlow

/**
 * Interface for firing use cases relating to User
 */
interface UserUseCases : UseCases {
    val user: MutableSingle<User>
    /**
     * Purchase and logout each get their own ApiCallRunning value, so the two kinds of call are
     * tracked separately.
     */
    val isPurchaseRunning: ApiCallRunning
    val isLogoutRunning: ApiCallRunning
    /**
     * A SharedFlow is hot, so a collector sees only events emitted after it subscribes, apart from
     * any replay the implementation configures.
     */
    val userAuthEvent : SharedFlow<UserAuthEvent>

    @WorkerThread
    suspend fun login(username:String, password:String, deviceInfo:DeviceInfo):TaskResult<Profile>
    @WorkerThread
    suspend fun logout()
    /**
     * There are two overloads, one without a PIN and one with it, and both yield a Pair of an Int
     * and an Entitlement.
     */
    suspend fun getDeviceSessions():TaskResult<Pair<Int,Entitlement>>
    suspend fun getDeviceSessions(pin: String):TaskResult<Pair<Int,Entitlement>>
    /**
     * sessionCookie defaults to null, so callers may pass only the header flag.
     */
    suspend fun getProfile(endAvsRefreshTokenHeader:Boolean, sessionCookie: String? = null):TaskResult<Profile>
    @WorkerThread
    suspend fun getFavorites(
        regionId: Int? = null,
        sessionCookie: String? = null,
        sortOrder: SortOrder = SortOrder.DESC
    ): TaskResult<List<Container>>
    /**
     * Only commercialPackageId is required and every other string defaults to empty. The outcome
     * comes back as a PurchaseResult, not a TaskResult.
     */
    @WorkerThread
    suspend fun purchase(
        commercialPackageId:String,
        voucherCode:String = "",
        uaIdOrContentId:String = "",
        purchaseType:String = "",
        pinCode:String="",
    ): PurchaseResult
    /**
     * purchaseType defaults to the string "ALL" when omitted.
     */
    @WorkerThread
    suspend fun getPurchases(
        purchaseType: String = "ALL",
        sessionCookie: String? = null
    ): TaskResult<List<CommercialPackage>>
    /**
     * limit defaults to 10, and both series and item filters default to empty strings.
     */
    @WorkerThread
    suspend fun getBookmarks(
        limit: Int = 10,
        filterUaId: String = "",
        filterUaSeriesId: String = "",
    ): TaskResult<List<Bookmark>>
    @WorkerThread
    suspend fun deleteFavorite(forContainer: Container)
    /**
     * Returns a Pair: a Profile together with the TaskResult of the call, rather than one wrapped
     * value.
     */
    @WorkerThread
    suspend fun setParentalControlLevel(parentalControlPin: String, parentalControlLevel: String):Pair<Profile,TaskResult<ResultObj>>
    @WorkerThread
    suspend fun disableParentalControlPin(currentParentalControlPin: String):TaskResult<Profile>
    @WorkerThread
    suspend fun enableParentalControlPin(newParentalControlPin: String):TaskResult<Profile>
    @WorkerThread
    suspend fun getVideoUrlAndDrmToken(
        uaTypeOrContentType: String,
        uaIdOrContentId: String,
        assetId:String,
        pinCode:String,
        isChromeCast:Boolean
    ): TaskResult<VideoUrlAndDrmToken>
    @WorkerThread
    suspend fun enablePurchasePin(newPurchasePin:String):TaskResult<Profile>
    @WorkerThread
    suspend fun updatePurchasePin(currentPurchasePin:String, newPurchasePin:String):TaskResult<Profile>
    @WorkerThread
    suspend fun disablePurchasePin(currentPurchasePin:String):TaskResult<Profile>
    /**
     * Unlike most members here, it reports its outcome through Kotlin's Result, carrying Unit on
     * success.
     */
    @WorkerThread
    suspend fun addFavorite(uaId: String, uaType: String, title: String): Result<Unit>
    /**
     * Keep-alive for playback is a start/stop pair; start takes the content type and id, the asset
     * id and the parental PIN.
     */
    suspend fun stopKeepAliveForPlayback()
    suspend fun startKeepAliveForPlayback(contentType: String, contentId: String, assetId: String, parentalPin: String)
    @WorkerThread
    suspend fun addBookmark(
        contentType: String,
        contentId: String,
        uaId: String,
        uaSeriesId: String,
        seasonNumber: Int,
        episodeNumber: Int,
        isComplete: Boolean,
        bookmarkInSeconds: Int
    ): TaskResult<Bookmark>
    /**
     * Declared with no return value, so callers get no result object back from this bookmark call.
     */
    @WorkerThread
    suspend fun addBookmarkWithStopContent(
        deviceId: String,
        contentType: String,
        contentId: String,
        uaId: String,
        uaSeriesId: String,
        seasonNumber: Int,
        episodeNumber: Int,
        isComplete: Boolean,
        deltaThreshold: Int,
        bookmarkInSeconds: Int,
        externalContentId: String
    )
    @WorkerThread
    suspend fun updateBookmark(
        contentType: String,
        contentId: String,
        bookmarkSetId: String,
        bookmarkId: String,
        isComplete: Boolean,
        bookmarkInSeconds: Int
    ): TaskResult<Bookmark>
    @WorkerThread
    suspend fun getWatchNext(contentId: String): TaskResult<List<Container>>
    @WorkerThread
    suspend fun refreshEpgFor6Hours()
    fun setToGuestUser()
    @WorkerThread
    suspend fun updateCurrentUserDetails(loggedInUser: User): Boolean
    @WorkerThread
    suspend fun updateParentalPin(currentPin: String, newPin: String): TaskResult<Profile>

}
