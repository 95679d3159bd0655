/*
 * Refreshes EPG data by running the hourly API fetch.
 */
package com.valmetro.mediaroom.tvx.sdk.domain.usecase

internal suspend fun UserUseCasesImpl.onAppForegroundEpg() {
    // EPG
    getEpgFromAPIHourly()
}
