/*
 * Declares a single contract that streams a URI's Container results as paged data, with optional
 * package-type filter, page size and total-count callback.
 */
package com.valmetro.mediaroom.tvx.sdk.domain.usecase

import androidx.paging.PagingData
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import kotlinx.coroutines.flow.Flow

interface ViewAllUseCase {
    fun fetchAll(
        firstActionUriOrRetrieveItemsUri: String,
        filterByTechnicalPackageTypes: List<String> = emptyList(),
        pageSize: Int? = null,
        onTotalCount: ((Int) -> Unit)? = null,
    ): Flow<PagingData<Container>>
}
