/*
 * Forwards each HomeDataSource call unchanged to the injected PageUseCases, so every TaskResult,
 * failures included, reaches the caller as is.
 */
package com.valmetro.mediaroom.tvx.ui.main.home.data

import com.valmetro.mediaroom.tvx.sdk.data.api.tasks.TaskResult
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.PageUseCases

class HomeDataSourceImpl(private val forPage: PageUseCases) : HomeDataSource {
    override suspend fun getMenu(): TaskResult<List<Container>> {
        return forPage.getMenu()
    }

    override suspend fun getPageContent(pageActionUri: String): TaskResult<List<Container>> {
        // The pageActionUri is passed on unchecked, even when it is empty.
        return forPage.getPage(pageActionUri)
    }
}
