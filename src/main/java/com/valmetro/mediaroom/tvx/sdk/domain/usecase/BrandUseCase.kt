package com.valmetro.mediaroom.tvx.sdk.domain.usecase

import com.valmetro.mediaroom.tvx.sdk.data.entity.Brand

/**
 * Persists a single Brand; both calls block, so keep them off the main thread.
 */
interface BrandUseCase {
    /**
     * Load a [com.valmetro.mediaroom.tvx.sdk.data.entity.Brand]
     * Blocks the current worker-thread
     */
    fun restore(): Brand

    /**
     * Save a [com.valmetro.mediaroom.tvx.sdk.data.entity.Brand]
     * Blocks the current worker-thread
     */
    fun save(brand: Brand)
}
