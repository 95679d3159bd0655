/*
 * Implements the user-facing SDK operations: login, logout, profile, PIN and parental settings,
 * favorites, bookmarks, purchases and playback URLs, each forwarding the current session cookie to
 * the APIs and pushing successful results into SdkCache. Several background loops run alongside
 * these calls. A device-sessions job reschedules itself from each response's keepAlive value and
 * reacts to error codes by retrying, refreshing the token or dropping to a guest user. Minute and
 * hourly jobs refresh EPG data. The foreground and background hooks start and stop these jobs, and
 * the Job fields hold the handles so that each restart first cancels the previous run.
 */
package com.valmetro.mediaroom.tvx.sdk.domain.usecase

import android.content.Context

import androidx.annotation.WorkerThread

import com.valmetro.mediaroom.tvx.sdk.AppBuildConfig
import com.valmetro.mediaroom.tvx.sdk.SdkCache
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.sdk.channels.ChannelsRepository
import com.valmetro.mediaroom.tvx.sdk.data.api.ContentApi
import com.valmetro.mediaroom.tvx.sdk.data.api.PageApi
import com.valmetro.mediaroom.tvx.sdk.data.api.UserApi
import com.valmetro.mediaroom.tvx.sdk.data.api.model.SortOrder
import com.valmetro.mediaroom.tvx.sdk.data.api.response.ApiException
import com.valmetro.mediaroom.tvx.sdk.data.api.tasks.TaskResult
import com.valmetro.mediaroom.tvx.sdk.data.api.tasks.isSuccess
import com.valmetro.mediaroom.tvx.sdk.data.entity.Bookmark
import com.valmetro.mediaroom.tvx.sdk.data.entity.CommercialPackage
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.DeviceInfo
import com.valmetro.mediaroom.tvx.sdk.data.entity.Entitlement
import com.valmetro.mediaroom.tvx.sdk.data.entity.KeepAliveForPlayback
import com.valmetro.mediaroom.tvx.sdk.data.entity.PurchaseResult
import com.valmetro.mediaroom.tvx.sdk.data.entity.Response
import com.valmetro.mediaroom.tvx.sdk.data.entity.ResultObj
import com.valmetro.mediaroom.tvx.sdk.data.entity.TimeInfo
import com.valmetro.mediaroom.tvx.sdk.data.entity.VideoUrlAndDrmToken
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.Profile
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.User
import com.valmetro.mediaroom.tvx.sdk.domain.model.UserAuthEvent
import com.valmetro.mediaroom.tvx.sdk.epg.EpgRepository
import com.valmetro.mediaroom.tvx.sdk.helper.MutableSingle
import com.valmetro.mediaroom.tvx.sdk.helper.isInPanic
import com.valmetro.mediaroom.tvx.sdk.helper.isPanicMode

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import timber.log.Timber

/**
 * Reads the user through SdkCache on every call rather than holding a copy, so any update made by
 * one method is seen by the next API call's session cookie.
 */
internal class UserUseCasesImpl(
    appContext: Context,
    private val appBuildConfig: AppBuildConfig,
    isOptikApp: Boolean,
    internal val sdkCache: SdkCache,
    private val epgRepository: EpgRepository,
    internal val channels: ChannelsRepository,
    internal val everyMinute: StateFlow<TimeInfo>,
    internal val userApi: UserApi,
    private val contentApi: ContentApi,
    internal val pageApi: PageApi,
    private val panicModeUseCase: PanicModeUseCase,
    internal val brandUseCase: BrandUseCase,
    private val externalScope: CoroutineScope,
    internal val workerDispatcher: CoroutineDispatcher = sdk.okHttpDispatcher
) : UserUseCases {
    /**
     * Interval values are in milliseconds: 10 * 60 * 1000 = 600000 for the background refresh and
     * 30 * 1000 = 30000 for both retry cases.
     */
    companion object {
        private const val BACKGROUND_DEVICE_SESSIONS_REFRESH_INTERVAL = 10 * 60 * 1000L
        private const val DEVICE_SESSIONS_CALL_FAILURE_RETRY_INTERVAL = 30 * 1000L
        private const val INVALID_STREAM_SESSION_RETRY_INTERVAL = 30 * 1000L
        /**
         * Sent as the default PIN value whenever a parental or purchase PIN is enabled or
         * disabled.
         */
        private const val VALID_PARENTAL_PIN = "0000"
    }

    /**
     * Holds the pending cache notification for a bookmark change, so that a newer change cancels
     * an older one still queued on the main scope.
     */
    private var bookmarkAddedJob: Job? = null
    /**
     * Only one device-sessions wait is kept at a time: scheduleDeviceSessionsUpdate cancels this
     * before launching the next, and setToGuestUser and onAppBackground cancel it outright.
     */
    private var deviceSessionsJob: Job? = null
    private var epgRefreshJob: Job? = null
    private var epgUpdateHourlyJob: Job? = null
    private var everyMinuteJob: Job? = null

    /**
     * Set by the lifecycle hooks; while true, updateBookmark skips notifying the cache.
     */
    private var isAppInBackground = false

    /**
     * Content attached to device-session calls; null means those calls send empty content fields.
     * Access it under keepAliveMutex because the device-sessions loop reads it from worker
     * coroutines.
     */
    internal var keepAliveForPlayback: KeepAliveForPlayback? = null

    private var tokenRefreshJob: Job? = null

    /**
     * Has no replay or buffer, so emit suspends until current collectors take the event, and an
     * event emitted with no collector is lost.
     */
    private val _userAuthEvent = MutableSharedFlow<UserAuthEvent>()
    override val userAuthEvent = _userAuthEvent.asSharedFlow()

    private val mainScope = MainScope()
    internal val keepAliveMutex = Mutex()

    /**
     * Toggled on and off around the matching API calls so callers can observe that the operation
     * is in progress.
     */
    val isLoginRunning = ApiCallRunning(10000L)
    override val isLogoutRunning = ApiCallRunning(4000L)
    val isAddOrDeleteFavoriteRunning = ApiCallRunning()
    override val isPurchaseRunning: ApiCallRunning = ApiCallRunning()

    /**
     * When keepAliveForPlayback is null, all four content fields go out as empty strings. The
     * refresh-token header is only sent when the flag is set. Only a successful response has its
     * headers written back to the cached user, which keeps the session tokens current.
     */
    internal suspend fun callDeviceSessions(
        keepAliveForPlayback: KeepAliveForPlayback?,
        addAvsRefreshTokenHeader: Boolean = false
    ): TaskResult<Pair<Int, Entitlement>> {
        val response = userApi.getDeviceSessions(
            sessionCookie = user.value.tokens.sessionCookie(),
            contentType = keepAliveForPlayback?.contentType ?: "",
            contentId = keepAliveForPlayback?.contentId ?: "",
            assetId = keepAliveForPlayback?.assetId ?: "",
            parentalPin = keepAliveForPlayback?.parentalPin ?: "",
            avsRefreshToken = if (addAvsRefreshTokenHeader) user.value.tokens.avsRefreshTokenHeader else ""
        )

        if (response.isSuccess()) {
            sdkCache.updateUser(responseHeaders = response.responseHeaders)
        }

        return response
    }

    /**
     * Launches on externalScope so the caller does not suspend while collectors receive the event.
     */
    private fun emitUserAuthEvent(event: UserAuthEvent) {
        externalScope.launch { _userAuthEvent.emit(event) }
    }

    /**
     * Loops only while its own job handle is active. onAppForeground starts this job lazily so
     * that the field already points at the new job when the first check runs. Each pass updates
     * the EPG periods and then waits 60 minutes.
     */
    internal suspend fun getEpgFromAPIHourly() {
        fun shouldLoop(): Boolean = (epgUpdateHourlyJob?.isActive ?: false)
        while (shouldLoop()) {
            epgRepository.updateCurrentAndNextEpgPeriods()
            delay(TimeUnit.MINUTES.toMillis(60))
        }
    }

    /**
     * Clears the keep-alive first, so the immediate retry reports no content. A successful retry
     * schedules the next call after keepAlive seconds, for example 30 gives 30000 ms, and a failed
     * retry waits the fixed 30000 ms.
     */
    private suspend fun handleInvalidStreamSessionError() {
        Timber.d("DEVICE SESSIONS log handles Invalid stream session error")
        stopKeepAliveForPlayback()

        // immediately refresh the list of active streams from backend without keep alive
        val deviceSessionsResult = callDeviceSessions(keepAliveForPlayback = null)

        if (deviceSessionsResult.isSuccess()) {
            // in case of success, apply the normal refresh interval
            scheduleDeviceSessionsUpdate(
                delayMilliseconds = TimeUnit.SECONDS.toMillis(deviceSessionsResult.response.resultObj.keepAlive.toLong())
            )
        } else {
            // in case of failure, apply a shorter retry interval
            scheduleDeviceSessionsUpdate(delayMilliseconds = INVALID_STREAM_SESSION_RETRY_INTERVAL)
        }
    }

    /**
     * Despite its name, this handles every result code: OK reloads the favorites into the cache,
     * and any other code only triggers a panic-mode check when the response reports panic.
     */
    private suspend fun handleSuccess(value: TaskResult<ResultObj>) {
        when (value.response.resultCode) {
            "OK" -> {
                getFavorites()
            }

            else -> {
                if (value.response.isInPanic()) {
                    panicModeUseCase.checkPanicMode()
                }
            }
        }
    }

    /**
     * Driven by the everyMinute flow. At a minute divisible by 4, the snapshot is refreshed only
     * while it is empty; at a minute divisible by 15 it is always refreshed. For example, minute
     * 12 refreshes only an empty snapshot, minute 15 always refreshes, and minute 0 can refresh
     * twice when the snapshot is empty.
     */
    internal suspend fun on1Minute(timeInfo: TimeInfo) {
        val minute = timeInfo.localDateTime.minute
        if (minute % 4 == 0 && epgRepository.currentEpgSnapshot.value.isEmpty()) {
            epgRepository.onCurrentEpgSnapshotChange()
        }
        if (minute % 15 == 0) {
            epgRepository.onCurrentEpgSnapshotChange()
        }
    }

    /**
     * Runs only for a logged-in user; for a guest it stops the loop instead of retrying. The
     * 401-10000 code drops the user to guest and emits a logged-out event, and any code not listed
     * retries after 30000 ms.
     */
    internal suspend fun processDeviceSessionError(response: Response) {
        if (user.value.isGuest()) {
            Timber.w(
                "Invalid state. Get Device sessions was called for guest user."
            )
            if (deviceSessionsJob?.isActive == true) {
                deviceSessionsJob?.cancel()
            }
            return
        }
        Timber.d("DEVICE SESSIONS log processing error: ${response.message}")
        when (response.errorDescription) {
            // invalid stream session
            "ACN_3503" -> handleInvalidStreamSessionError()
            "ACN_3179", "400-3179", "403-10100" -> {
                refreshToken()
            }
            "401-10000" -> {
                setToGuestUser()
                emitUserAuthEvent(UserAuthEvent.UserLoggedOutError)
            }
            else -> scheduleDeviceSessionsUpdate(
                delayMilliseconds = DEVICE_SESSIONS_CALL_FAILURE_RETRY_INTERVAL
            )
        }
    }

    /**
     * A running refresh is left alone unless forceRefresh is set, in which case it is cancelled
     * and started again. Login forces the refresh, while onAppForeground does not.
     */
    private fun refreshEpgData(forceRefresh: Boolean = false) {
        if (epgRefreshJob?.isActive == true) {
            if (!forceRefresh) return else epgRefreshJob?.cancel()
        }
        epgRefreshJob = externalScope.launch(workerDispatcher) {
            refreshEpgFor6Hours()
        }
    }

    /**
     * The profile fetched here is only used if it succeeds; the result is not returned, so callers
     * keep the response of their own PIN call.
     */
    private suspend fun refreshProfile() {
        getProfile(
            sendAvsRefreshTokenHeader = false
        ).run {
            if (response.resultCode == "OK") {
                sdkCache.updateUser(profile = value)
            }
        }
    }

    /**
     * Starting a new refresh cancels any refresh already in progress. The keep-alive is cleared
     * before the first attempt.
     */
    private fun refreshToken() {
        Timber.d("DEVICE SESSIONS log refreshing token")

        val maxRetries = 3
        var retryAttempt = 0

        if (tokenRefreshJob?.isActive == true) {
            tokenRefreshJob?.cancel()
        }

        val sdkConfig = sdkCache.configJson
        // A value of 0 or less falls back to a 2000 ms pause; for example, 5 gives 5000 ms.
        val refreshTokenInterval = sdkConfig.value.app_properties.refresh_token_interval_sec

        // wait time between calls to refresh token api
        val refreshTokenDelay =
            if (refreshTokenInterval > 0) TimeUnit.SECONDS.toMillis(refreshTokenInterval.toLong()) else 2000L

        tokenRefreshJob = externalScope.launch(workerDispatcher) {

            stopKeepAliveForPlayback()

            var deviceSessionsResult = callDeviceSessions(null, addAvsRefreshTokenHeader = true)
            // retryAttempt becomes 1 after the first call, and the loop pre-increments it to 2 and
            // 3. That makes at most three calls in total, with the pause between them.
            ++retryAttempt

            while (isActive && ++retryAttempt <= maxRetries && !deviceSessionsResult.isSuccess()) {
                delay(refreshTokenDelay)
                deviceSessionsResult = callDeviceSessions(null, addAvsRefreshTokenHeader = true)
            }

            // On success the user details are reloaded and the loop resumes at the keepAlive
            // interval. After three failures the user is reset to guest and AuthTokenExpired is
            // emitted.
            if (deviceSessionsResult.isSuccess()) {
                val keepAlive = deviceSessionsResult.response.resultObj.keepAlive.toLong()
                updateCurrentUserDetails(loggedInUser = user.value)
                // just schedule device sessions update with keep alive from the success response
                scheduleDeviceSessionsUpdate(TimeUnit.SECONDS.toMillis(keepAlive))
            } else {
                setToGuestUser()
                emitUserAuthEvent(UserAuthEvent.AuthTokenExpired)
            }
        }
    }

    /**
     * Cancels any pending wait before checking login, so a call made for a guest both stops the
     * loop and starts nothing new. A delay of 0 or less becomes 600000 ms. The new job waits, then
     * calls getDeviceSessions, which schedules the following round.
     */
    private fun scheduleDeviceSessionsUpdate(delayMilliseconds: Long) {
        Timber.d("DEVICE SESSIONS log schedules update with delay = $delayMilliseconds.")
        if (deviceSessionsJob?.isActive == true) {
            deviceSessionsJob?.cancel()
        }
        if (!user.value.isLoggedIn()) return
        val delayMillis =
            if (delayMilliseconds > 0) delayMilliseconds else BACKGROUND_DEVICE_SESSIONS_REFRESH_INTERVAL
        deviceSessionsJob = externalScope.launch(workerDispatcher) {
            // wait and refresh the device sessions
            delay(delayMillis)
            getDeviceSessions()
        }
    }

    /**
     * Does nothing unless the login result code is OK. It stores the profile and login headers
     * first, because the detail and device-session calls that follow read the session cookie from
     * the cached user.
     */
    @WorkerThread
    private suspend fun updateCurrentUserFromLogin(loginResult: TaskResult<Profile>) {
        coroutineScope {
            if (loginResult.response.resultCode == "OK") {
                sdkCache.updateUser(profile = loginResult.value, responseHeaders = loginResult.responseHeaders)
                updateCurrentUserDetails(user.value, this@UserUseCasesImpl)
                getDeviceSessions()
            }
        }
    }

    /**
     * Returns early on failure. On success it fetches the profile and then overwrites
     * result1.value with the cached profile, so the result returned to the caller carries the
     * cached profile.
     */
    private suspend fun updateProfileIfNeeded(result1: TaskResult<Profile>) {
        if (result1.response.resultCode != "OK") return

        getProfile(sendAvsRefreshTokenHeader = false)
            .run {
                if (response.resultCode == "OK") {
                    sdkCache.updateUser(profile = result1.value)
                }
            }

        result1.value = user.value.profile
    }

    /**
     * Returns the API result without touching the cache; updateBookmark is the variant that
     * notifies.
     */
    override suspend fun addBookmark(
        contentType: String,
        contentId: String,
        uaId: String,
        uaSeriesId: String,
        seasonNumber: Int,
        episodeNumber: Int,
        isComplete: Boolean,
        bookmarkInSeconds: Int
    ): TaskResult<Bookmark> {
        return contentApi.addBookmark(
            contentType = contentType,
            contentId = contentId,
            uaId = uaId,
            uaSeriesId = uaSeriesId,
            seasonNumber = seasonNumber,
            episodeNumber = episodeNumber,
            isComplete = isComplete,
            startDeltaTime = bookmarkInSeconds,
            sessionCookie = user.value.tokens.sessionCookie()
        )
    }

    /**
     * The API call takes its arguments by position, so this argument order must match
     * ContentApi.addBookmarkWithStopContent exactly.
     */
    @WorkerThread
    override suspend fun addBookmarkWithStopContent(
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
    ) {
        val addBookmarkResponse = contentApi.addBookmarkWithStopContent(
            contentType,
            contentId,
            uaId,
            uaSeriesId,
            seasonNumber,
            episodeNumber,
            isComplete,
            deviceId,
            bookmarkInSeconds,
            deltaThreshold,
            user.value.tokens.sessionCookie(),
            externalContentId
        )

        // A failed add returns without a cache update, checking panic mode only when the response
        // reports it.
        if (addBookmarkResponse.response.resultCode != "OK") {
            if (addBookmarkResponse.response.isInPanic()) {
                panicModeUseCase.checkPanicMode()
            }
            return
        }

        // bookmark is added successfully, trying to get it by ID and notify the cache
        val bookmarkSetId = addBookmarkResponse.value.bookmarkSet.bookmarkSetId
        // Fetches the 20 most recent bookmarks and looks for the new bookmarkSetId among them. An
        // empty id, or no match among those 20, means no notification is sent.
        val bookmarks = getBookmarks(20)
        val bookmark = if (bookmarkSetId.isNotEmpty())
            bookmarks.value.firstOrNull { it.bookmarkSet.bookmarkSetId == bookmarkSetId }
        else null

        bookmark?.let {
            bookmarkAddedJob?.cancel()
            bookmarkAddedJob =
                mainScope.launch { sdkCache.onBookmarkAddedChange(it) }
        }
    }

    /**
     * Failures arrive as exceptions, not as result codes. Because try/catch is an expression here,
     * the also block clears the running flag after both the success and the failure result.
     */
    @WorkerThread
    override suspend fun addFavorite(uaId: String, uaType: String, title: String): Result<Unit> {
        isAddOrDeleteFavoriteRunning.setRunning(true)

        return try {
            contentApi.addFavorite(uaType, uaId, title, user.value.tokens.sessionCookie())

            // add favorite request is successful, trying to get a list of updated favorites and notify the cache
            getFavorites()
            Result.success(Unit)
        } catch (e: Exception) {
            if (e is ApiException && e.isPanicMode()) {
                panicModeUseCase.checkPanicMode()
            }
            Result.failure(e)
        }.also {
            isAddOrDeleteFavoriteRunning.setRunning(false)
        }
    }

    /**
     * Both identifiers come from the container's own lookup methods. handleSuccess then either
     * reloads the favorites or checks panic mode.
     */
    @WorkerThread
    override suspend fun deleteFavorite(forContainer: Container) {
        isAddOrDeleteFavoriteRunning.setRunning(true)
        val uaId = forContainer.findUaIdForFavorite()
        val uaType = forContainer.findUaTypeForFavorite()
        val task = contentApi.deleteFavorite(uaType, uaId, user.value.tokens.sessionCookie())
        handleSuccess(task)
        isAddOrDeleteFavoriteRunning.setRunning(false)
    }

    /**
     * On OK, the profile is reloaded into the cache so that the PIN state it holds matches the
     * server; the API result itself is returned unchanged. The three PIN methods that follow use
     * the same pattern.
     */
    @WorkerThread
    override suspend fun disableParentalControlPin(currentParentalControlPin: String): TaskResult<Profile> {
        val result = userApi.disableParentalControlPin(
            currentParentalControlPin = currentParentalControlPin,
            defaultParentalControlPin = VALID_PARENTAL_PIN,
            sessionCookie = user.value.tokens.sessionCookie()
        )
        if (result.response.resultCode == "OK") {
            refreshProfile()
        }
        return result
    }

    @WorkerThread
    override suspend fun disablePurchasePin(currentPurchasePin: String): TaskResult<Profile> {
        val result = userApi.disablePurchasePin(
            currentPurchasePin = currentPurchasePin,
            defaultPurchasePin = VALID_PARENTAL_PIN,
            sessionCookie = user.value.tokens.sessionCookie()
        )
        if (result.response.resultCode == "OK") {
            refreshProfile()
        }
        return result
    }

    @WorkerThread
    override suspend fun enableParentalControlPin(newParentalControlPin: String): TaskResult<Profile> {
        val result = userApi.enableParentalControlPin(
            defaultParentalControlPin = VALID_PARENTAL_PIN,
            newParentalControlPin = newParentalControlPin,
            sessionCookie = user.value.tokens.sessionCookie()
        )
        if (result.response.resultCode == "OK") {
            refreshProfile()
        }
        return result
    }

    @WorkerThread
    override suspend fun enablePurchasePin(newPurchasePin: String): TaskResult<Profile> {
        val result = userApi.enablePurchasePin(
            defaultPurchasePin = VALID_PARENTAL_PIN,
            newPurchasePin = newPurchasePin,
            sessionCookie = user.value.tokens.sessionCookie()
        )
        if (result.response.resultCode == "OK") {
            refreshProfile()
        }
        return result
    }

    /**
     * Forwards the filters with the current session cookie and leaves the cache untouched.
     */
    override suspend fun getBookmarks(
        limit: Int,
        filterUaId: String,
        filterUaSeriesId: String
    ): TaskResult<List<Bookmark>> {
        return userApi.getBookmarks(
            limit = limit,
            filterUaId = filterUaId,
            filterUaSeriesId = filterUaSeriesId,
            sessionCookie = user.value.tokens.sessionCookie()
        )
    }

    /**
     * Takes a snapshot of the keep-alive under the mutex and sends that copy, so a concurrent
     * start or stop cannot change it halfway through the call.
     */
    @WorkerThread
    override suspend fun getDeviceSessions(): TaskResult<Pair<Int, Entitlement>> {
        val currentKeepAliveForPlayback = keepAliveMutex.withLock {
            keepAliveForPlayback
        }

        val response = callDeviceSessions(currentKeepAliveForPlayback)

        // On success the next round is scheduled from keepAlive, given in seconds.
        if (response.isSuccess()) {
            Timber.d("DEVICE SESSIONS log success")
            scheduleDeviceSessionsUpdate(
                delayMilliseconds = TimeUnit.SECONDS.toMillis(response.response.resultObj.keepAlive.toLong())
            )
        } else {
            // Error handling runs in its own externalScope coroutine rather than inside the
            // caller. That way it is not stopped when it cancels deviceSessionsJob, which may be
            // the job that called this method.
            externalScope.launch(workerDispatcher) {
                processDeviceSessionError(response.response)
            }
        }

        return response
    }

    /**
     * Null arguments fall back to the current user's region and session cookie. Only the MOVIE and
     * TVSHOW types are requested, and a successful list replaces the favorites in the cache.
     */
    @WorkerThread
    override suspend fun getFavorites(
        regionId: Int?,
        sessionCookie: String?,
        sortOrder: SortOrder
    ): TaskResult<List<Container>> {
        val favoriteRegionId = regionId ?: this.user.value.regionId
        val favoriteUaTypes = listOf("MOVIE", "TVSHOW")
        val favoriteSessionCookie = sessionCookie ?: this.user.value.tokens.sessionCookie()

        val task = userApi.getFavorites(
            sessionCookie = favoriteSessionCookie,
            filterRegionId = favoriteRegionId,
            filterContentTypes = favoriteUaTypes,
            sortOrder = sortOrder
        )

        when (task.response.resultCode) {
            "OK" -> sdkCache.onUserFavoritesChange(task.value)
            else -> {
                if (task.response.isInPanic()) {
                    panicModeUseCase.checkPanicMode()
                }
            }
        }

        return task
    }

    /**
     * The response headers are written back to the user only when the call is OK and the
     * refresh-token header was sent. A plain profile fetch therefore never changes the stored
     * tokens.
     */
    @WorkerThread
    override suspend fun getProfile(
        sendAvsRefreshTokenHeader: Boolean,
        sessionCookie: String?,
    ): TaskResult<Profile> {
        val profileSessionCookie =
            sessionCookie ?: this.user.value.tokens.sessionCookie(true)
        val avsRefreshTokenHeader =
            if (sendAvsRefreshTokenHeader) this.user.value.tokens.avsRefreshTokenHeader else ""

        val profileResponse = userApi.getProfile(
            sessionCookie = profileSessionCookie,
            avsRefreshTokenHeader = avsRefreshTokenHeader
        )

        if (profileResponse.response.resultCode == "OK" && sendAvsRefreshTokenHeader) {
            sdkCache.updateUser(
                responseHeaders = profileResponse.responseHeaders
            )
        }

        return profileResponse
    }

    /**
     * A null cookie falls back to the current user's. A successful list replaces the purchases in
     * the cache, and a failure only checks panic mode.
     */
    @WorkerThread
    override suspend fun getPurchases(
        purchaseType: String, sessionCookie: String?
    ): TaskResult<List<CommercialPackage>> {
        val purchaseSessionCookie = sessionCookie ?: this.user.value.tokens.sessionCookie()
        val task = userApi.getPurchases(
            purchaseType = purchaseType,
            sessionCookie = purchaseSessionCookie
        )
        when (task.response.resultCode) {
            "OK" -> sdkCache.onUserPurchaseChange(task.value)
            else -> {
                if (task.response.isInPanic()) {
                    panicModeUseCase.checkPanicMode()
                }
            }
        }
        return task
    }

    /**
     * Every method reads this getter, so it always reflects SdkCache's current user.
     */
    override val user: MutableSingle<User>
        get() = sdkCache.user

    @WorkerThread
    override suspend fun getVideoUrlAndDrmToken(
        uaTypeOrContentType: String,
        uaIdOrContentId: String,
        assetId: String,
        pinCode: String,
        isChromeCast: Boolean
    ): TaskResult<VideoUrlAndDrmToken> {
        // The Widevine L3 flag is set only on a device without leanback whose device type is
        // exactly "ANDROID_WV3".
        val deviceId: String = appBuildConfig.deviceInfo.deviceId
        val deviceType: String = appBuildConfig.deviceInfo.deviceType
        val isDeviceWv3 =
            !appBuildConfig.hasLeanback && appBuildConfig.deviceInfo.deviceType == "ANDROID_WV3"
        val response = contentApi.getPlaybackUrl(
            contentType = uaTypeOrContentType,
            contentId = uaIdOrContentId,
            assetId = assetId,
            deviceId = deviceId,
            deviceType = deviceType,
            pinCode = pinCode,
            isWidevineL3 = isDeviceWv3,
            sessionCookie = user.value.tokens.sessionCookie(),
            isChromeCast = isChromeCast
        )
        // A successful playback call also returns headers, which are stored so that later calls
        // use the updated session.
        if (response.response.resultCode == "OK") {
            sdkCache.updateUser(
                responseHeaders = response.responseHeaders
            )
        }
        return response
    }

    /**
     * Passes straight through to the API with the current session cookie.
     */
    override suspend fun getWatchNext(contentId: String): TaskResult<List<Container>> =
        userApi.getWatchNext(
            contentId = contentId,
            sessionCookie = user.value.tokens.sessionCookie()
        )

    @WorkerThread
    override suspend fun login(
        username: String,
        password: String,
        deviceInfo: DeviceInfo,
    ): TaskResult<Profile> {
        // The EPG refresh below is forced after every login attempt, whether or not the login
        // succeeded.
        isLoginRunning.setRunning(true)
        val loginResult = userApi.login(
            username = username,
            password = password,
            deviceInfo = deviceInfo,
        )
        updateCurrentUserFromLogin(loginResult = loginResult)

        // after login refresh the epg data
        refreshEpgData(forceRefresh = true)

        isLoginRunning.setRunning(false)
        return loginResult
    }

    @WorkerThread
    override suspend fun logout() {
        isLogoutRunning.setRunning(true)
        // The server result is only inspected for panic mode. The local user is reset to guest
        // regardless of the outcome.
        userApi.logout(user.value.tokens.sessionCookie()).also {
            if (it.response.isInPanic()) {
                panicModeUseCase.checkPanicMode()
            }
        }
        setToGuestUser()
        isLogoutRunning.setRunning(false)
    }

    /**
     * Only the minute collector and the device-sessions wait are cancelled. The hourly EPG job and
     * any token refresh keep running.
     */
    @WorkerThread
    override suspend fun onAppBackground() {
        isAppInBackground = true

        // cancel Jobs that should not be running when the App is in the background
        everyMinuteJob?.cancel()
        deviceSessionsJob?.cancel()
    }

    /**
     * A guest reloads the channels for the guest region and is then reset. A logged-in user has
     * their details reloaded and the device-sessions loop restarted.
     */
    override suspend fun onAppForeground() {
        isAppInBackground = false

        if (!user.value.isLoggedIn()) {
            channels.launchUserChannelsCall(pageApi, user.value.regionId)
            // reload the user channels and reset the user to guest
            setToGuestUser()
        } else {
            updateCurrentUserDetails(
                loggedInUser = user.value
            )

            // start the device sessions request loop again
            getDeviceSessions()
        }

        // restart every minute job in the background
        everyMinuteJob?.cancel()
        // The collector calls on1Minute for each value emitted by everyMinute and runs until it is
        // cancelled here or in onAppBackground.
        everyMinuteJob = mainScope.launch(workerDispatcher) {
            everyMinute.collect { timeInfo -> on1Minute(timeInfo) }
        }

        // restart epg update hourly job
        epgUpdateHourlyJob?.cancel()
        // Started lazily and only after the handle is stored, because getEpgFromAPIHourly loops
        // while epgUpdateHourlyJob is active and would see the old job otherwise.
        epgUpdateHourlyJob = mainScope.launch(workerDispatcher, start = CoroutineStart.LAZY) {
            getEpgFromAPIHourly()
        }
        epgUpdateHourlyJob?.start()

        // refresh the epg data
        refreshEpgData()
    }

    /**
     * The purchase result is returned wrapped whether or not it succeeded. The purchase list is
     * refetched regardless of the result, so the cache follows the server state.
     */
    @WorkerThread
    override suspend fun purchase(
        commercialPackageId: String,
        voucherCode: String,
        uaIdOrContentId: String,
        purchaseType: String,
        pinCode: String
    ): PurchaseResult {
        isPurchaseRunning.setRunning(true)

        val task = userApi.purchase(
            commercialPackageId = commercialPackageId,
            voucherCode = voucherCode,
            uaIdOrContentId = uaIdOrContentId,
            purchaseType = purchaseType,
            pinCode = pinCode,
            sessionCookie = user.value.tokens.sessionCookie()
        ).also {
            if (it.response.isInPanic()) {
                panicModeUseCase.checkPanicMode()
            }
        }

        // calls the purchases api to sync the cache
        this.getPurchases()

        isPurchaseRunning.setRunning(false)

        return PurchaseResult(task)
    }

    /**
     * The snapshot logic depends on the updated periods, so it must run after the update.
     */
    @WorkerThread
    override suspend fun refreshEpgFor6Hours() {
        epgRepository.updateCurrentAndNextEpgPeriods()

        // after updating the EPG data run the on current epg snapshot change logic
        epgRepository.onCurrentEpgSnapshotChange()
    }

    /**
     * On OK the profile is reloaded before returning, so the returned pair holds the cached
     * profile after the change together with the raw API result.
     */
    @WorkerThread
    override suspend fun setParentalControlLevel(
        parentalControlPin: String,
        parentalControlLevel: String
    ): Pair<Profile, TaskResult<ResultObj>> {
        val result = userApi.setParentalControlLevel(
            parentalControlPin = parentalControlPin,
            parentalControlLevel = parentalControlLevel,
            sessionCookie = user.value.tokens.sessionCookie()
        )
        if (result.response.resultCode == "OK") {
            refreshProfile()
        }
        return user.value.profile to result
    }

    /**
     * Stops the device-sessions wait before clearing the user data and the user. Once the user is
     * cleared, scheduleDeviceSessionsUpdate sees no login and starts nothing new.
     */
    override fun setToGuestUser() {
        deviceSessionsJob?.cancel()

        // reset user related sdk cache
        sdkCache.clearUserData()
        sdkCache.clearUser()
    }

    /**
     * Takes effect on the next getDeviceSessions call, which reads this value under the same
     * mutex.
     */
    @WorkerThread
    override suspend fun startKeepAliveForPlayback(
        contentType: String,
        contentId: String,
        assetId: String,
        parentalPin: String
    ) {
        keepAliveMutex.withLock {
            keepAliveForPlayback = KeepAliveForPlayback(
                contentType = contentType,
                contentId = contentId,
                assetId = assetId,
                parentalPin = parentalPin
            )
        }
    }

    /**
     * Also called by the token-refresh and invalid-session paths, so that their device-session
     * calls go out with no content.
     */
    override suspend fun stopKeepAliveForPlayback() {
        keepAliveMutex.withLock {
            keepAliveForPlayback = null
        }
    }

    override suspend fun updateBookmark(
        contentType: String,
        contentId: String,
        bookmarkSetId: String,
        bookmarkId: String,
        isComplete: Boolean,
        bookmarkInSeconds: Int
    ): TaskResult<Bookmark> {
        val bookmarkTask = contentApi.updateBookmark(
            contentType = contentType,
            contentId = contentId,
            bookmarkSetId = bookmarkSetId,
            bookmarkId = bookmarkId,
            isComplete = isComplete,
            startDeltaTime = bookmarkInSeconds,
            sessionCookie = user.value.tokens.sessionCookie()
        )

        // Only an OK result posts the change, and only while the app is in the foreground. A newer
        // update cancels a notification that is still pending.
        if (bookmarkTask.response.resultCode == "OK" && !isAppInBackground) {
            // notify about the updated bookmark
            bookmarkAddedJob?.cancel()
            bookmarkAddedJob = mainScope.launch {
                sdkCache.onBookmarkAddedChange(bookmarkTask.value)
            }
        }
        return bookmarkTask
    }

    /**
     * Uses the given user's cookie for the profile call and returns false if that call fails.
     * Otherwise it caches the profile, then reloads purchases, favorites and channels for the
     * user's region. supervisorScope keeps a failed child from cancelling its siblings.
     */
    @WorkerThread
    override suspend fun updateCurrentUserDetails(loggedInUser: User): Boolean = supervisorScope {
        val profileResult = getProfile(
            sendAvsRefreshTokenHeader = false,
            sessionCookie = loggedInUser.tokens.sessionCookie()
        )
        if (profileResult.response.resultCode != "OK") return@supervisorScope false

        sdkCache.updateUser(profile = profileResult.value)
        getPurchases()
        getFavorites()
        channels.launchUserChannelsCall(pageApi, loggedInUser.regionId)
        true
    }

    /**
     * updateProfileIfNeeded replaces result.value with the cached profile after a successful
     * change.
     */
    @WorkerThread
    override suspend fun updateParentalPin(
        currentPin: String,
        newPin: String
    ): TaskResult<Profile> {
        val result = userApi.updateParentalPin(
            currentPin = currentPin,
            newPin = newPin,
            sessionCookie = user.value.tokens.sessionCookie()
        )
        updateProfileIfNeeded(result)
        return result
    }

    @WorkerThread
    override suspend fun updatePurchasePin(
        currentPurchasePin: String,
        newPurchasePin: String
    ): TaskResult<Profile> {
        val result = userApi.updatePurchasePin(
            currentPurchasePin = currentPurchasePin,
            newPurchasePin = newPurchasePin,
            sessionCookie = user.value.tokens.sessionCookie()
        )
        updateProfileIfNeeded(result)
        return result
    }

    /**
     * Makes a single call without scheduling the next round or handling errors. The given pin
     * takes the place of the stored parental PIN, and no refresh-token header is sent.
     */
    @WorkerThread
    override suspend fun getDeviceSessions(
        pin: String
    ): TaskResult<Pair<Int, Entitlement>> {
        val response = userApi.getDeviceSessions(
            sessionCookie = user.value.tokens.sessionCookie(),
            contentType = keepAliveForPlayback?.contentType ?: "",
            contentId = keepAliveForPlayback?.contentId ?: "",
            assetId = keepAliveForPlayback?.assetId ?: "",
            parentalPin = pin
        )

        // As in the other device-session calls, only an OK response updates the cached user's
        // headers.
        if (response.response.resultCode == "OK") {
            sdkCache.updateUser(responseHeaders = response.responseHeaders)
        }

        return response
    }
}
