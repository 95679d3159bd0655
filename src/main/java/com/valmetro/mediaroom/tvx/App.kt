/*
 * Sets up the process and holds the app-wide settings. onCreate runs in a fixed order: it records
 * the instance, plants Timber, picks the device type, starts Koin with the data, domain and UI
 * modules plus a module of view model definitions, stores PROD if no environment is stored yet,
 * builds the AppBuildConfig, then sets up the SDK and the analytics manager. Every setting is read
 * from and written to one private SharedPreferences file on each access, so no cached copy can go
 * stale. exitAndRestart rebuilds the config and the SDK setup from the stored environment and
 * debug config, then relaunches the splash, while Koin and currentDeviceType stay as onCreate left
 * them.
 */
package com.valmetro.mediaroom.tvx

import android.content.Intent
import android.content.SharedPreferences
import com.valmetro.mediaroom.tvx.core.core
import com.valmetro.fav_channel.di.favChannelDataModule
import com.valmetro.mediaroom.tvx.core.di.coreRepositoryModule
import com.valmetro.mediaroom.tvx.core.playback.di.playbackModule
import com.valmetro.mediaroom.tvx.core.helper.DeviceHelper
import com.valmetro.mediaroom.tvx.dpinjection.appDomainModule
import com.valmetro.mediaroom.tvx.dpinjection.EpgViewModelFactory
import com.valmetro.mediaroom.tvx.dpinjection.ExpandedPlayerViewModelDefinition
import com.valmetro.mediaroom.tvx.dpinjection.SortBottomSheetViewModelFactory
import com.valmetro.mediaroom.tvx.dpinjection.LoginViewModelFactory
import com.valmetro.mediaroom.tvx.dpinjection.LogoutViewModelDefinition
import com.valmetro.mediaroom.tvx.dpinjection.SettingsViewModelDefinition
import com.valmetro.mediaroom.tvx.dpinjection.homeDataSourceModule
import com.valmetro.mediaroom.tvx.dpinjection.repositoryModule
import com.valmetro.mediaroom.tvx.dpinjection.HomeMainViewModelDefinition
import com.valmetro.mediaroom.tvx.dpinjection.HomeViewModelDefinition
import com.valmetro.mediaroom.tvx.dpinjection.SearchViewModelDefinition
import com.valmetro.mediaroom.tvx.dpinjection.CategoriesViewModelDefinition
import com.valmetro.mediaroom.tvx.dpinjection.BrowseRecordingsViewModelFactory
import com.valmetro.mediaroom.tvx.dpinjection.SortFilterRecordingsViewModelFactory
import com.valmetro.mediaroom.tvx.dpinjection.RecordingDeleteDialogViewModelFactory
import com.valmetro.mediaroom.tvx.dpinjection.RecordingCancelDialogViewModelFactory
import com.valmetro.mediaroom.tvx.dpinjection.RecordingConflictDialogViewModelFactory
import com.valmetro.mediaroom.tvx.dpinjection.RecordingDetailsViewModelDefinition
import com.valmetro.mediaroom.tvx.dpinjection.RecordingSeriesDetailsViewModelDefinition
import com.valmetro.mediaroom.tvx.dpinjection.LongPressDialogViewModelDefinition
import com.valmetro.mediaroom.tvx.dpinjection.RecordingsEditViewModelDefinition
import com.valmetro.mediaroom.tvx.dpinjection.EpgDialogViewModelDefinition
import com.valmetro.mediaroom.tvx.dpinjection.DetailsViewModelDefinition
import com.valmetro.mediaroom.tvx.dpinjection.AccountInfoSettingsViewModelDefinition
import com.valmetro.mediaroom.tvx.dpinjection.AppInfoSettingsViewModelDefinition
import com.valmetro.mediaroom.tvx.dpinjection.MainActivityViewModelDefinition
import com.valmetro.mediaroom.tvx.dpinjection.SharedViewModelDefinition
import com.valmetro.mediaroom.tvx.dpinjection.SplashViewModelDefinition
import com.valmetro.mediaroom.tvx.dpinjection.ViewAllViewModelDefinition
import com.valmetro.mediaroom.tvx.dpinjection.FilterQueryViewModelDefinition
import com.valmetro.mediaroom.tvx.dpinjection.PinViewModelDefinition
import com.valmetro.mediaroom.tvx.dpinjection.PinDialogViewModelDefinition
import com.valmetro.mediaroom.tvx.dpinjection.PinManagementDialogViewModelDefinition
import com.valmetro.mediaroom.tvx.dpinjection.AppDebugConfigViewModelFactory
import com.valmetro.mediaroom.tvx.dpinjection.helperModule
import com.valmetro.mediaroom.tvx.profile.data.di.userProfilesDataModule
import com.valmetro.mediaroom.tvx.profile.ui.di.userProfileUiModule
import com.valmetro.mediaroom.tvx.sdk.AppBuildConfig
import com.valmetro.mediaroom.tvx.sdk.data.entity.DeviceInfo
import com.valmetro.mediaroom.tvx.sdk.debug.DebugConfig
import com.valmetro.mediaroom.tvx.sdk.di.coroutinesModule
import com.valmetro.mediaroom.tvx.sdk.di.sdkModule
import com.valmetro.mediaroom.tvx.sdk.di.stringsModule
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.shared.recordings.dpInjection.dataSourceModule
import com.valmetro.mediaroom.tvx.shared.recordings.dpInjection.recordingsApiModule
import com.valmetro.mediaroom.tvx.shared.recordings.dpInjection.recordingsDomainModule
import com.valmetro.mediaroom.tvx.shared.recordings.dpInjection.recordingsRepositoryModule
import com.valmetro.mediaroom.tvx.ui.main.SplashActivity
import com.valmetro.mediaroom.tvx.ui.main.settings.app_config.model.AppDebugEnvironment
import com.valvovio.R
import com.valvovio.application.OptikApplication
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import timber.log.Timber
import java.util.Locale

/**
 * The one Application of the app: the Java screens' OptikApplication, the Koin start of the Kotlin
 * app and its SDK, and the settings the screens read through [App.get].
 */
open class App : OptikApplication(), AppDelegate {

    /**
     * Assigned only by buildConfig, in onCreate and exitAndRestart; reading it before onCreate
     * throws UninitializedPropertyAccessException.
     */
    lateinit var appBuildConfig: AppBuildConfig
        private set

    /** "en", "fr", or "" while the user has chosen none. */
    @set:JvmName("storeAppLanguage")
    var appLanguage: String
        get() = getSharedPreferences().getString(SP_KEY_LANGUAGE, "") ?: ""
        set(value) = getSharedPreferences().edit().putString(SP_KEY_LANGUAGE, value).apply()

    /**
     * Defaults to true when nothing is stored, so streaming over mobile data is allowed until the
     * user turns it off.
     */
    var streamingOverMobileDataSetting: Boolean
        get() = getSharedPreferences().getBoolean(SP_KEY_STREAMING_OVER_MOBILE, true)
        set(value) = getSharedPreferences().edit().putBoolean(SP_KEY_STREAMING_OVER_MOBILE, value).apply()

    /**
     * Defaults to false; onCreate reads it once to choose currentDeviceType, so a change reaches
     * the device info only when the process starts again.
     */
    var softwarePlaybackEnabled: Boolean
        get() = getSharedPreferences().getBoolean(SP_KEY_SOFTWARE_PLAYBACK, false)
        set(value) = getSharedPreferences().edit().putBoolean(SP_KEY_SOFTWARE_PLAYBACK, value).apply()

    /**
     * Empty until onCreate sets it; buildConfig puts it into DeviceInfo, so it must be set before
     * the first buildConfig call.
     */
    var currentDeviceType: String = ""

    override fun onCreate() {
        super.onCreate()
        // Set first so that App.get() returns this instance for any code that runs later in
        // onCreate; before this line get() throws.
        instance = this
        Timber.plant(Timber.DebugTree())
        // With software playback on, the type is always "ANDROID_WV3"; otherwise DeviceHelper
        // supplies the default. exitAndRestart does not recompute this value.
        currentDeviceType =
            if (softwarePlaybackEnabled) "ANDROID_WV3" else DeviceHelper.getDefaultDeviceType()
        // Koin must be started before sdk.setup and the analytics setup below. A second startKoin
        // in the same process throws, and stopKoin in onTerminate is its only counterpart.
        startKoin {
            androidContext(this@App)
            // The modules of the parts in the build; the others (the view model modules) join as
            // their parts come in.
            modules(
                sdkModule, coroutinesModule, stringsModule, coreRepositoryModule,
                recordingsApiModule, dataSourceModule, recordingsRepositoryModule, recordingsDomainModule,
                userProfilesDataModule, helperModule,
                appDomainModule,
                playbackModule,
                userProfileUiModule,
                favChannelDataModule,
                homeDataSourceModule,
                repositoryModule,
                module {
                    // Each viewModel entry gives every ViewModelStoreOwner its own instance
                    // through Koin's view model support.
                    viewModel(definition = SplashViewModelDefinition)
                    viewModel(definition = SharedViewModelDefinition)
                    viewModel(definition = MainActivityViewModelDefinition)
                    // Unlike the viewModel entries around it, single gives one instance that is
                    // shared for as long as Koin runs.
                    single(definition = EpgViewModelFactory)
                    viewModel(definition = SortBottomSheetViewModelFactory)
                    viewModel(definition = SettingsViewModelDefinition)
                    viewModel(definition = LoginViewModelFactory)
                    viewModel(definition = LogoutViewModelDefinition)
                    viewModel(definition = HomeMainViewModelDefinition)
                    viewModel(definition = HomeViewModelDefinition)
                    viewModel(definition = SearchViewModelDefinition)
                    viewModel(definition = CategoriesViewModelDefinition)
                    viewModel(definition = BrowseRecordingsViewModelFactory)
                    viewModel(definition = SortFilterRecordingsViewModelFactory)
                    viewModel(definition = RecordingDeleteDialogViewModelFactory)
                    viewModel(definition = RecordingCancelDialogViewModelFactory)
                    viewModel(definition = RecordingConflictDialogViewModelFactory)
                    viewModel(definition = RecordingDetailsViewModelDefinition)
                    viewModel(definition = RecordingSeriesDetailsViewModelDefinition)
                    viewModel(definition = LongPressDialogViewModelDefinition)
                    viewModel(definition = ViewAllViewModelDefinition)
                    viewModel(definition = FilterQueryViewModelDefinition)
                    viewModel(definition = PinViewModelDefinition)
                    viewModel(definition = PinDialogViewModelDefinition)
                    viewModel(definition = PinManagementDialogViewModelDefinition)
                    viewModel(definition = AppDebugConfigViewModelFactory)
                    viewModel(definition = RecordingsEditViewModelDefinition)
                    viewModel(definition = EpgDialogViewModelDefinition)
                    viewModel(definition = DetailsViewModelDefinition)
                    viewModel(definition = AccountInfoSettingsViewModelDefinition)
                    viewModel(definition = AppInfoSettingsViewModelDefinition)
                    viewModel(definition = ExpandedPlayerViewModelDefinition)
                }
            )
        }
        // The environment the app runs under is held from its start, so App configs opens on it.
        if (getDebugEnvironment() == null) {
            // Only the first start writes this, as kotlinx JSON, so getDebugEnvironment can decode
            // it back and returns non-null from then on.
            getSharedPreferences().edit()
                .putString(SP_KEY_ENVIRONMENT, Json.encodeToString(AppDebugEnvironment.PROD)).apply()
        }
        // Built after the environment is stored, so config.environment names the stored value, for
        // example PROD on a first start.
        appBuildConfig = buildConfig()
        // getDebugConfig is null until something writes SP_KEY_CONFIG, and in that case the SDK
        // receives null.
        sdk.setup(this, appBuildConfig, getDebugConfig())
        // Runs after sdk.setup because it reads sdk.appState and sdk.cache.user. Logging follows
        // isDebug, which buildConfig sets to true.
        core.setupAnalyticsManager(
            appContext = this,
            appState = sdk.appState,
            appBuildConfig = appBuildConfig,
            user = sdk.cache.user,
            isLoggingEnabled = appBuildConfig.isDebug,
            isCustomEventsEnabled = true,
            isFirebaseCrashlyticsEnabled = true,
            isNewRelicCrashReportingEnabled = true,
            isAdobeEnabled = true
        )
    }

    /**
     * Android calls onTerminate only in emulated processes; on a device the process simply ends
     * without it.
     */
    override fun onTerminate() {
        stopKoin()
        super.onTerminate()
    }

    /**
     * Sets the language of the app's texts and of the locale its formats follow, in the country the
     * language choices name (Canada English, Canada French).
     */
    fun setAppLanguage(language: String) {
        // The raw code is stored, so the appLanguage getter later returns exactly the value passed
        // here, for example "fr".
        appLanguage = language
        // Pairs the language with Canada, for example "fr" gives the fr_CA locale.
        val locale = Locale(language, "CA")
        // Changes the JVM default locale, which default-locale date and number formats across the
        // process then follow.
        Locale.setDefault(locale)
        // Changes the Configuration object held by these resources in place.
        resources.configuration.setLocale(locale)
    }

    /**
     * Starts the app over under the environment and AGL version the settings store: the SDK reads
     * them again, as a new process would in [onCreate], and the splash starts a new task.
     */
    override fun exitAndRestart() {
        // Reads the stored environment again, so a switch made in the app config screen takes
        // effect here without a new process.
        appBuildConfig = buildConfig()
        sdk.setup(this, appBuildConfig, getDebugConfig())
        // Starting an activity from the application context needs NEW_TASK, and CLEAR_TASK ends
        // the existing activities, so the splash is the only screen left.
        startActivity(
            Intent(this, SplashActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }

    /**
     * buildConfig hard-sets isDebug to true, so once onCreate has run this returns true.
     */
    override fun isEnvironmentSwitchAllowed(): Boolean = appBuildConfig.isDebug

    /**
     * Null when nothing is stored. Stored text that does not decode as an AppDebugEnvironment
     * throws from decodeFromString, including during onCreate.
     */
    override fun getDebugEnvironment(): AppDebugEnvironment? =
        getSharedPreferences().getString(SP_KEY_ENVIRONMENT, null)?.let { Json.decodeFromString(it) }

    /**
     * Null when nothing is stored under SP_KEY_CONFIG; malformed JSON throws from
     * decodeFromString, just as it does for the environment.
     */
    override fun getDebugConfig(): DebugConfig? =
        getSharedPreferences().getString(SP_KEY_CONFIG, null)?.let { Json.decodeFromString(it) }

    /**
     * The platform caches one SharedPreferences object per file name, so every call returns the
     * same "app" store.
     */
    override fun getSharedPreferences(): SharedPreferences = getSharedPreferences(PREFERENCES, MODE_PRIVATE)

    /**
     * The config URL is a setting: the `tvx.configUrl` system property, else the `config_url`
     * resource, which points at the back end on this machine.
     */
    private fun buildConfig() = AppBuildConfig(
        deviceInfo = DeviceInfo(DeviceHelper.getDeviceId(this), currentDeviceType),
        applicationId = packageName,
        flavor = "valmetro",
        buildType = "debug",
        configUrl = System.getProperty("tvx.configUrl") ?: getString(R.string.config_url),
        environment = getDebugEnvironment()?.name ?: AppDebugEnvironment.PROD.name,
        appDeepLinkScheme = "tvx",
        appDeepLinkHostHome = "home",
        appDeepLinkHostOnDemand = "ondemand",
        appDeepLinkHostEpg = "epg",
        appDeepLinkHostSearch = "search",
        appDeepLinkHostSettings = "settings",
        appDeepLinkHostAll = "all",
        appDeepLinkHostDetails = "details",
        appDeepLinkHostPlay = "play",
        buildTime = "",
        isDebug = true,
        isLoggingEnabled = true,
        versionCode = VERSION_CODE,
        versionName = "1.0",
        hasLeanback = DeviceHelper.hasLeanback(this),
        isTablet = resources.configuration.smallestScreenWidthDp >= 600,
        newRelicAppName = "tvx",
        newRelicAppToken = getString(R.string.new_relic_app_token),
        adobeAppId = getString(R.string.adobe_app_id),
        adobeJsonFileNameDev = "",
        adobeJsonFileNameProd = "",
        convivaAppId = getString(R.string.conviva_app_id),
        convivaGatewayUrl = System.getProperty("tvx.convivaGatewayUrl") ?: getString(R.string.conviva_gateway_url)
    )

    companion object {
        // Passed as versionCode in every AppBuildConfig that buildConfig creates.
        const val VERSION_CODE = 1
        // Name of the single private preferences file that all the keys below live in.
        private const val PREFERENCES = "app"
        private const val SP_KEY_LANGUAGE = "SP_KEY_LANGUAGE"
        private const val SP_KEY_STREAMING_OVER_MOBILE = "SP_KEY_STREAMING_OVER_MOBILE"
        private const val SP_KEY_SOFTWARE_PLAYBACK = "SP_KEY_SOFTWARE_PLAYBACK"
        private const val SP_KEY_ENVIRONMENT = "SP_KEY_ENVIRONMENT"
        private const val SP_KEY_CONFIG = "SP_KEY_CONFIG"

        // Assigned in onCreate; read through get().
        private lateinit var instance: App

        // @JvmStatic lets Java call App.get() directly instead of going through App.Companion.
        @JvmStatic
        fun get(): App = instance
    }
}
