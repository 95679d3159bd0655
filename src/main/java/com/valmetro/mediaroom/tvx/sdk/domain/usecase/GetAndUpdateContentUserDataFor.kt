/*
 * Updates user data for all containers at once, running updateContentUserData in one async child
 * per container within the caller's scope.
 */
package com.valmetro.mediaroom.tvx.sdk.domain.usecase

import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

suspend fun CoroutineScope.getAndUpdateContentUserDataFor(containers: List<Container>, getOnDemandIfUaCompatible: Boolean, impl: PageUseCasesImpl) = containers
    .map {
        // If any child throws, awaitAll rethrows that failure instead of returning the list.
        async { updateContentUserData(it, getOnDemandIfUaCompatible, impl) }
    }
    .awaitAll()
