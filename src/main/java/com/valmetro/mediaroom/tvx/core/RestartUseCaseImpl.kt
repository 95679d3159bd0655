/*
 * Decides whether restart is allowed from the feature flag and the nullable isStartOver flags of
 * the channel and the program.
 */
package com.valmetro.mediaroom.tvx.core

import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.helper.FeatureEnabler

class RestartUseCaseImpl(
        private val featureEnabler: FeatureEnabler
) : RestartUseCase {

    override fun checkIfRestartIsAllowed(program: Container, channel: Container): Boolean {
        return if (featureEnabler.restartPlaybackFeatureEnabled) {
             // takeIf turns a false channel flag into null, which sends it to the run block. A
             // true channel flag allows restart unless the program flag is explicitly false, so
             // channel true with program null gives true.
             channel.metadata.isStartOver?.takeIf { it }?.let {
                 program.metadata.isStartOver != false
             } ?: kotlin.run {
                 if (channel.metadata.isStartOver == false) {
                     program.metadata.isStartOver == true
                 } else {
                     if (program.metadata.isStartOver == false) {
                         false
                     } else {
                         true
                     }
                 }
             }
        } else {
            false
        }
    }
}
