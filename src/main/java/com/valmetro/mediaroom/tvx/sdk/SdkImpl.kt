/*
 * Acts as the SDK's central object: it takes its collaborators from Koin, builds the objects that
 * depend on the app's build config in setup, and then follows the process lifecycle. setup must
 * run before any lifecycle callback, because forUser, userApi and configJsonApi are lateinit and
 * the callbacks use them. On each resume a foreground job refreshes the config JSON, then runs the
 * user, strings and panic-mode refreshes in parallel, and finally raises dataInitialized and
 * appState. On pause both jobs are cancelled, a background job runs the matching hooks and
 * appState drops to false.
 */
package com.valmetro.mediaroom.tvx.sdk

import android.content.Context
import android.os.Build
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.newrelic.agent.android.instrumentation.Instrumented
import com.valmetro.mediaroom.tvx.sdk.channels.ChannelsRepository
import com.valmetro.mediaroom.tvx.sdk.data.api.ConfigApi
import com.valmetro.mediaroom.tvx.sdk.data.api.ConfigJsonApi
import com.valmetro.mediaroom.tvx.sdk.data.api.ContentApi
import com.valmetro.mediaroom.tvx.sdk.data.api.DeviceApi
import com.valmetro.mediaroom.tvx.sdk.data.api.PageApi
import com.valmetro.mediaroom.tvx.sdk.data.api.StringsApi
import com.valmetro.mediaroom.tvx.sdk.data.api.UserApi
import com.valmetro.mediaroom.tvx.sdk.data.api.interceptor.FilterExcludePcLevelInterceptor
import com.valmetro.mediaroom.tvx.sdk.data.api.interceptor.SubAccountAuthInterceptor
import com.valmetro.mediaroom.tvx.sdk.data.api.tasks.JsonCache
import com.valmetro.mediaroom.tvx.sdk.data.entity.TimeInfo
import com.valmetro.mediaroom.tvx.sdk.debug.DebugConfig
import com.valmetro.mediaroom.tvx.sdk.di.appCoroutineScopeQualifier
import com.valmetro.mediaroom.tvx.sdk.di.poolDispatcherQualifier
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.BrandUseCase
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.ConfigJsonUseCases
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.PageUseCases
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.PanicModeUseCase
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.UserUseCases
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.UserUseCasesImpl
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.ViewAllUseCase
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.search.PagedSearchUseCase
import com.valmetro.mediaroom.tvx.sdk.epg.EpgRepository
import com.valmetro.mediaroom.tvx.sdk.safetynet.AttestationSafetyNet
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

@Instrumented
internal class SdkImpl() : Sdk, DefaultLifecycleObserver, KoinComponent {

    override val json: Json by inject()
    private val mmkv: MMKV by inject()
    private val jsonCache: JsonCache by inject()
    private val epgRepository: EpgRepository by inject()
    private val channels: ChannelsRepository by inject()
    private val brandUseCase: BrandUseCase by inject()
    /**
     * Lazy, so the interceptors are added to the injected builder once per instance. setup calls
     * build() on it twice, so configJsonApi and userApi each get their own client with the same
     * interceptor chain.
     */
    override val newOkHttpClientBuilder: OkHttpClient.Builder by lazy {
        configureOkHttpBuilder()
    }

    override lateinit var appBuildConfig: AppBuildConfig
    override val okHttpDispatcher: CoroutineDispatcher by inject(poolDispatcherQualifier)
    private val connectionPool: OkHttpClient.Builder by inject()
    private val stringsApi: StringsApi by inject()
    private val configApi: ConfigApi by inject()
    override lateinit var configJsonApi: ConfigJsonApi
    val contentApi: ContentApi by inject()
    override val pageApi: PageApi by inject()
    private val deviceApi: DeviceApi by inject()
    override val forStrings: Strings by inject()
    val forConfigJson: ConfigJsonUseCases by inject()
    override lateinit var forUser: UserUseCases
    override val forPage: PageUseCases by inject()
    override val forPanicMode: PanicModeUseCase by inject()
    override val cache: SdkCache by inject()
    override val forViewAll: ViewAllUseCase by inject()
    override val forPagedSearch: PagedSearchUseCase by inject()
    /**
     * Becomes true in onCreate and false at the first onPause, so it is only true between process
     * creation and the first pause.
     */
    override var isColdStart: Boolean = false
        private set

    private var onAppBackgroundJob: Job? = null
    private var onAppForegroundJob: Job? = null
    private val attestationSafetyNet = AttestationSafetyNet()
    private var appDebugConfig: DebugConfig? = null
    /**
     * Shown to callers as read-only. This class casts it to MutableStateFlow to write it; it
     * starts false until a foreground job completes.
     */
    override val appState: StateFlow<Boolean> = MutableStateFlow<Boolean>(false)
    private val _dataInitialized = MutableStateFlow(false)
    override val dataInitialized: StateFlow<Boolean>
        get() = _dataInitialized.asStateFlow()
    /**
     * Its first value is the raw current time in milliseconds. Later timer ticks replace it with
     * values cut to the start of a minute.
     */
    override val everyMinute: StateFlow<TimeInfo> =
        MutableStateFlow(TimeInfo(System.currentTimeMillis()))
    override val debugConfig: DebugConfig?
        get() = appDebugConfig

    override lateinit var userApi: UserApi
    private var userAgent: String = ""
    private val sdkScope: CoroutineScope by inject(appCoroutineScopeQualifier)

    override fun setup(appContext: Context, appBuildConfig: AppBuildConfig, appDebugConfig: DebugConfig?) {
        this.appBuildConfig = appBuildConfig
        this.appDebugConfig = appDebugConfig
        // newOkHttpClientBuilder is built here before userAgent is assigned below. This still
        // works because the User-Agent interceptor reads the field on each request, not when the
        // client is built.
        this.configJsonApi = ConfigJsonApi(appBuildConfig.configUrl, newOkHttpClientBuilder.build(), json, jsonCache)
        userAgent = getUserAgentInfo(appBuildConfig)
        // cache.configJson is passed as a value at this point, so UserApi gets whatever the cache
        // holds during setup.
        userApi = UserApi(
            configJson = cache.configJson,
            okHttpClient = newOkHttpClientBuilder.build(),
            json = json
        )

        forUser = UserUseCasesImpl(
            appContext, appBuildConfig, appBuildConfig.isOptikApp,
            cache, epgRepository, channels, everyMinute, userApi, contentApi, pageApi, forPanicMode, brandUseCase, sdkScope
        )
        // An observer added to ProcessLifecycleOwner receives the events it missed up to the
        // current state, so onCreate and possibly onResume can fire right away.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this@SdkImpl)
        startEveryMinuteTimer()
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        isColdStart = true
    }

    private lateinit var startupTracker: StartupTracker

    /**
     * Both jobs are cancelled, so a quick pause and resume does not leave the older job running
     * its remaining steps. Cancellation is cooperative, so a step already in progress only stops
     * where it checks for cancellation.
     */
    private fun cancelAll() {
        onAppBackgroundJob?.let { job ->
            job.cancelChildren()
            job.cancel()
        }
        onAppForegroundJob?.let { job ->
            job.cancelChildren()
            job.cancel()
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        isColdStart = false
        cancelAll()
        onAppBackgroundJob = sdkScope.launch {
            // The isActive checks between steps let a cancelled job skip the steps it has not
            // started yet.
            if (isActive) forUser.onAppBackground()
            if (isActive) forPanicMode.onAppBackground()
            if (isActive) (appState as MutableStateFlow<Boolean>).value = false
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // A new tracker is made on every resume, so timeSinceApplicationStartInMs counts from the
        // latest resume. Reading it before the first onResume throws, because the field is
        // lateinit.
        startupTracker = StartupTracker()
        cancelAll()
        // Runs on the pool dispatcher. The config JSON refresh finishes first, so the three
        // parallel refreshes below start after it.
        onAppForegroundJob = sdkScope.launch(okHttpDispatcher) {
            if (isActive) forConfigJson.onAppForeground()
            // Under supervisorScope a failing child does not cancel its siblings. The awaits
            // rethrow in order: if strings fails, the user result is already awaited, panic is not
            // awaited, and the scope still waits for panic to finish before it returns.
            supervisorScope {
                val userForeground = async { forUser.onAppForeground() }
                val stringsForeground = async { forStrings.onAppForeground() }
                val panicForeground = async { forPanicMode.onAppForeground() }
                try {
                    userForeground.await()
                    stringsForeground.await()
                    panicForeground.await()
                } catch (e: Exception) {
                    Timber.e("App onResume exception: ${e.message}")
                }
            }
            // There is no isActive check here, so this is set once the parallel step returns, even
            // if a refresh failed. Nothing shown resets it to false.
            _dataInitialized.value = true
            if (isActive) (appState as MutableStateFlow<Boolean>).value = true
        }
    }

    override val timeSinceApplicationStartInMs: Int
        get() = startupTracker.startupDuration.inWholeMilliseconds.toInt()

    /**
     * OkHttp runs application interceptors in the order they are added: User-Agent first, then
     * SubAccountAuthInterceptor, then FilterExcludePcLevelInterceptor, all reading shared state
     * from cache.
     */
    private fun configureOkHttpBuilder(): OkHttpClient.Builder =
        connectionPool
            .addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder()
                    .addHeader("User-Agent", userAgent).build())
            }
            .addInterceptor(SubAccountAuthInterceptor(cache))
            .addInterceptor(FilterExcludePcLevelInterceptor(cache))

    /**
     * Produces "VALMETRO-Android-Mobile <app>-<environment> <versionName> (<brand> <model>,
     * Android version <release>)", where <app> is ValvoVio for the isOptikApp build and PikTV
     * otherwise.
     */
    private fun getUserAgentInfo(appBuildConfig: AppBuildConfig): String {
        val deviceManufacturer = Build.BRAND
        val deviceModel = Build.MODEL
        val androidVersion = Build.VERSION.RELEASE
        val appName = if (appBuildConfig.isOptikApp) "ValvoVio" else "PikTV"
        return "VALMETRO-Android-Mobile $appName-${appBuildConfig.environment} ${appBuildConfig.versionName} " +
                "($deviceManufacturer $deviceModel, Android version $androidVersion)"
    }

    // Publishes the current UTC minute to everyMinute, starting just after the next minute boundary
    private fun startEveryMinuteTimer(): Timer {
        val timer = Timer()
        // Delays to one second past the next minute boundary: at 12:00:45 the delay is 16 s, so
        // the first run is at 12:01:01. The delay always lies between 2 and 61 seconds.
        val initialDelay = TimeUnit.SECONDS.toMillis((61 - LocalDateTime.now().second).toLong())
        val period = TimeUnit.MINUTES.toMillis(1)
        timer.schedule(object : TimerTask() {
            override fun run() {
                // The time is rebuilt from whole epoch seconds in UTC and cut to the minute. For
                // example, 1000000000123 ms becomes 1000000000 s, is cut to 999999960 s and is
                // published as 999999960000 ms.
                val now = LocalDateTime.ofEpochSecond(
                    TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()),
                    0,
                    ZoneOffset.UTC
                )
                val time = now.truncatedTo(ChronoUnit.MINUTES).toEpochSecond(ZoneOffset.UTC)
                (everyMinute as MutableStateFlow<TimeInfo>).value = TimeInfo(TimeUnit.SECONDS.toMillis(time))
            }
        }, initialDelay, period)
        // setup ignores this return value, so the timer and its background thread keep running
        // with no cancel call in this class.
        return timer
    }
}
