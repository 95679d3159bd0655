/*
 * Lifecycle hooks: foreground must be implemented; background does nothing unless overridden.
 */
package com.valmetro.mediaroom.tvx.sdk.domain.usecase

interface UseCases {
    suspend fun onAppForeground()
    suspend fun onAppBackground() {}
}
