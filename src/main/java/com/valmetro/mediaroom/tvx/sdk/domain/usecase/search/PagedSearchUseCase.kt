/*
 * Declares paged search returning a flow of Container pages for a user, query and uaType. Pages
 * hold 20 items by default, and a total-count callback is optional.
 */
package com.valmetro.mediaroom.tvx.sdk.domain.usecase.search

import androidx.paging.PagingData
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.User
import kotlinx.coroutines.flow.Flow

public interface PagedSearchUseCase {
    public fun fetchAll(
        user: User,
        query: String,
        uaType: String,
        pageSize: Int = 20,
        onTotalCount: ((Int)->Unit)? = null
    ): Flow<PagingData<Container>>
}
