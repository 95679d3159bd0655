/*
 * Declares a suspending page lookup that returns a TaskResult of containers for a URI, filtered by
 * package types, genres and language, within a from/to range.
 */
package com.valmetro.mediaroom.tvx.sdk.domain

import com.valmetro.mediaroom.tvx.sdk.data.api.tasks.TaskResult
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.Language

interface PageRepository {
    suspend fun getPage(
        firstActionUriOrRetrieveItemsUri: String,
        withContentUserData: Boolean,
        filterByTechnicalPackageTypes: List<String>,
        filterGenres: List<String>,
        filterLanguage: Language?,
        from: Int,
        to: Int
    ): TaskResult<List<Container>>
}
