/*
 * Declares lookback queries on Containers: the hour offset into the window, whether lookback is
 * permitted, and window membership.
 */
package com.valmetro.mediaroom.tvx.core.domain

import com.valmetro.mediaroom.tvx.sdk.data.entity.Container

interface LookbackUseCase {
    fun calculateLookbackAvailableHours(program: Container): Int
    fun isLookbackAllowed(program: Container, channel: Container): Boolean
    fun isProgramInLookbackWindow(program: Container): Boolean
}
