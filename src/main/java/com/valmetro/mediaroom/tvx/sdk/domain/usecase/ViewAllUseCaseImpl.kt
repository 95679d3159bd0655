/*
 * Builds a paged flow of Container items from a caller-supplied URI, so the caller can list
 * everything behind it. The URI is rewritten once per fetchAll call: removeUriParameters strips
 * maxResults and filter_pcLevel, then the placeholder helpers append tokens for from, to,
 * maxResults and filter_pcLevel. The rewritten URI is handed to every ViewAllPagingSource the
 * Pager creates, along with sdk.forPage and the optional total-count callback.
 */
package com.valmetro.mediaroom.tvx.sdk.domain.usecase

import android.net.Uri
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.sdk
import kotlinx.coroutines.flow.Flow

class ViewAllUseCaseImpl : ViewAllUseCase {
    /**
     * Rebuilds the query without the two listed parameters. A repeated parameter keeps only its
     * first value, because getQueryParameter returns one value per name.
     */
    private fun removeUriParameters(firstActionUriOrRetrieveItemsUrl: String): String {
        val parametersToRemove = listOf("maxResults", "filter_pcLevel")
        val uri = Uri.parse(firstActionUriOrRetrieveItemsUrl)
        val paramNames = uri.queryParameterNames
        val uriBuilder = uri.buildUpon().clearQuery()
        for (paramName in paramNames) {
            if (paramName !in parametersToRemove) {
                uriBuilder.appendQueryParameter(paramName, uri.getQueryParameter(paramName))
            }
        }
        return uriBuilder.build().toString()
    }

    private fun appendPaginationParametersPlaceholders(firstActionUriOrRetrieveItemsUri: String): String {
        var uri = firstActionUriOrRetrieveItemsUri
        if (!firstActionUriOrRetrieveItemsUri.contains("{&from}")
                .and(firstActionUriOrRetrieveItemsUri.contains("{&to}"))
                .or(firstActionUriOrRetrieveItemsUri.isBlank())) {
            if (!firstActionUriOrRetrieveItemsUri.contains("?")) {
                uri += "?{&from}{&to}{&maxResults}"
            } else {
                uri += "{&from}{&to}{&maxResults}"
            }
        }
        return uri
    }

    /**
     * This runs after the pagination step, so on a URI that had no query the "?" already exists
     * and only "{&filter_pcLevel}" is added.
     */
    private fun appendFilterParametersPlaceholders(firstActionUriOrRetrieveItemsUri: String): String {
        var uri = firstActionUriOrRetrieveItemsUri
        if (!firstActionUriOrRetrieveItemsUri.contains("{&filter_pcLevel}")
                .or(firstActionUriOrRetrieveItemsUri.isBlank())) {
            if (!firstActionUriOrRetrieveItemsUri.contains("?")) {
                uri += "?{&filter_pcLevel}"
            } else {
                uri += "{&filter_pcLevel}"
            }
        }
        return uri
    }

    private fun appendUriParameterPlaceholders(firstActionUriOrRetrieveItemsUri: String): String {
        var uri = appendPaginationParametersPlaceholders(firstActionUriOrRetrieveItemsUri)
        uri = appendFilterParametersPlaceholders(uri)
        return uri
    }

    private fun handleUriParameters(firstActionUriOrRetrieveItemsUri: String): String {
        // Removal must come first: placeholders are inserted as raw text, and parsing them back
        // through Uri would treat them as part of the query.
        return appendUriParameterPlaceholders(removeUriParameters(firstActionUriOrRetrieveItemsUri))
    }

    override fun fetchAll(
        firstActionUriOrRetrieveItemsUri: String,
        filterByTechnicalPackageTypes: List<String>,
        pageSize: Int?,
        onTotalCount: ((Int) -> Unit)?
    ): Flow<PagingData<Container>> {
        val uri = handleUriParameters(firstActionUriOrRetrieveItemsUri)
        return Pager(
            config = PagingConfig(pageSize = pageSize ?: 20, enablePlaceholders = false),
            pagingSourceFactory = {
                ViewAllPagingSource(
                    firstActionUriOrRetrieveItemsUri = uri,
                    filterByTechnicalPackageTypes = filterByTechnicalPackageTypes,
                    pageUseCase = sdk.forPage,
                    totalCount = onTotalCount
                )
            },
        )
            .flow
    }
}
