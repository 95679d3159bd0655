/*
 * Keeps the SDK's session state in memory and mirrors the signed-in user to MMKV as JSON bytes
 * under one key. The user getter reloads a stored user whenever the in-memory copy is a guest.
 * setUser and updateUser write through to disk on a background job, and each new write cancels the
 * pending one. Favorites and purchases are state flows holding the latest list, and added
 * bookmarks are events on a shared flow. Config and EPG data come from injected objects, and
 * feature-toggle checks combine the current config with the current user.
 */
package com.valmetro.mediaroom.tvx.sdk

import androidx.annotation.WorkerThread
import com.valmetro.mediaroom.tvx.sdk.data.entity.Bookmark
import com.valmetro.mediaroom.tvx.sdk.data.entity.CommercialPackage
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.Device
import com.valmetro.mediaroom.tvx.sdk.data.entity.Language
import com.valmetro.mediaroom.tvx.sdk.data.entity.PaymentProfile
import com.valmetro.mediaroom.tvx.sdk.data.entity.ResultObj
import com.valmetro.mediaroom.tvx.sdk.data.entity.configjson.ConfigJson
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.Profile
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.User
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.UserSettings
import com.valmetro.mediaroom.tvx.sdk.epg.EpgRepository
import com.valmetro.mediaroom.tvx.sdk.helper.FeatureEnablerImpl
import com.valmetro.mediaroom.tvx.sdk.helper.MutableSingle
import com.tencent.mmkv.MMKV
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import kotlinx.serialization.json.encodeToStream
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

internal class SdkCacheImpl(
    private val workerDispatcher: CoroutineDispatcher,
    val json: Json,
    val mmkv: MMKV,
    private val headerSetCookie: String = HEADER_SET_COOKIE,
    private val headerAvsRefreshToken: String = HEADER_AVS_REFRESH_TOKEN,
) : SdkCache, KoinComponent {

    /**
     * Starts as a default User, which the getter below may replace with the copy stored on disk.
     */
    private var _user = MutableSingle<User>(User())
    /**
     * Each read of a guest user checks MMKV again. A decode failure is only logged and the guest
     * copy is returned, so a bad stored entry is retried on every later read.
     */
    override val user: MutableSingle<User> get() {
        // If the in-memory copy is a guest and the user is stored on disk, try to load it in-memory
        if (_user.value.isGuest() && mmkv.containsKey(USER_KEY)) {
            try {
                _user.value = readFromDisk()
            } catch (ex: Exception) {
                Timber.e(ex)
            }
        }
        return _user
    }

    override fun setUser(newUser: User) {
        // Memory is updated before the disk write, so readers see the new user even if
        // serialization fails.
        _user.value = newUser
        try {
            saveToDisk(newUser)
        } catch (ex: Exception) {
            Timber.e(ex)
        }
    }

    @WorkerThread
    override fun updateUser(
        validateIfLoggedIn: Boolean,
        profile: Profile?,
        devices: List<Device>?,
        paymentProfile: PaymentProfile?,
        purchases: List<CommercialPackage>?,
        language: Language?,
        isClosedCaptionsEnabled: Boolean?,
        isAudioDescriptionEnabled: Boolean?,
        responseHeaders: Map<String, List<String>>?,
        defaultRegionId: Int?,
        onResult: () -> Unit,
    ) {
        // Response headers are kept only if they carry the refresh-token or set-cookie header;
        // otherwise they become an empty map. A null map also ends up empty, so headers is never
        // null at the `!!` below.
        var headers = responseHeaders
        val hasAvsRefreshTokenHeader = responseHeaders?.containsKey(headerAvsRefreshToken) == true
        val hasSetCookieHeader = responseHeaders?.containsKey(headerSetCookie) == true
        if (!hasAvsRefreshTokenHeader && !hasSetCookieHeader) {
            headers = emptyMap()
        }
        val user = user.value
        // `&&` binds tighter than `||`, so the update is skipped for a guest when
        // validateIfLoggedIn is set. It is also skipped when profile, language, both accessibility
        // flags and the kept headers are all absent. For example, passing only devices and
        // purchases changes nothing.
        val ignoreUpdate = validateIfLoggedIn && user.isGuest() || (
            profile == null &&
                language == null &&
                isClosedCaptionsEnabled == null &&
                isAudioDescriptionEnabled == null &&
                headers!!.isEmpty()
            )
        if (!ignoreUpdate) {
            user.update(
                profile = profile,
                devices = devices,
                paymentProfile = paymentProfile,
                purchases = purchases,
                language = language,
                isClosedCaptionsEnabled = isClosedCaptionsEnabled,
                isAudioDescriptionEnabled = isAudioDescriptionEnabled,
                responseHeaders = headers
            )
        }
        // This is the same object returned by the getter. It is reassigned and saved even when the
        // update was skipped, and onResult runs in every path that returns normally.
        _user.value = user
        try {
            saveToDisk(user)
        } catch (ex: Error) {
            Timber.e(ex)
        }
        onResult()
    }

    override fun clearUser() {
        // The language is read before toGuest, so it survives sign-out while the caption and
        // audio-description flags return to UserSettings defaults.
        val language = user.value.settings.language
        _user.value.toGuest()
        val settings = UserSettings()
        _user.value.update(
            isClosedCaptionsEnabled = settings.isClosedCaptionsEnabled,
            isAudioDescriptionEnabled = settings.isAudioDescriptionEnabled,
            language = language
        )
        // Removing the key stops the user getter from reloading the signed-out user from disk.
        mmkv.removeValueForKey(USER_KEY)
    }

    override fun clearUserData() {
        // Favorites and purchases are reset to empty lists, not null.
        onUserFavoritesChange(listOf())
        onUserPurchaseChange(listOf())
        epgRepository.clearUserEpgData()
    }

    private val configPropertiesResultObj = MutableSingle<ResultObj>(ResultObj())
    override val configJson: MutableSingle<ConfigJson> get() = this@SdkCacheImpl.configJsonSingle

    private val configJsonSingle: MutableSingle<ConfigJson> by inject()
    private val epgRepository: EpgRepository by inject()
    private val mainScope = MainScope()

    private var updateUserJob: Job? = null
    /**
     * Any earlier write that has not finished is cancelled. Encoding and storing run on
     * workerDispatcher, while the job lives in the main scope.
     */
    private fun saveToDisk(newUser: User) {
        updateUserJob?.cancel()
        updateUserJob = mainScope.launch {
            withContext(workerDispatcher) {
                val outputStream = ByteArrayOutputStream()
                json.encodeToStream(newUser, outputStream)
                mmkv.encode(
                    USER_KEY,
                    outputStream.toByteArray()
                )
            }
        }
    }

    /**
     * Callers check containsKey first and catch exceptions, because missing or malformed bytes
     * make this throw.
     */
    private fun readFromDisk(): User {
        val bytes = mmkv.decodeBytes(USER_KEY)
        val inputStream = ByteArrayInputStream(bytes)
        return json.decodeFromStream<User>(inputStream)
    }

    /**
     * Null is a separate state from an empty list; the flow starts empty.
     */
    private val _userFavorites = MutableStateFlow<List<Container>?>(emptyList())

    override val userFavorites: StateFlow<List<Container>?> get() = _userFavorites

    override fun onUserFavoritesChange(newUserFavorites: List<Container>?) {
        _userFavorites.value = newUserFavorites
    }

    private val _userPurchases = MutableStateFlow<List<CommercialPackage>?>(emptyList())
    override val userPurchases: StateFlow<List<CommercialPackage>?> get() = _userPurchases

    /**
     * With no replay or buffer, a bookmark emitted while nobody collects is dropped, and emit
     * suspends until all current collectors take it.
     */
    private val _bookmarkAdded = MutableSharedFlow<Bookmark>()
    override val bookmarkAdded: SharedFlow<Bookmark> get() = _bookmarkAdded

    override suspend fun onBookmarkAddedChange(newBookmark: Bookmark) {
        _bookmarkAdded.emit(newBookmark)
    }

    override fun onUserPurchaseChange(newUserPurchase: List<CommercialPackage>?) {
        _userPurchases.value = newUserPurchase
    }

    override fun isFeatureToggleEnabled(
        featureToggleId: String,
        withLoggedUserValidation: Boolean
    ): Boolean {
        // Reading user here goes through the getter, so a guest in memory may trigger a disk load.
        return FeatureEnablerImpl.isFeatureToggleEnabled(
            configJson = configJsonSingle.value,
            user = user.value,
            featureToggleId = featureToggleId,
            withLoggedUserValidation = withLoggedUserValidation
        )
    }

    companion object {
        /**
         * Header lookups use containsKey, so the response map must use these exact lowercase
         * names.
         */
        private const val HEADER_SET_COOKIE = "set-cookie"
        private const val HEADER_AVS_REFRESH_TOKEN = "avs-refresh-token"
        private const val USER_KEY = "user"
    }
}
