package com.valmetro.mediaroom.tvx.sdk.config

/**
 * Interface for working with the app configuration.
 */
interface AppConfigs {
    /**
     * Each value's unit is in its name: hours, percent, seconds.
     */
    val lookbackWindowInHours: Int
    val bingeProgressPercent: Int
    val bingeTimeOnScreenSec: Int
    val maxProfilesNumber: Int
    val maxPauseLiveTvIdleTimeInSeconds: Int
    val isOutOfHomeCastEnabled: Boolean

}
