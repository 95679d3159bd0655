package com.valmetro.mediaroom.tvx.core

import com.valmetro.mediaroom.tvx.sdk.data.entity.Container

/**
 * A null program flag allows restart, except when the channel flag is explicitly false; then only
 * true allows it.
 */
interface RestartUseCase {
    /*
    Restart is allowed when the restart playback feature is enabled and:
    - The channel has the START OVER flag set and the program does not have it explicitly cleared, or
    - The channel has the START OVER flag explicitly cleared and the program has it set, or
    - The channel has no START OVER flag and the program does not have it explicitly cleared
     */
    fun checkIfRestartIsAllowed(program: Container, channel: Container): Boolean
}
