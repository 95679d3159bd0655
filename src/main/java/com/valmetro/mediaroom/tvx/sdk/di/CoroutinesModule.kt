/*
 * Registers Koin singletons for four coroutine dispatchers, each under its own named qualifier,
 * plus one application-wide scope. The scope is built from the dispatcher bound under the default
 * qualifier, so both bindings must live in the same Koin setup.
 */
package com.valmetro.mediaroom.tvx.sdk.di

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import org.koin.core.qualifier.named
import org.koin.dsl.module
import java.util.concurrent.Executors

/**
 * All four dispatcher bindings share the CoroutineDispatcher type, so callers must pass the
 * matching qualifier to get or inject the right one.
 */
internal val defaultDispatcherQualifier = named("DefaultDispatcher")
internal val poolDispatcherQualifier = named("PoolDispatcherQualifier")
internal val ioDispatcherQualifier = named("IoDispatcher")
internal val mainDispatcherQualifier = named("MainDispatcher")
internal val appCoroutineScopeQualifier = named("ApplicationCoroutineScope")

val coroutinesModule = module {
    single<CoroutineDispatcher>(poolDispatcherQualifier) { Executors.newCachedThreadPool().asCoroutineDispatcher() }

    single<CoroutineDispatcher>(mainDispatcherQualifier) { Dispatchers.Main }
    single<CoroutineDispatcher>(defaultDispatcherQualifier) { Dispatchers.Default }
    single<CoroutineDispatcher>(ioDispatcherQualifier) { Dispatchers.IO }

    // SupervisorJob keeps one failing child coroutine from cancelling its siblings or the scope
    // itself.
    single<CoroutineScope>(appCoroutineScopeQualifier) {
        CoroutineScope(
            SupervisorJob() + get<CoroutineDispatcher>(
                defaultDispatcherQualifier
            )
        )
    }
}
