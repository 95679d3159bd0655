/*
 * Runs the search on the IO dispatcher through the SDK's page API. It turns the caller's offset
 * into a twenty-item window and adds the cached user's region as a filter.
 */
package com.valmetro.mediaroom.tvx.ui.main.search.repository

import com.valmetro.mediaroom.tvx.sdk.Sdk
import com.valmetro.mediaroom.tvx.sdk.data.api.tasks.TaskResult
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SearchRepositoryImpl (
        private val sdk: Sdk
) : SearchRepository {

    override suspend fun fetchSearchResult(query: String, uaType:  String, offset: Int, filterPcLevel : Int): TaskResult<List<Container>> {
        return withContext(Dispatchers.IO) {
            // The window runs from offset to offset + 20, so offset 40 requests 40 to 60. The
            // cached user value must be a User, or the cast throws.
            sdk.forPage.search(
                    from = offset,
                    to = offset + 20,
                    query = query,
                    filterRegionId = (sdk.cache.user.value as User).regionId,
                    filterUaGroupType = uaType,
                    filterPcLevel = filterPcLevel

            )
        }
    }
}
