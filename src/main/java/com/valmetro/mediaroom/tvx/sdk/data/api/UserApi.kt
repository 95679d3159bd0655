/*
 * Wraps the user-account endpoints: profile, PINs, sub-accounts, devices, bookmarks, favourites,
 * purchases and sessions. Every method reads configJson.value when it is called, builds the URL
 * from it, builds headers with Task.createDefaultHeaders from the session cookie (plus the refresh
 * token where one is passed), adds an optional JSON body, and runs one Task. Methods marked
 * @Throws are blocking: they use task.call with a nullable serializer and return the decoded
 * value, or throw ApiException or IOException. The suspend methods use task.get() and then copy
 * the wanted field of response.resultObj into the TaskResult's value. The class keeps no mutable
 * state of its own, so calls need no particular order, except the two requests inside logout.
 */
package com.valmetro.mediaroom.tvx.sdk.data.api

import android.net.Uri

import androidx.annotation.WorkerThread

import com.valmetro.mediaroom.tvx.sdk.data.api.model.FamilyAccountsApiResponse
import com.valmetro.mediaroom.tvx.sdk.data.api.model.SortOrder
import com.valmetro.mediaroom.tvx.sdk.data.api.request.ApiRequestHelper
import com.valmetro.mediaroom.tvx.sdk.data.api.request.CreateSubAccountRequestBody
import com.valmetro.mediaroom.tvx.sdk.data.api.request.SubaccountLoginRequestBody
import com.valmetro.mediaroom.tvx.sdk.data.api.request.UpdateUserProfileRequestBody
import com.valmetro.mediaroom.tvx.sdk.data.api.response.ApiException
import com.valmetro.mediaroom.tvx.sdk.data.api.response.UpdateUserProfileResultObject
import com.valmetro.mediaroom.tvx.sdk.data.api.tasks.Task
import com.valmetro.mediaroom.tvx.sdk.data.api.tasks.TaskResult
import com.valmetro.mediaroom.tvx.sdk.data.api.tasks.login.LoginTask
import com.valmetro.mediaroom.tvx.sdk.data.dto.AvatarDto
import com.valmetro.mediaroom.tvx.sdk.data.entity.Bookmark
import com.valmetro.mediaroom.tvx.sdk.data.entity.CommercialPackage
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.Device
import com.valmetro.mediaroom.tvx.sdk.data.entity.DeviceInfo
import com.valmetro.mediaroom.tvx.sdk.data.entity.Entitlement
import com.valmetro.mediaroom.tvx.sdk.data.entity.PaymentProfile
import com.valmetro.mediaroom.tvx.sdk.data.entity.PurchaseDetails
import com.valmetro.mediaroom.tvx.sdk.data.entity.RedeemVoucher
import com.valmetro.mediaroom.tvx.sdk.data.entity.ResultObj
import com.valmetro.mediaroom.tvx.sdk.data.entity.configjson.ConfigJson
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.Profile
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.ShapeApiGuard
import com.valmetro.mediaroom.tvx.sdk.helper.MutableSingle

import java.io.IOException

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient

/**
 * The header name and value are constructor parameters with JSON defaults, so every method that
 * sends a body uses the same Content-Type pair. A caller can override that pair once for the whole
 * instance.
 */
class UserApi(
    private val headerContentType: String = "Content-Type",
    private val headerContentTypeValueApplicationJson: String = "application/json",
    configJson: MutableSingle<ConfigJson>,
    okHttpClient: OkHttpClient,
    json: Json
) : Api(configJson, okHttpClient, json) {

    @WorkerThread
    @Throws(ApiException::class, IOException::class)
    fun createSubaccount(
        body: CreateSubAccountRequestBody, sessionCookie: String
    ): Profile? {

        // Read from the current config on each call, so a config update takes effect on the next
        // request without rebuilding this object.
        val requestUrl = configJson.value.api.avs.userSubAccountsUrl()
        val headers = Task.createDefaultHeaders(sessionCookie).apply {
            put(
                headerContentType,
                headerContentTypeValueApplicationJson
            )
        }
        // Encodes with the Json companion's default configuration, not the injected json instance.
        // Settings on the injected instance therefore do not shape this body.
        val requestBody = Json.encodeToJsonElement(body)

        val task =
            Task<Profile>("POST", okHttpClient, json, requestUrl, headers, requestBody)
        // A null return means the response decoded to null; request or server failures surface as
        // the declared exceptions instead.
        return task.call(Profile.serializer().nullable)
    }

    @WorkerThread
    @Throws(ApiException::class, IOException::class)
    fun deleteSubaccount(userId: Int, sessionCookie: String) {
        // Parsed into a Uri so the user id can be appended as a path segment.
        val profileUri = Uri.parse(configJson.value.api.avs.userProfileUrl())

        // Example: a profile URL ending in "/user/profile" and userId 42 give
        // ".../user/profile/42".
        val requestUrl = Uri.withAppendedPath(profileUri, userId.toString()).toString()
        val headers = Task.createDefaultHeaders(sessionCookie).apply {
            put(
                headerContentType, headerContentTypeValueApplicationJson
            )
        }

        val task =
            Task<JsonObject>("DELETE", okHttpClient, json, requestUrl, headers)
        // The decoded JsonObject is discarded. Success is signalled only by the call returning
        // without an exception.
        task.call(JsonObject.serializer().nullable)
    }

    @WorkerThread
    suspend fun disableParentalControlPin(
        currentParentalControlPin: String,
        defaultParentalControlPin: String,
        sessionCookie: String
    ): TaskResult<Profile> {

        val avsConf = configJson.value
        // The AGL version decides the body layout inside ApiRequestHelper, and it also decides the
        // pcFlag format below.
        val aglVersion = avsConf.api.avs.agl_version

        val requestUrl = avsConf.api.avs.userProfileUrl()
        val headers = Task.createDefaultHeaders(sessionCookie).apply {
            put(
                headerContentType,
                headerContentTypeValueApplicationJson
            )
        }
        // The current PIN is sent as parentalControlPin and the default as newParentalControlPin.
        // Disabling therefore also resets the stored PIN to the default value.
        val requestBody = ApiRequestHelper.getUserProfileDataJsonBody(
            aglVersion,
            // AGL version T1.5 expects a numeric pcFlag, other versions Y/N
            Pair("pcFlag", if (aglVersion.contentEquals("T1.5")) "0" else "N"),
            Pair("parentalControlPinEnabled", "N"),
            Pair("parentalControlPin", currentParentalControlPin),
            Pair("newParentalControlPin", defaultParentalControlPin)
        )

        val task =
            Task<Profile>("PUT", okHttpClient, json, requestUrl, headers, requestBody)
        // task.get() returns the TaskResult. The also block then replaces its value with the
        // profile from the result object, so callers read the updated profile from value.
        return task.get().also {
            it.value = it.response.resultObj.profile
        }
    }

    @WorkerThread
    suspend fun disablePurchasePin(
        currentPurchasePin: String,
        defaultPurchasePin: String,
        sessionCookie: String
    ): TaskResult<Profile> {

        val avsConf = configJson.value
        val aglVersion = avsConf.api.avs.agl_version

        val requestUrl = avsConf.api.avs.userProfileUrl()
        val headers = Task.createDefaultHeaders(sessionCookie).apply {
            put(headerContentType, headerContentTypeValueApplicationJson)
        }
        // Disabling the purchase PIN turns rememberPurchasePin on ("Y"), whereas enablePurchasePin
        // sends "N". The current PIN is replaced by the default one through newPurchasePin.
        val requestBody = ApiRequestHelper.getUserProfileDataJsonBody(
            aglVersion,
            Pair("purchasePinEnabled", "N"),
            Pair("rememberPurchasePin", "Y"),
            Pair("purchasePin", currentPurchasePin),
            Pair("newPurchasePin", defaultPurchasePin)
        )

        val task =
            Task<Profile>("PUT", okHttpClient, json, requestUrl, headers, requestBody)

        return task.get().also {
            it.value = it.response.resultObj.profile
        }
    }

    @WorkerThread
    suspend fun enableParentalControlPin(
        defaultParentalControlPin: String,
        newParentalControlPin: String,
        sessionCookie: String
    ): TaskResult<Profile> {

        val avsConf = configJson.value
        val aglVersion = avsConf.api.avs.agl_version

        val requestUrl = avsConf.api.avs.userProfileUrl()
        val headers = Task.createDefaultHeaders(sessionCookie).apply {
            put(headerContentType, headerContentTypeValueApplicationJson)
        }
        // Mirror of disableParentalControlPin. Here the default PIN is the current one and is
        // swapped for the caller's new PIN. pcFlag is "1" for T1.5 and "Y" otherwise, matched
        // exactly with contentEquals.
        val requestBody = ApiRequestHelper.getUserProfileDataJsonBody(
            aglVersion,
            // AGL version T1.5 expects a numeric pcFlag, other versions Y/N
            Pair("pcFlag", if (aglVersion.contentEquals("T1.5")) "1" else "Y"),
            Pair("parentalControlPinEnabled", "Y"),
            Pair("parentalControlPin", defaultParentalControlPin),
            Pair("newParentalControlPin", newParentalControlPin)
        )

        val task =
            Task<Profile>("PUT", okHttpClient, json, requestUrl, headers, requestBody)

        return task.get().also {
            it.value = it.response.resultObj.profile
        }
    }

    @WorkerThread
    suspend fun enablePurchasePin(
        defaultPurchasePin: String, newPurchasePin: String, sessionCookie: String
    ): TaskResult<Profile> {

        val avsConf = configJson.value
        val aglVersion = avsConf.api.avs.agl_version

        val requestUrl = avsConf.api.avs.userProfileUrl()
        val headers = Task.createDefaultHeaders(sessionCookie).apply {
            put(headerContentType, headerContentTypeValueApplicationJson)
        }
        // The purchase PIN moves from the default to the new value, and rememberPurchasePin is set
        // to "N" so the PIN is asked for again.
        val requestBody = ApiRequestHelper.getUserProfileDataJsonBody(
            aglVersion,
            Pair("purchasePinEnabled", "Y"),
            Pair("rememberPurchasePin", "N"),
            Pair("purchasePin", defaultPurchasePin),
            Pair("newPurchasePin", newPurchasePin)
        )

        val task =
            Task<Profile>("PUT", okHttpClient, json, requestUrl, headers, requestBody)

        return task.get().also {
            it.value = it.response.resultObj.profile
        }
    }

    @WorkerThread
    @Throws(ApiException::class, IOException::class)
    fun fetchAvatars(
        sessionCookie: String
    ): List<AvatarDto>? {

        val requestUrl = configJson.value.api.avs.userAvatarsUrl()
        val headers = Task.createDefaultHeaders(sessionCookie).apply {
            put(headerContentType, headerContentTypeValueApplicationJson)
        }

        val task =
            Task<List<AvatarDto>>("GET", okHttpClient, json, requestUrl, headers)
        // The list serializer is wrapped as nullable, so a null payload returns null rather than
        // an empty list.
        return task.call(ListSerializer(AvatarDto.serializer()).nullable)
    }

    @WorkerThread
    suspend fun getBookmarks(
        limit: Int, filterUaId: String, filterUaSeriesId: String, sessionCookie: String
    ): TaskResult<List<Bookmark>> {
        // The limit and both filter values are passed to the config's URL builder, which places
        // them in the URL. The request has no body, so no Content-Type header is added.
        val requestUrl =
            configJson.value.api.avs.userBookmarksUrl(limit, filterUaId, filterUaSeriesId)
        val headers = Task.createDefaultHeaders(sessionCookie)
        // No method argument is given, so the Task constructor's default method applies. The same
        // holds for the other named-argument Task constructions here.
        val task =
            Task<List<Bookmark>>(okHttpClient = okHttpClient, json = json, url = requestUrl, headers = headers)
        return task.get().also {
            it.value = it.response.resultObj.bookmarks
        }
    }

    @WorkerThread
    suspend fun getDeviceSessions(
        sessionCookie: String,
        contentType: String,
        contentId: String,
        assetId: String,
        parentalPin: String,
        avsRefreshToken: String = ""
    ): TaskResult<Pair<Int, Entitlement>> {

        val avsConf = configJson.value

        // Example: contentType "vod", contentId "123", assetId "7" give the suffix "/vod/123/7".
        // When contentType is empty the suffix is empty and contentId and assetId are ignored,
        // even if they are set.
        val suffixUrl = if (contentType.isNotEmpty())
            "/$contentType/$contentId/$assetId" else ""

        val requestUrl = avsConf.api.avs.userDeviceSessionsUrl() + suffixUrl
        // The refresh token defaults to an empty string and is passed on as it is to
        // createDefaultHeaders.
        val headers = Task.createDefaultHeaders(sessionCookie, avsRefreshToken).apply {
            // The pcpin header is added only for a non-empty PIN, so an empty string means no PIN
            // is sent.
            if (parentalPin.isNotEmpty()) {
                put("pcpin", parentalPin)
            }
        }

        val task =
            Task<Pair<Int, Entitlement>>("POST", okHttpClient, json, requestUrl, headers)

        return task.get().also {
            // The first value of the pair is keepAlive from the result object, and the second is
            // the entitlement.
            it.value = Pair(it.response.resultObj.keepAlive, it.response.resultObj.entitlement)
        }
    }

    @WorkerThread
    suspend fun getDevices(sessionCookie: String): TaskResult<List<Device>> {

        val avsConf = configJson.value

        val requestUrl = avsConf.api.avs.userDevicesUrl()
        val headers = Task.createDefaultHeaders(sessionCookie)

        val task =
            Task<List<Device>>(okHttpClient = okHttpClient, json = json, url = requestUrl, headers = headers)

        return task.get().also {
            it.value = it.response.resultObj.userDevices
        }
    }

    @WorkerThread
    @Throws(ApiException::class, IOException::class)
    fun getFamilyAccounts(
        sessionCookie: String
    ): FamilyAccountsApiResponse? {

        val requestUrl = configJson.value.api.avs.userAccountsUrl()
        val headers = Task.createDefaultHeaders(sessionCookie)

        val task =
            Task<FamilyAccountsApiResponse>(okHttpClient = okHttpClient, json = json, url = requestUrl, headers = headers)
        return task.call(FamilyAccountsApiResponse.serializer().nullable)
    }

    @WorkerThread
    suspend fun getFavorites(
        sessionCookie: String,
        filterRegionId: Int = 0,
        filterContentTypes: List<String> = listOf(),
        sortOrder: SortOrder? = null
    ): TaskResult<List<Container>> {

        val avsConf = configJson.value

        // The region and content-type filters go into the base URL through the config builder. The
        // sort order is added afterwards as a query parameter.
        val favoritesUrl = avsConf.api.avs
            .pageFavoritesUrl(filterRegionId, filterContentTypes)
        // toHttpUrlOrNull returns null when the string is not a valid http or https URL. The elvis
        // then falls back to the raw favoritesUrl, and sortOrder is dropped in that case.
        val requestUrl = favoritesUrl
            .toHttpUrlOrNull()
            ?.newBuilder()
            ?.run {
                sortOrder?.let {
                    // setQueryParameter replaces any sortOrder already in the URL instead of
                    // adding a second one. When sortOrder is null the URL is rebuilt with its
                    // parameters unchanged.
                    setQueryParameter("sortOrder", it.param)
                }
                build().toString()
            } ?: favoritesUrl
        val headers = Task.createDefaultHeaders(sessionCookie)

        val task =
            Task<List<Container>>(okHttpClient = okHttpClient, json = json, url = requestUrl, headers = headers)

        return task.get().also {
            it.value = it.response.resultObj.containers
        }
    }

    @WorkerThread
    suspend fun getPaymentProfile(
        sessionCookie: String,
    ): TaskResult<PaymentProfile> {

        val avsConf = configJson.value
        val requestUrl = avsConf.api.avs.userPaymentProfileUrl()
        val headers = Task.createDefaultHeaders(sessionCookie)

        val task =
            Task<PaymentProfile>(okHttpClient = okHttpClient, json = json, url = requestUrl, headers = headers)

        return task.get().also {
            // Re-encodes the whole result object to a JSON string with the injected json, then
            // decodes that string as PaymentProfile, matching fields by name. A decoding failure
            // throws here, after the request has already completed.
            it.value =
                json.decodeFromString(PaymentProfile.serializer(), json.encodeToString(it.response.resultObj))
        }
    }

    @WorkerThread
    suspend fun getProfile(
        sessionCookie: String, avsRefreshTokenHeader: String
    ): TaskResult<Profile> {

        val avsConf = configJson.value
        val requestUrl = avsConf.api.avs.userProfileUrl()
        // The refresh token header is included here. The bookmark, device and purchase reads send
        // only the session cookie.
        val headers = Task.createDefaultHeaders(sessionCookie, avsRefreshTokenHeader)

        val task =
            Task<Profile>(okHttpClient = okHttpClient, json = json, url = requestUrl, headers = headers)
        return task.get().also {
            it.value = it.response.resultObj.profile
        }
    }

    @WorkerThread
    suspend fun getPurchases(
        purchaseType: String, sessionCookie: String
    ): TaskResult<List<CommercialPackage>> {

        val avsConf = configJson.value
        val requestUrl = avsConf.api.avs.userPurchasesUrl(purchaseType)
        val headers = Task.createDefaultHeaders(sessionCookie)

        val task =
            Task<List<CommercialPackage>>(okHttpClient = okHttpClient, json = json, url = requestUrl, headers = headers)

        return task.get().also {
            it.value = it.response.resultObj.commercialPackages
        }
    }

    @WorkerThread
    suspend fun getWatchNext(
        contentId: String, sessionCookie: String
    ): TaskResult<List<Container>> {

        val avsConf = configJson.value
        val requestUrl = avsConf.api.avs.contentUserDataWatchNextUrl(contentId)
        val headers = Task.createDefaultHeaders(sessionCookie)

        val task =
            Task<List<Container>>(okHttpClient = okHttpClient, json = json, url = requestUrl, headers = headers)

        return task.get().also {
            it.value = it.response.resultObj.containers
        }
    }

    @WorkerThread
    suspend fun login(
        username: String,
        password: String,
        deviceInfo: DeviceInfo,
        shapeApiGuard: ShapeApiGuard? = null
    ): TaskResult<Profile> {
        val avsConf = configJson.value
        // Login is fully delegated to LoginTask. This method only gathers its inputs: client id,
        // redirect, origin and authorization URLs from the valmetro config section (the
        // authorization URL is built for the device's id), plus the user-sessions URL from the AVS
        // section.
        val loginTask = LoginTask(
            username = username,
            password = password,
            deviceInfo = deviceInfo,
            clientId = avsConf.api.valmetro.client_id,
            valmetroRedirectUri = avsConf.api.valmetro.redirect_uri,
            valmetroAuthorizationUrl = avsConf.api.valmetro.authorizationUrl(deviceInfo.deviceId),
            valmetroOriginUrl = avsConf.api.valmetro.origin_url,
            avsUserSessionsUrl = avsConf.api.avs.userSessionsUrl(),
            okHttpClient = okHttpClient,
            json = json,
            shapeApiGuard = shapeApiGuard
        )
        return loginTask.get()
    }

    @WorkerThread
    @Throws(ApiException::class, IOException::class)
    fun loginSubaccount(
        body: SubaccountLoginRequestBody, sessionCookie: String, avsRefreshToken: String
    ): Profile? {

        // Unlike createSubaccount, this call also passes the refresh token to the default headers.
        val requestUrl = configJson.value.api.avs.userSubAccountLoginUrl()
        val headers = Task.createDefaultHeaders(sessionCookie, avsRefreshToken).apply {
            put(headerContentType, headerContentTypeValueApplicationJson)
        }
        // Encoded with the Json companion defaults, as in createSubaccount.
        val requestBody = Json.encodeToJsonElement(body)

        val task =
            Task<Profile>("POST", okHttpClient, json, requestUrl, headers, requestBody)
        return task.call(Profile.serializer().nullable)
    }

    @WorkerThread
    suspend fun logout(
        sessionCookie: String
    ): TaskResult<ResultObj> {

        val avsConf = configJson.value
        val requestUrl = avsConf.api.avs.userSessionsUrl()

        val headers = Task.createDefaultHeaders(sessionCookie).apply {
            put(headerContentType, headerContentTypeValueApplicationJson)
        }
        // The body is {"logoutDevice":{}}, an empty object under that key, sent with DELETE to the
        // user-sessions URL.
        val requestBody = buildJsonObject {
            putJsonObject("logoutDevice") {}
        }
        val logoutTask = Task<ResultObj>("DELETE", okHttpClient, json, requestUrl, headers, requestBody)
        // The TaskResult of this first request is discarded. Only the second request's result
        // reaches the caller.
        logoutTask.get()

        // The second request goes to the valmetro logout_url with the same session cookie. It sends
        // no body, so the Content-Type header is left off.
        val requestUrl2 = avsConf.api.valmetro.logout_url
        val headers2 = Task.createDefaultHeaders(sessionCookie)

        val task = Task<ResultObj>(okHttpClient = okHttpClient, json = json, url = requestUrl2, headers = headers2)

        return task.get()
    }

    @WorkerThread
    @Throws(ApiException::class, IOException::class)
    fun logoutSubaccount(sessionCookie: String) {
        // DELETE without a body, although the JSON Content-Type header is still added.
        val requestUrl = configJson.value.api.avs.userSubAccountLogoutUrl()
        val headers = Task.createDefaultHeaders(sessionCookie).apply {
            put(headerContentType, headerContentTypeValueApplicationJson)
        }

        val task =
            Task<JsonObject>("DELETE", okHttpClient, json, requestUrl, headers)
        // As in deleteSubaccount, the decoded object is thrown away and only exceptions report
        // failure.
        task.call(JsonObject.serializer().nullable)
    }

    @WorkerThread
    suspend fun purchase(
        commercialPackageId: String,
        voucherCode: String,
        uaIdOrContentId: String,
        pinCode: String,
        purchaseType: String,
        sessionCookie: String
    ): TaskResult<Pair<PurchaseDetails?, RedeemVoucher?>> {

        val avsConf = configJson.value
        // Purchases are posted to the same type-specific URL that getPurchases reads from.
        val requestUrl = avsConf.api.avs.userPurchasesUrl(purchaseType)
        val headers = Task.createDefaultHeaders(sessionCookie).apply {
            put(headerContentType, headerContentTypeValueApplicationJson)
        }
        val requestBody = buildJsonObject {
            // commercialPackageId is always sent. The following fields are each added only when
            // non-empty, so an empty string leaves that key out of the body.
            put("commercialPackageId", commercialPackageId)

            if (pinCode.isNotEmpty()) put("pin", pinCode)
            if (voucherCode.isNotEmpty()) put("voucherCode", voucherCode)
            // The content or UA id goes out under the key "programId".
            if (uaIdOrContentId.isNotEmpty()) put("programId", uaIdOrContentId)
        }

        val task =
            Task<Pair<PurchaseDetails?, RedeemVoucher?>>("POST", okHttpClient, json, requestUrl, headers, requestBody)

        return task.get().also {
            // Both parts are copied from the result object as they are, so either side of the pair
            // may be null. A purchase may yield details, a voucher redemption, or both.
            it.value = Pair(
                it.response.resultObj.purchaseDetails, it.response.resultObj.redeemVoucher
            )
        }
    }

    @WorkerThread
    suspend fun setParentalControlLevel(
        parentalControlPin: String, parentalControlLevel: String, sessionCookie: String
    ): TaskResult<ResultObj> {
        val avsConf = configJson.value
        val requestUrl = avsConf.api.avs.userProfileParentalControlUrl()

        val headers = Task.createDefaultHeaders(sessionCookie).apply {
            put(headerContentType, headerContentTypeValueApplicationJson)
        }
        val requestBody = buildJsonObject {
            // One level value is applied to both the EPG and VOD levels, so this method cannot set
            // them to different values.
            put("userPin", parentalControlPin)
            put("pcLevelEpg", parentalControlLevel)
            put("pcLevelVod", parentalControlLevel)
        }

        val task =
            Task<ResultObj>("POST", okHttpClient, json, requestUrl, headers, requestBody)
        return task.get().also {
            // The value is the whole result object, not a field taken from it.
            it.value = it.response.resultObj
        }
    }

    @WorkerThread
    suspend fun updateParentalPin(
        currentPin: String, newPin: String, sessionCookie: String
    ): TaskResult<Profile> {
        val avsConf = configJson.value
        val aglVersion = avsConf.api.avs.agl_version

        val requestUrl = avsConf.api.avs.userProfileUrl()
        val headers = Task.createDefaultHeaders(sessionCookie).apply {
            put(headerContentType, headerContentTypeValueApplicationJson)
        }
        // Only the PIN pair is sent, with no enabled flag, so whether the parental PIN is enabled
        // stays as it was.
        val requestBody = ApiRequestHelper.getUserProfileDataJsonBody(
            aglVersion,
            Pair("parentalControlPin", currentPin),
            Pair("newParentalControlPin", newPin)
        )

        val task =
            Task<Profile>("PUT", okHttpClient, json, requestUrl, headers, requestBody)
        return task.get().also {
            it.value = it.response.resultObj.profile
        }
    }

    @WorkerThread
    suspend fun updatePurchasePin(
        currentPurchasePin: String, newPurchasePin: String, sessionCookie: String
    ): TaskResult<Profile> {

        val avsConf = configJson.value
        val aglVersion = avsConf.api.avs.agl_version

        val requestUrl = avsConf.api.avs.userProfileUrl()
        val headers = Task.createDefaultHeaders(sessionCookie).apply {
            put(headerContentType, headerContentTypeValueApplicationJson)
        }
        // Only the PIN pair is sent, with no enabled or remember flags, so those settings stay as
        // they were.
        val requestBody = ApiRequestHelper.getUserProfileDataJsonBody(
            aglVersion,
            Pair("purchasePin", currentPurchasePin),
            Pair("newPurchasePin", newPurchasePin)
        )

        val task =
            Task<Profile>("PUT", okHttpClient, json, requestUrl, headers, requestBody)
        return task.get().also {
            it.value = it.response.resultObj.profile
        }
    }

    @WorkerThread
    @Throws(ApiException::class, IOException::class)
    fun updateUserProfile(
        body: UpdateUserProfileRequestBody, sessionCookie: String
    ): UpdateUserProfileResultObject? {

        val requestUrl = configJson.value.api.avs.userProfileUrl()

        val headers = Task.createDefaultHeaders(sessionCookie).apply {
            put(headerContentType, headerContentTypeValueApplicationJson)
        }
        // The whole request body is encoded with the Json companion defaults and sent with PUT to
        // the same profile URL used by the PIN methods.
        val requestBody = Json.encodeToJsonElement(body)

        val task =
            Task<UpdateUserProfileResultObject>("PUT", okHttpClient, json, requestUrl, headers, requestBody)
        // Returns the decoded update result, or null when the payload decodes to null.
        return task.call(UpdateUserProfileResultObject.serializer().nullable)
    }
}
