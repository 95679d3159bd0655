/*
 * Gives single recordings by calling fetchAllRecordings with its flag set to false.
 */
package com.valmetro.mediaroom.tvx.shared.recordings.domain.repository

import com.valmetro.mediaroom.tvx.sdk.data.entity.Container

internal suspend fun RecordingsRepositoryImpl.singleRecordings(): List<Container> = fetchAllRecordings(false)
