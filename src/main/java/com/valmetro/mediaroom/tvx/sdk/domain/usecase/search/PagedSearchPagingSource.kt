/*
 * Loads search results in offset-based pages for a fixed user, query and uaType. Each load calls
 * PageUseCases.search on the worker dispatcher for the range from to from plus pageSize. It then
 * turns the response into a Page with neighbouring offsets, or into an Error when resultCode is
 * not "OK". The Int key is an item offset that moves in steps of pageSize.
 */
package com.valmetro.mediaroom.tvx.sdk.domain.usecase.search

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.User
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.PageUseCases
import com.valmetro.mediaroom.tvx.sdk.sdk
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext

class PagedSearchPagingSource(
    private val workerDispatcher: CoroutineDispatcher = sdk.okHttpDispatcher,
    private val user: User,
    private val query: String,
    private val uaType: String,
    private val pageUseCase: PageUseCases,
    private val pageSize: Int,
    private val totalCount: ((Int) -> Unit)?,
) : PagingSource<Int, Container>() {
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Container> {
        // A null key means the first load or a refresh with no anchor, so it starts at offset 0.
        val from = params.key ?: 0
        // The request uses the constructor's pageSize, not params.loadSize, so every load spans
        // exactly pageSize items.
        val page = supervisorScope {
            withContext(workerDispatcher) {
                pageUseCase.search(
                    from = from,
                    to = pageSize + from,
                    query = query,
                    filterRegionId = user.regionId,
                    filterUaGroupType = uaType,
                )
            }
        }
        // For pageSize 20 and total 45, offsets 0 and 20 yield next keys 20 and 40. At 40 the sum
        // is 60, which exceeds 45, so paging stops. An empty page also stops it.
        val nextKey = if (page.value.isNotEmpty() && (from + pageSize <= page.response.resultObj.total)) {
            from + pageSize
        } else null
        // Called on every OK load; an error response reports no total.
        if (page.response.resultCode == "OK") totalCount?.invoke(page.response.resultObj.total)
        return if (page.response.resultCode == "OK") {
            // prevKey is the offset one page back, or null for the first page.
            LoadResult.Page(page.value, if (from == 0) null else from - pageSize, nextKey)
        } else {
            LoadResult.Error(Error(page.response.errorDescription))
        }
    }

    /**
     * Recovers the offset of the page nearest the anchor. It uses prevKey plus pageSize, or else
     * nextKey minus pageSize. It returns null when there is no anchor.
     */
    override fun getRefreshKey(state: PagingState<Int, Container>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(pageSize)
                ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(pageSize)
        }
    }

    companion object
}
