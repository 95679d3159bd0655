/*
 * Decides lookback availability from the configured window length, the feature flag and catch-up
 * metadata on program and channel. Both time checks take the window start from
 * getLookbackStartTime, so each call re-reads the clock and the config.
 */
package com.valmetro.mediaroom.tvx.core.domain

import com.valmetro.mediaroom.tvx.core.utils.DateUtil
import com.valmetro.mediaroom.tvx.sdk.config.AppConfigs
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.helper.FeatureEnabler
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit

class LookbackUseCaseImpl(
    private val featureEnabler: FeatureEnabler,
    private val appConfigs: AppConfigs
) : LookbackUseCase {

    /**
     * Counts whole hours from window start to airing start; with a 72-hour window, a program that
     * started 70 hours ago gives 2, and one that aired before the window gives a negative value.
     */
    override fun calculateLookbackAvailableHours(program: Container): Int {
        val start = DateUtil.getLocalDateTime(program.metadata.airingStartTime)
        val lookbackWindowStart = getLookbackStartTime()
        // Calculate difference in hours from the start of the lookback window
        return ChronoUnit.HOURS.between(lookbackWindowStart, start).toInt()
    }

    fun getLookbackStartTime(): LocalDateTime {
        val windowHours = appConfigs.lookbackWindowInHours
        return DateUtil.now().minusHours(windowHours.toLong())
    }

    override fun isLookbackAllowed(program: Container, channel: Container): Boolean {
        val pLookBackEnabled = featureEnabler.lookBackEnabled
        // Check if lookback is enabled for this program or channel. Defaults to true if not specified.
        var catchUpFeature = program.metadata.isCatchUp
        // The program flag wins over the channel flag, and only when both are null does the check
        // default to true.
        if (catchUpFeature == null) {
            catchUpFeature = channel.metadata.isCatchUp
        }
        if (catchUpFeature == null) {
            catchUpFeature = true
        }
        return pLookBackEnabled &&  catchUpFeature
    }

    override fun isProgramInLookbackWindow(program: Container): Boolean {
        val start = DateUtil.getLocalDateTime(program.metadata.airingStartTime)
        val end = DateUtil.getLocalDateTime(program.metadata.airingEndTime)
        val lookbackStart = getLookbackStartTime()
        // The airing must start no earlier than the window start and must already have ended, so a
        // program still airing is excluded.
        return start >= lookbackStart && end < DateUtil.now()
    }

}
