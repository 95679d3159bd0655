package com.valmetro.mediaroom.tvx.sdk

import android.content.Context
import com.valmetro.mediaroom.tvx.sdk.data.api.ConfigJsonApi
import com.valmetro.mediaroom.tvx.sdk.data.api.PageApi
import com.valmetro.mediaroom.tvx.sdk.data.api.UserApi
import com.valmetro.mediaroom.tvx.sdk.data.entity.TimeInfo
import com.valmetro.mediaroom.tvx.sdk.debug.DebugConfig
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.PageUseCases
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.PanicModeUseCase
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.UserUseCases
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.ViewAllUseCase
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.search.PagedSearchUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient

interface Sdk {
    val newOkHttpClientBuilder: OkHttpClient.Builder
    val json: Json
    val pageApi: PageApi
    val configJsonApi: ConfigJsonApi
    val userApi: UserApi
    val cache: SdkCache
    val forPage: PageUseCases
    val forUser: UserUseCases
    val forStrings: Strings
    val forPagedSearch: PagedSearchUseCase
    val forViewAll: ViewAllUseCase
    val forPanicMode: PanicModeUseCase
    val okHttpDispatcher: CoroutineDispatcher
    /**
     * A StateFlow always holds a value, so a new collector gets the current state at once instead
     * of waiting for a change.
     */
    val dataInitialized: StateFlow<Boolean>

    /** indicates whether the user has returned to the application */
    val appState: StateFlow<Boolean>
    /**
     * The type is nullable, so collectors have to handle the case where no TimeInfo is present.
     */
    val everyMinute: StateFlow<TimeInfo>

    /** Device information and application build information */
    val appBuildConfig: AppBuildConfig

    /**
     * debug configurations made at build time or configurations that can be changed in some debug
     * views of the application
     */
    val debugConfig: DebugConfig?

    fun setup(
        appContext: Context,
        appBuildConfig: AppBuildConfig,
        appDebugConfig: DebugConfig?
    )

    /** Time since the application started in ms[milliseconds] */
    val timeSinceApplicationStartInMs: Int

    /** indicates whether this is a cold start of the application */
    val isColdStart: Boolean
}

/**
 * A single process-wide instance, created on first access.
 */
val sdk: Sdk = SdkImpl()
