/*
 * Declares one suspend search call that takes a query, a ua type, an offset and a filterPcLevel
 * (both default to zero) and returns a TaskResult of containers.
 */
package com.valmetro.mediaroom.tvx.ui.main.search.repository

import com.valmetro.mediaroom.tvx.sdk.data.api.tasks.TaskResult
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container

interface SearchRepository {
    suspend fun fetchSearchResult(
            query: String,
            uaType: String,
            offset:  Int = 0,
            filterPcLevel: Int = 0
    ) : TaskResult<List<Container>>

}
