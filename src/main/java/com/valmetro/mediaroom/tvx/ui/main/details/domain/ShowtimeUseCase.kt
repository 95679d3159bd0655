/*
 * Declares a suspending load of showtime containers for a uaId, wrapped in a Result.
 */
package com.valmetro.mediaroom.tvx.ui.main.details.domain

import com.valmetro.mediaroom.tvx.sdk.data.entity.Container

internal interface ShowtimeUseCase {

    suspend fun loadShowtimes(uaId: String): Result<List<Container>?>
}
