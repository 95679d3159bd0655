/*
 * Gives series recordings by calling fetchAllRecordings with its flag set to true.
 */
package com.valmetro.mediaroom.tvx.shared.recordings.domain.repository

import com.valmetro.mediaroom.tvx.sdk.data.entity.Container

internal suspend fun RecordingsRepositoryImpl.seriesRecordings(): List<Container> = fetchAllRecordings(true)
