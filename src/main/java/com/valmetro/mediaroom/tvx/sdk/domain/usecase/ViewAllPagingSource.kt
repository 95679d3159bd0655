package com.valmetro.mediaroom.tvx.sdk.domain.usecase

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext

/**
 * Keys are item offsets, and each page asks for 20 items. prevKey is the offset 20 items back, or
 * null for the first page.
 */
class ViewAllPagingSource(
    private val workerDispatcher: CoroutineDispatcher = sdk.okHttpDispatcher,
    internal val firstActionUriOrRetrieveItemsUri: String,
    internal val filterByTechnicalPackageTypes: List<String>,
    internal val pageUseCase: PageUseCases,
    private val totalCount: ((Int) -> Unit)?
) : PagingSource<Int, Container>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Container> {
        val start = params.key ?: 0
        val results =
            supervisorScope {
                withContext(workerDispatcher) {
                    pageUseCase.getPage(
                        firstActionUriOrRetrieveItemsUri,
                        filterByTechnicalPackageTypes = filterByTechnicalPackageTypes,
                        from = start,
                        to = start + 20,
                    )
                }
            }
        // No further page once the next offset passes the reported total.
        val nextKey =
            (start + 20).let {
                // With a total of 45, pages start at 0, 20 and 40. The next offset, 60, exceeds
                // 45, so paging ends.
                if (it > results.response.resultObj.total) {
                    null
                } else {
                    it
                }
            }
        // The total is reported for the first page and for every page that has a successor.
        if (results.response.resultCode == "OK" && (nextKey != null || start == 0)) {
            totalCount?.invoke(results.response.resultObj.total)
        }

        return if (results.response.resultCode == "OK") {
            LoadResult.Page(
                data = results.value,
                prevKey = if (start == 0) null else start - 20,
                nextKey = nextKey,
            )
        } else {
            LoadResult.Error(throwable = Error(results.response.errorDescription))
        }
    }

    /**
     * This resolves to the anchor page's own offset. For example, the page at 20 gives 20, and a
     * single first page with no successor gives null.
     */
    override fun getRefreshKey(state: PagingState<Int, Container>): Int? =
        state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(20)
                ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(20)
        }

    companion object
}
