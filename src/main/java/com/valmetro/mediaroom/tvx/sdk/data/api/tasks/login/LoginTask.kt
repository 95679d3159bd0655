/*
 * Signs a user in by replaying a browser's SAML single sign-on exchange and then trading the
 * resulting authorization code for a user profile. Six private steps run in a fixed order, and
 * get() chains them, passing cookies, URLs and form values parsed by one step into the next. Each
 * step builds an OkHttp request and executes it synchronously. It then scrapes the HTML with Jsoup
 * or reads the Location header, logs one combined request/response entry through Timber, and wraps
 * the outcome in a TaskResult whose Response holds "OK" or "KO" and an error description. The
 * chain stops at the first step that reports an error or lacks a needed value. That step's
 * response, URL and headers are returned alongside the profile.
 */
package com.valmetro.mediaroom.tvx.sdk.data.api.tasks.login

import android.net.Uri
import androidx.annotation.WorkerThread
import com.newrelic.agent.android.instrumentation.Instrumented
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.sdk.data.api.tasks.Task
import com.valmetro.mediaroom.tvx.sdk.data.api.tasks.TaskResult
import com.valmetro.mediaroom.tvx.sdk.data.entity.DeviceInfo
import com.valmetro.mediaroom.tvx.sdk.data.entity.Response
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.Profile
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.ShapeApiGuard
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings
import com.valmetro.mediaroom.tvx.sdk.helper.extensions.truncate
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import okhttp3.FormBody
import okhttp3.Headers.Companion.toHeaders
import okhttp3.OkHttpClient
import okhttp3.Request
import org.jsoup.Jsoup
import timber.log.Timber
import java.util.Locale

/**
 * Holds the credentials, device data, endpoint URLs, shared HTTP client and JSON codec for one
 * sign-in attempt. The header-name and header-value parameters default to standard HTTP strings,
 * so callers normally supply only the first ten arguments.
 */
@Instrumented
internal class LoginTask(
    private val username: String,
    private val password: String,
    val deviceInfo: DeviceInfo,
    val clientId: String,
    val valmetroRedirectUri: String,
    private val valmetroAuthorizationUrl: String,
    private val valmetroOriginUrl: String,
    private val avsUserSessionsUrl: String,
    private val okHttpClient: OkHttpClient,
    private val json: Json,
    shapeApiGuard: ShapeApiGuard? = null,
    private val headerAcceptLanguage: String =
        "Accept-Language",
    private val headerAcceptLanguageValueEn:String =
        "en-US,en;q=0.9",
    private val headerCacheControl: String =
        "Cache-Control",
    private val headerCacheControlValueMaxAge: String =
        "max-age=0",
    private val headerContentType: String =
        "Content-Type",
    private val headerContentTypeValueApplicationJson: String =
        "application/json",
    private val headerContentTypeValueApplicationFormUrlEncoded: String =
        "application/x-www-form-urlencoded"
) {
    private companion object {
        /**
         * Prefixed to every log line written by the steps below.
         */
        val NAME: String = LoginTask::class.java.simpleName
    }

    private val hostUrl = valmetroOriginUrl
        .replace("https://","")
        .replace("http://","")

    /**
     * Supplies the localized message that get() shows when step 3 reports the "auth.failed" error
     * key.
     */
    private val strings: Strings = sdk.forStrings

    /**
     * Shared by steps 2 and 3: it starts from the cache-control and form-encoded content-type
     * headers and adds Cookie, Origin and Referer only when non-empty, so no blank header is sent.
     */
    private fun getRequestHeaders(
        cookie: String,
        origin: String,
        referer: String
    ): MutableMap<String, String> {
        val requestHeaders = mutableMapOf<String, String>(
            headerCacheControl to headerCacheControlValueMaxAge,
            headerContentType to headerContentTypeValueApplicationFormUrlEncoded
        )
        if (cookie.isNotEmpty()) requestHeaders["Cookie"] = cookie
        if (origin.isNotEmpty()) requestHeaders["Origin"] = origin
        if (referer.isNotEmpty()) requestHeaders["Referer"] = referer
        return requestHeaders
    }

    /*  ---------------------------------------- REQUEST 1 -------------------------------------- */

    @WorkerThread
    private fun request1ValmetroAuthorization(): TaskResult<Request1Info> {
        // Step 1 sends a plain GET with an explicit Host header derived from the origin URL.
        val requestHeaders = mapOf(
            headerAcceptLanguage to headerAcceptLanguageValueEn,
            headerCacheControl to headerCacheControlValueMaxAge,
            "Host" to hostUrl
        )

        val request = Request.Builder()
                .url(valmetroAuthorizationUrl)
                .headers(requestHeaders.toHeaders())
                .build()
        // The call is created outside the try so the finally block can cancel it whatever happens.
        val call = okHttpClient.newCall(request)

        // The log text grows through the method and is written once, so request and response
        // appear together.
        var log = "\n" + "REQUEST: request01Authorization() : GET " + valmetroAuthorizationUrl +
                  requestHeaders.map { entry-> "\n\t${entry.key}:${entry.value}" }.joinToString(" ")

        // Created before the try so the fallback return after an exception still has a Response to
        // carry.
        val response = Response()

        var headers = emptyMap<String,List<String>>()
        var rawHeaders =""
        val request1Info = Request1Info()


        try {

           // use() closes the HTTP response. peekBody(Long.MAX_VALUE) copies the whole body for
           // parsing. A non-successful status skips parsing, so request1Info, headers and
           // rawHeaders keep their empty defaults.
           val result = call.execute().use { httpResponse ->

               val rawBody =
                   if (!httpResponse.isSuccessful) ""
                   else httpResponse.peekBody(Long.MAX_VALUE).use { responseBody ->
                       val rawBody = responseBody.string()

                       // OkHttp's toMultimap lowercases header names, which is why "set-cookie" is
                       // looked up in lowercase below.
                       headers = httpResponse.headers.toMultimap()

                       rawHeaders = headers.map { entry ->
                           val joinedString = if (entry.value.size < 2) entry.value.joinToString()
                            else entry.value.joinToString("\n\t\t")
                           "\n\t${entry.key}:" + joinedString
                       }.joinToString(" ")

                       // Only the first Set-Cookie value is kept. Steps 4 and 5 send it back as
                       // the Cookie header.
                       val cookie = headers["set-cookie"]?.firstOrNull() ?: ""
                       request1Info.cookie = cookie

                       val doc = Jsoup.parse(rawBody)
                       // The page carries a self-submitting POST form whose action and hidden
                       // inputs are the SAML request to forward.
                       val form = doc.selectFirst("form[method=post]")

                       if (null != form){
                           request1Info.bodySsoSaml2Url = form.attr("action") ?: ""
                           request1Info.hostName = request1Info.bodySsoSaml2Url.replace("/idp/SSO.saml2", "")

                           // A missing hidden input leaves the corresponding field at its default
                           // value.
                           form.selectFirst("input[name=SAMLRequest]")?.let { request1Info.bodySAMLRequest = it.attr("value") ?: "" }
                           form.selectFirst("input[name=RelayState]")?.let { request1Info.bodyRelayState = it.attr("value") ?: "" }

                           val errorText = form.selectFirst("div[class=errorText]")?.text() ?: ""
                           val errorKey = form.selectFirst("input[id=errorKey]")?.attr("value") ?: ""
                           // The visible error text wins over the hidden error key. get() copies
                           // either one into the error description.
                           request1Info.bodyErrorText = if (errorText.isEmpty()) errorKey else errorText

                       }

                       rawBody
                   }


               // The HTTP status message becomes the error description only when request1Info
               // reports itself empty.
               response.errorDescription =  if (request1Info.isEmpty()) httpResponse.message else ""
               // "OK" needs a status from 200 to 302 inclusive and no error text: a 302 with a
               // parsed form is OK, while a 404 is KO.
               response.resultCode =        if (httpResponse.code in 200..302 && response.errorDescription.isEmpty()) "OK" else "KO"

               log += "\nRESPONSE: ${response.resultCode}:${response.errorDescription} ${response.message}$rawHeaders" +
                         "\n\tResponseBody: ${rawBody.truncate(400)}" +
                         "\n\trequest1Info: $request1Info"


               // The log goes out at error level when nothing usable was parsed, otherwise at
               // debug level.
               if (request1Info.isEmpty()) Timber.e("$NAME$log") else Timber.d("$NAME$log")

               TaskResult<Request1Info>(response, url = valmetroAuthorizationUrl, responseHeaders = headers).also { it.value = request1Info }
           }
            // Returning from inside the try still runs the finally block, so the call is cancelled
            // after a normal return too.
            return result
        } catch (e: java.lang.Exception) {
            // Exceptions are logged and swallowed. Control falls through to the fallback return
            // with whatever state was filled in before the failure.
            Timber.e(e, "$NAME$log")
        } finally {
            try {
                // Cancelling a finished call is harmless. Any error it raises is only logged, so
                // it cannot replace the result.
                call.cancel()
            } catch (e: java.lang.Exception) {
                Timber.e(e, "$NAME :: Error closing the call : $log")
            }
        }
        // Reached only after an exception. The Response keeps the defaults or partial values set
        // before the throw.
        return TaskResult<Request1Info>(response, url = valmetroAuthorizationUrl, responseHeaders = headers).also { it.value = request1Info }
    }

    /*  ---------------------------------------- REQUEST 2 -------------------------------------- */
    private fun request2ValmetroGetLoginPage(
        request1Info: Request1Info
    ): TaskResult<Pair<String, String>> {

        // The cookie from step 1 is replayed, and Origin and Referer are both set to the
        // configured origin URL.
        val cookie = request1Info.cookie
        val requestHeaders = getRequestHeaders(cookie, valmetroOriginUrl, valmetroOriginUrl)

        // Forwards the SAMLRequest and RelayState scraped in step 1 as a form POST to the SSO
        // endpoint found in step 1.
        val requestBody = FormBody.Builder()
            .add("RelayState", request1Info.bodyRelayState)
            .add("SAMLRequest", request1Info.bodySAMLRequest)
            .build()

        val request = Request.Builder()
            .url(request1Info.bodySsoSaml2Url)
            .headers(requestHeaders.toHeaders())
            .post(requestBody)
            .build()
        val call = okHttpClient.newCall(request)

        var log = "\n" + "REQUEST: request02Saml() : GET " + request1Info.bodySsoSaml2Url +
                  requestHeaders.map { entry-> "\n\t${entry.key}:${entry.value}" }.joinToString(" ") +
                  "\n" + "RequestBody: RelayState: ${request1Info.bodyRelayState}, SAMLRequest: ${request1Info.bodySAMLRequest}"

        val response = Response()

        var headers = emptyMap<String,List<String>>()
        var ssoPingUrl = ""
        var cookie2 = ""



        try {

            // Unlike steps 1 and 3, the body is parsed whatever the status code, and the status is
            // judged only through resultCode.
            call.execute().use { httpResponse ->
                val rawBody =
                        httpResponse.peekBody(Long.MAX_VALUE).use { responseBody ->
                        val rawBody = responseBody.string()

                        val doc = Jsoup.parse(rawBody)
                        // The hidden actionURL input holds the path of the credential form that
                        // step 3 posts to.
                        val input = doc.selectFirst("input[name=actionURL]")

                        val ssoPingUrlPath : String = if (null != input)  input.attr("value") ?: "" else ""

                            ssoPingUrl = if (ssoPingUrlPath.isEmpty()) ssoPingUrlPath
                                        else request1Info.hostName + ssoPingUrlPath

                        rawBody
                    }

                // A missing credential-form URL is the only error this step sets itself. HTTP
                // status problems show only as "KO".
                response.errorDescription =  if (ssoPingUrl.isEmpty()) "Missing SSO Ping path" else ""
                response.resultCode = if (httpResponse.code in 200..302 && response.errorDescription.isEmpty()) "OK" else "KO"

                headers = httpResponse.headers.toMultimap()
                val rawHeaders = headers.map { entry ->
                    val joinedHeaderStr = if (entry.value.size < 2) entry.value.joinToString()
                                          else entry.value.joinToString("\n\t\t")
                    "\n\t${entry.key}:" + joinedHeaderStr }.joinToString(" ")

                // Keeps the first Set-Cookie value starting with "pf", ignoring case. Locale.ROOT
                // keeps the lowercasing independent of the device language. get() stops the chain
                // when no such cookie is found.
                cookie2 = headers["set-cookie"]?.firstOrNull{
                    it.lowercase(Locale.ROOT).startsWith("pf")
                } ?: ""


                log += "\nRESPONSE: ${response.resultCode}:${response.errorDescription} " +
                        "${response.message}$rawHeaders" +
                        "\n\t" + "ResponseBody: ${rawBody.truncate(400)}" +
                        "\n\tssoPinglUrl: $ssoPingUrl" +
                        "\n\tcookie: $cookie2"



               // The log goes out at error level on a missing path or error, otherwise at debug
               // level.
               if(response.errorDescription.isNotEmpty() || ssoPingUrl.isEmpty()) Timber.e("$NAME$log")
               else Timber.d("$NAME$log")
            }
        } catch (e: java.lang.Exception) {
            Timber.e(e, "$NAME$log")
        } finally {
            try {
                call.cancel()
            } catch (e: java.lang.Exception) {
                Timber.e(e, "$NAME :: Error closing the call : $log")
            }
        }
        // Returns the credential-form URL and the cookie as a pair, empty strings included, even
        // after an exception.
        return TaskResult<Pair<String, String>>(response, url = request1Info.bodySsoSaml2Url, responseHeaders = headers)
            .also { it.value =  Pair(ssoPingUrl, cookie2) }
    }

    /*  ---------------------------------------- REQUEST 3 -------------------------------------- */
    private fun request3ValmetroSubmitCredentials(ssoPingUrl: String, cookie: String, request1Info: Request1Info): TaskResult<Request3Info> {
        val request3Info = Request3Info()
        // The step-2 cookie is sent here, with the step-1 host as Origin and the SSO endpoint as
        // Referer.
        val requestHeaders = getRequestHeaders(cookie, request1Info.hostName, request1Info.bodySsoSaml2Url)

        // Posts the username and password as the form fields IDToken1 and IDToken2, with the page
        // language fixed to English.
        val requestBody = FormBody.Builder()
            .add("IDToken1", username)
            .add("IDToken2", password)
            .add("userLanguage", "en")
            .build()

        val request = Request.Builder()
            .url(ssoPingUrl)
            .headers(requestHeaders.toHeaders())
            .post(requestBody)
            .build()

        val call = okHttpClient.newCall(request)
        // The password is masked in the log, while the username is written as is.
        var log = "\n" + "REQUEST: request03Saml() : GET " + ssoPingUrl +
                   requestHeaders.map { entry-> "\n\t${entry.key}:${entry.value}" }.joinToString(" ") +
                   "\n" + "RequestBody: IDToken1: $username, IDToken2: ***, userLanguage: en"

        val response = Response()

        var rawBody: String
        var headers = emptyMap<String, List<String>>()

        try {

            // A non-successful status skips parsing, so every request3Info field stays empty and
            // the missing-field checks below fail.
            val result = call.execute().use { httpResponse ->

                rawBody = if (!httpResponse.isSuccessful) "" else httpResponse.peekBody(Long.MAX_VALUE).use { responseBody ->

                    val responseString = responseBody.string()

                    val doc = Jsoup.parse(responseString)
                    // A successful login answers with another self-submitting form that carries
                    // the SAML response to the assertion consumer endpoint.
                    val form = doc.selectFirst("form[method=post]")

                    if (null != form) {
                        // This action URL is where step 4 posts the SAML response.
                        request3Info.bodyAcsSaml2Url = form.attr("action") ?: ""

                        val relayState = form.selectFirst("input[name=RelayState]")?.attr("value") ?: ""
                        request3Info.bodyRelayState = if (relayState.isEmpty()) "" else relayState

                        val samlResponse = form.selectFirst("input[name=SAMLResponse]")?.attr("value") ?: ""
                        request3Info.bodySAMLResponse = if (samlResponse.isEmpty()) "" else samlResponse

                        // A rejected login shows its reason here. get() maps the key "auth.failed"
                        // to a localized message and passes other texts through unchanged.
                        val errorText = form.selectFirst("div[class=errorText]")?.text() ?: ""
                        val errorKey = form.selectFirst("input[id=errorKey]")?.attr("value") ?: ""
                        request3Info.bodyErrorText = if (errorText.isEmpty()) errorKey else errorText

                    }

                    responseString
                }




                // The first missing field decides the message: with an action URL but no
                // RelayState, the message is "Missing relay state".
                response.errorDescription =
                    when {
                        request3Info.bodyAcsSaml2Url.isEmpty() -> "Missing ACS SAML url"
                        request3Info.bodyRelayState.isEmpty() -> "Missing relay state"
                        request3Info.bodySAMLResponse.isEmpty() -> "Missing SAML response"
                        else -> ""
                    }

                // When request3Info does not report itself empty, the description is cleared, so
                // the missing-field message survives only for an empty request3Info.
                if (request3Info.isEmpty()) {
                    response.errorDescription = response.errorDescription
                } else {
                    response.errorDescription = ""
                }

                // "OK" needs a status from 200 to 302 and no error description.
                response.resultCode = if (httpResponse.code in 200..302 && response.errorDescription.isEmpty()) "OK" else "KO"

                headers = httpResponse.headers.toMultimap()
                val rawHeaders = headers.map { entry ->
                    val joinedHeaderStr = if (entry.value.size < 2)
                        entry.value.joinToString()
                    else entry.value.joinToString("\n\t\t")
                    "\n\t${entry.key}:$joinedHeaderStr"
                }.joinToString(" ")

                log += "\nRESPONSE: ${response.resultCode}:" +
                        "${response.errorDescription} ${response.message}" +
                        rawHeaders + "\n\tResponseBody: ${rawBody.truncate(400)}" +
                        "\n\trequest3Info: $request3Info"

                if (response.errorDescription.isEmpty()) Timber.d("$NAME$log") else Timber.e("$NAME$log")

                // The URL is passed by position here, and its value is the credential-form URL,
                // not the action URL.
                val resp = TaskResult<Request3Info>(response, ssoPingUrl, responseHeaders = headers)
                    .also { it.value = request3Info }

                resp

            }
            // The finally block still cancels the call after this return.
            return result
        } catch (e: java.lang.Exception) {
            Timber.e(e, "$NAME$log")
        } finally {
            try {
                call.cancel()
            } catch (e: java.lang.Exception) {
                Timber.e(e, "$NAME :: Error closing the call : $log")
            }
        }
        return TaskResult<Request3Info>(response, url = ssoPingUrl, responseHeaders = headers)
            .also { it.value = request3Info }
    }

    /*  ---------------------------------------- REQUEST 4 -------------------------------------- */
    private fun request4ValmetroSubmitLoginResponse(ssoPingUrl: String, request1Info: Request1Info,request3Info: Request3Info): TaskResult<String> {

        // OkHttp lowercases multimap keys, so the lowercase name normally matches. The capitalised
        // form is only the fallback lookup.
        val locationHeader = "location"

        var location = ""

        // This map is built inline, so Cookie and Origin are sent even when empty. It uses the
        // step-1 cookie and the credential-form URL as Referer.
        val requestHeaders = mapOf(
            headerCacheControl to headerCacheControlValueMaxAge,
            headerContentType to  headerContentTypeValueApplicationFormUrlEncoded,
            "Cookie" to  request1Info.cookie ,
            "Origin" to  request1Info.hostName,
            "Referer" to  ssoPingUrl
        )

        // Forwards the SAMLResponse and RelayState from step 3 to the assertion consumer URL.
        val requestBody = FormBody.Builder()
            .add("RelayState", request3Info.bodyRelayState)
            .add("SAMLResponse", request3Info.bodySAMLResponse)
            .build()

        val request = Request.Builder()
            .url(request3Info.bodyAcsSaml2Url)
            .headers(requestHeaders.toHeaders())
            .post(requestBody)
            .build()

        // newBuilder() shares the connection pool and settings with the main client. Turning
        // redirects off lets the 302's Location header be read instead of followed.
        val clientCallback = okHttpClient.newBuilder()
            .followRedirects(false)
            .followSslRedirects(false)
            .build()

        val call = clientCallback.newCall(request)

        var log = "\n" + "REQUEST: request04SubmitLoginResponse() : POST " + request3Info.bodyAcsSaml2Url +
                  requestHeaders.map { entry-> "\n\t${entry.key}:${entry.value}" }.joinToString(" ") +
                  "\n" + "RequestBody: RelayState: ${request3Info.bodyRelayState}, SAMLResponse: ${request3Info.bodySAMLResponse.truncate(400)}"

        val response = Response()

        var rawHeaders = emptyMap<String, List<String>>()

        try {

            // Only the headers matter here. The body is neither read nor logged.
            call.execute().use { httpResponse ->
                rawHeaders = httpResponse.headers.toMultimap()

                    val dbStr = rawHeaders.map { entry ->
                                val joinedHeaderStr = if (entry.value.size < 2) entry.value.joinToString()
                                            else entry.value.joinToString("\n\t\t")
                                "\n\t${entry.key}:$joinedHeaderStr"
                    }.joinToString(" ")

               val locationHeaderKey = if (rawHeaders.containsKey(locationHeader)) locationHeader else "Location"
               location = rawHeaders[locationHeaderKey]?.firstOrNull() ?: ""

               // A missing Location header is the only error this step sets. Its value becomes the
               // step-5 URL.
               response.errorDescription = if (location.isEmpty()) "Missing Location url" else ""
               response.resultCode = if ((httpResponse.code in 200..302) && response.errorDescription.isEmpty()) "OK" else "KO"

               log += "\nRESPONSE: ${response.resultCode}:${response.errorDescription} ${response.message}$dbStr" +
                      "\n\t" + "ResponseBody:{}" +
                      "\n\tlocation: $location"

               if(response.errorDescription.isEmpty()) Timber.d("$NAME$log")  else Timber.e("$NAME$log")


            }
        } catch (e: java.lang.Exception) {
            Timber.e(e, "$NAME$log")
        } finally {
            try {
                call.cancel()
            } catch (e: java.lang.Exception) {
                Timber.e(e, "$NAME :: Error closing the call : $log")
            }
        }
        // After an exception the location is still empty, which makes get() stop before step 5.
        return TaskResult<String>(response, url = request3Info.bodyAcsSaml2Url, responseHeaders = rawHeaders)
            .also { it.value = location }
    }

    /*  ---------------------------------------- REQUEST 5 -------------------------------------- */
    private fun request5ValmetroAuthorizationCode(
        url: String,
        cookie: String,
        origin: String
    ): TaskResult<Pair<String, String>> {

        val locationHeader = "location"

        var location = ""
        var code = ""
        var state = ""


        val requestHeaders = mapOf(
            headerCacheControl to headerCacheControlValueMaxAge,
            headerContentType to headerContentTypeValueApplicationFormUrlEncoded,
            "Cookie" to cookie,
            "Origin" to origin
        )

        // A plain GET to the redirect target from step 4, sent with the step-1 cookie and host.
        val request = Request.Builder()
            .url(url)
            .headers(requestHeaders.toHeaders())
            .build()

        // Redirects are disabled again so the redirect carrying the authorization code can be read
        // instead of followed.
        val clientCallback = okHttpClient.newBuilder()
            .followSslRedirects(false)
            .followRedirects(false)
            .build()

        val call = clientCallback.newCall(request)

        var log = "\n" + "REQUEST: request05AuthorizationCode() : GET $url" +
                  requestHeaders.map { entry-> "\n\t${entry.key}:${entry.value}" }.joinToString(" ")
        val response = Response()
        var rawHeaders = emptyMap<String, List<String>>()

        try {
            call.execute().use { httpResponse ->

                 rawHeaders = httpResponse.headers.toMultimap()

                 val dbStr = rawHeaders.map { entry ->
                        val joinedHeaderStr = if (entry.value.size < 2) entry.value.joinToString()
                                              else entry.value.joinToString("\n\t\t")
                        "\n\t${entry.key}:$joinedHeaderStr"
                 }.joinToString(" ")


                 // Uses the lowercase key when it is present and falls back to "Location"
                 // otherwise.
                 val locationHeaderKey : String = if (rawHeaders.containsKey(locationHeader)) locationHeader else "Location"

                 location = rawHeaders[locationHeaderKey]?.firstOrNull() ?: ""


                if (location.isNotEmpty()) {
                    val fragment = Uri.parse(location)

                    code = fragment.getQueryParameter("code") ?: ""
                    state = fragment.getQueryParameter("state") ?: ""
                }

                // Both values are required. A redirect with a code but no state still yields "KO".
                response.errorDescription = if (code.isEmpty() || state.isEmpty()) "Missing auth code/state" else ""
                response.resultCode = if ((httpResponse.code in 200..302) && response.errorDescription.isEmpty()) "OK" else "KO"

                log += "\nRESPONSE: ${response.resultCode}:${response.errorDescription} ${response.message}$dbStr" +
                              "\n\tResponseBody: {}" +
                              "\n\tcode: $code, state: $state"

                if(response.errorDescription.isEmpty()) Timber.d("$NAME$log") else Timber.e("$NAME$log")


            }
        } catch (e: java.lang.Exception) {
            Timber.e(e, "$NAME$log")
        } finally {
            try {
                call.cancel()
            } catch (e: java.lang.Exception) {
                Timber.e(e, "$NAME :: Error closing the call : $log")
            }
        }
        // Returns code and state as a pair, empty when no usable redirect was received.
        return TaskResult<Pair<String, String>>(response, url = url, responseHeaders = rawHeaders)
            .also { it.value = Pair(code, state) }
    }

    /*  ---------------------------------------- REQUEST 6 -------------------------------------- */
    private suspend fun request6AvsUserSessions(code: String, state: String): TaskResult<Profile> {

        // Starts from the shared default headers of Task and switches the content type to JSON,
        // since this body is JSON rather than form data.
        val requestHeaders = Task.createDefaultHeaders("", "")
        requestHeaders[headerContentType] = headerContentTypeValueApplicationJson

        // Builds credentialsExtAuth with remember set to true and a deviceInfo block, plus a
        // credentials block in which the authorization code is sent as "secret" with the state,
        // client id and redirect URI.
        val jsonObject = buildJsonObject {
            putJsonObject("credentialsExtAuth") {
                put("remember", true)
                putJsonObject("deviceInfo") {
                    put("deviceIdType", "DEVICEID")
                    put("deviceType", deviceInfo.deviceType)
                    put("deviceId", deviceInfo.deviceId)
                }
                putJsonObject("credentials") {
                    put("client_id", clientId)
                    put("secret", code)
                    put("state", state)
                    put("redirect_uri", valmetroRedirectUri)
                }
            }
        }

        // The generic Task performs the POST and decodes the reply with the shared Json instance.
        val task = Task<Profile>("POST", okHttpClient, json,  avsUserSessionsUrl, requestHeaders, jsonObject)

        val taskResult = task.get()
        // The profile is copied out of the decoded result object so callers find it in value.
        taskResult.value = taskResult.response.resultObj.profile
        return taskResult
    }

    /*  ----------------------------------------------------------------------------------------- */

    suspend fun get() : TaskResult<Profile> {

        /*  ---------------------------------- REQUEST 1 ---------------------------------------- */
        val request1 = request1ValmetroAuthorization()
        // Step 1 runs first, and every later step reads the cookie, host and form fields it
        // scraped.
        val request1Info = request1.value

        // response, url and responseHeaders are rebound after each step, so the returned result
        // always describes the last step that ran.
        var response = request1.response
        var url = request1.url
        var responseHeaders= request1.responseHeaders
        // Stays a default Profile unless step 6 runs.
        var profile = Profile()

       // An error shown on the step-1 page overrides the HTTP-level description.
       if (request1Info.bodyErrorText.isNotEmpty())   { response.errorDescription = request1Info.bodyErrorText }

        // An empty branch means the chain stops here, and the step-1 result is returned.
        if (response.errorDescription.isNotEmpty() || request1Info.isEmpty()) {
        }
        else {

            /*  ---------------------------------- REQUEST 2 ----------------------------------- */
            val request2 = request2ValmetroGetLoginPage(request1Info)
            val request2Pair = request2.value

            response = request2.response
            url = request2.url
            responseHeaders= request2.responseHeaders

            // Step 3 needs both the credential-form URL and the "pf" cookie. If either is empty,
            // the chain stops.
            if (response.errorDescription.isNotEmpty() ||
                request2Pair.first.isEmpty() ||
                request2Pair.second.isEmpty())  {
            }
            else {

                /*  ---------------------------------- REQUEST 3 ------------------------------ */
                val request3 = request3ValmetroSubmitCredentials(request2Pair.first, request2Pair.second, request1.value)
                // request1.value is the same request1Info scraped in step 1.
                val request3Info = request3.value

                response = request3.response

                // Turns the "auth.failed" key into the localized login-failure text. Any other
                // page error is shown verbatim.
                val errorDescr =  when (request3Info.bodyErrorText) {
                    "auth.failed" -> strings.message_unexpected_login_fail.get()
                    else -> request3Info.bodyErrorText
                }

                // The page error replaces the step's own description only when there is one, so a
                // clean login keeps the empty description.
                if (errorDescr.isNotEmpty()) { response.errorDescription = errorDescr }
                url = request3.url
                responseHeaders= request3.responseHeaders

                if (response.errorDescription.isNotEmpty() || request3Info.isEmpty()) {
                }
                else {

                    /*  ------------------------------ REQUEST 4 ------------------------------- */
                    val request4 = request4ValmetroSubmitLoginResponse(request2Pair.first, request1.value, request3Info)
                    // The Location header from step 4 becomes the URL that step 5 requests.
                    val request4Location = request4.value

                    response = request4.response
                    url = request4.url
                    responseHeaders= request4.responseHeaders

                    // A missing location or an error stops the chain before the authorization-code
                    // request.
                    if (response.errorDescription.isNotEmpty() || request4Location.isEmpty()) {
                    }
                    else {

                        /*  ------------------------------- REQUEST 5 ------------------------------- */
                        val request5 = request5ValmetroAuthorizationCode(
                            request4Location,
                            request1.value.cookie,
                            request1.value.hostName
                        )

                        // The first value of the pair is the code and the second is the state.
                        val request5Pair = request5.value
                        response = request5.response
                        url = request5.url
                        responseHeaders= request5.responseHeaders

                        // Both code and state must be present before the profile exchange runs.
                        if (response.errorDescription.isNotEmpty() ||
                            request5Pair.first.isEmpty() ||
                            request5Pair.second.isEmpty())
                              {}
                        else {

                            /*  ------------------------------- REQUEST 6 ----------------------------- */
                            val request6 = request6AvsUserSessions(request5Pair.first, request5Pair.second)
                            // The profile and the rest of the result come from the final step only
                            // when the whole chain succeeds.
                            profile = request6.value
                            response = request6.response
                            url = request6.url
                            responseHeaders= request6.responseHeaders

                        }
                    }
                }
            }
        }
        // The result carries the response, URL and headers of the last step run, with the profile
        // as its value.
        return TaskResult<Profile>(response, url , responseHeaders).also { it.value = profile }

    }
}
