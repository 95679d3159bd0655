/*
 * Builds the search Pager. The same pageSize goes to PagingConfig and to PagedSearchPagingSource,
 * so offsets advance in the same step the source requests. The factory builds a fresh source with
 * sdk.forPage whenever paging needs one, such as after invalidation.
 */
package com.valmetro.mediaroom.tvx.sdk.domain.usecase.search

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.User
import com.valmetro.mediaroom.tvx.sdk.sdk
import kotlinx.coroutines.flow.Flow

public class PagedSearchUseCaseImpl : PagedSearchUseCase {
    override fun fetchAll(
        user: User,
        query: String,
        uaType: String,
        pageSize: Int,
        onTotalCount: ((Int)->Unit)?
    ): Flow<PagingData<Container>> = Pager(
        config = PagingConfig(pageSize = pageSize, enablePlaceholders = false),
        pagingSourceFactory = {
            PagedSearchPagingSource(
                user = user,
                query = query,
                uaType = uaType,
                pageUseCase = sdk.forPage,
                pageSize = pageSize,
                totalCount = onTotalCount
            )
        },
    ).flow
}
