/*
 * Tracks whether the app is in panic mode and keeps the config API polled while the app is in the
 * foreground. panicModeObservable builds its state from the config result stream, the ECE toggle
 * and the error type. checkPanicMode starts a config request unless one is already running.
 * onAppForeground starts a single loop that checks again and then sleeps for a number of minutes
 * taken from the toggle. onAppBackground stops that loop, and the two jobs are the only mutable
 * state.
 */
package com.valmetro.mediaroom.tvx.sdk.domain.usecase

import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.sdk.data.api.response.ApiException
import com.valmetro.mediaroom.tvx.sdk.helper.FeatureEnablerImpl
import com.valmetro.mediaroom.tvx.sdk.helper.isPanicMode
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.intOrNull

internal class PanicModeUseCaseImpl(
    private val externalScope: CoroutineScope,
    private val configUseCases: ConfigUseCases,
) : PanicModeUseCase {

    // Job that is used to check config API
    private var checkPanicJob: Job? = null

    // Job responsible for polling the config API while the app is in foreground
    private var everyMinuteJob: Job? = null

    /**
     * Read fresh from the SDK cache on every access; an absent toggle counts as disabled.
     */
    private val eceEnabled: Boolean
        get() = sdk.cache.isFeatureToggleEnabled("emergency_customer_experience", false)

    /**
     * True only when ECE is on and the latest config result is a failure whose ApiException
     * reports panic mode; successes and other errors give false. Starts as false and only begins
     * collecting once something subscribes.
     */
    override val panicModeObservable =
        configUseCases.configPropertiesResultObservable
            .mapLatest { result ->
                eceEnabled && result.isFailure
                        && (result.exceptionOrNull() as? ApiException)?.isPanicMode() == true
            }.stateIn(
                externalScope,
                started = SharingStarted.Lazily,
                false
            )

    override fun checkPanicMode() {
        // A call made while a request is still running is dropped, so config requests never
        // overlap.
        if (checkPanicJob?.isActive == true) {
            return
        }
        checkPanicJob = externalScope.launch {
            this@PanicModeUseCaseImpl.configUseCases.getConfigProperties()
        }
    }

    // When the app is in the background we cancel polling Config endpoint
    override suspend fun onAppBackground() {
        everyMinuteJob?.cancel()
    }


    private suspend fun callConfigAPI() {
        // Runs until the polling job is cancelled; the delay below also ends early on
        // cancellation.
        while (currentCoroutineContext().isActive) {
            checkPanicMode()
            val user = sdk.cache.user.value
            val configJson = sdk.cache.configJson.value

            // The poll frequency key and its default depend on the panic mode value

            val key = if (panicModeObservable.value) "poll_frequency_in_panic"
            else "poll_frequency_normal"

            // Default minutes: 1 in panic mode, 10 otherwise.
            var time =
                if (panicModeObservable.value) 1 else 10

            val panicModeToggle = FeatureEnablerImpl.getToggles(user, configJson)
                .find { it.id == "emergency_customer_experience" }

            // Reads the frequency from the toggle's properties, keeping the default when absent
            val propertyType: KClass<*> = Int::class
            when (propertyType) {
                // A value that is present but not an integer also falls back to the default.
                Int::class -> time =
                    (panicModeToggle?.properties?.get(key) as JsonPrimitive?)?.intOrNull ?: time

                String::class -> time =
                    ((panicModeToggle?.properties?.get(key) as JsonPrimitive?)?.toString() ?: time) as Int

                Boolean::class -> time =
                    ((panicModeToggle?.properties?.get(key) as JsonPrimitive?)?.booleanOrNull ?: time) as Int

                else -> {
                    throw IllegalArgumentException("Only works with Int, String and Boolean")
                }
            }
            // For example, in panic mode with nothing configured this waits 1 minute (60,000 ms)
            // before the next check.
            delay(TimeUnit.MINUTES.toMillis(time.toLong()))
        }
    }

    // API endpoint is polled according to the values from config.json while it is Foreground
    override suspend fun onAppForeground() {
        checkPanicMode()
        // Cancels any previous loop so only one poll loop runs at a time.
        if (everyMinuteJob?.isActive == true) {
            everyMinuteJob?.cancel()
        }
        everyMinuteJob = externalScope.launch {
            callConfigAPI()
        }
    }
}
