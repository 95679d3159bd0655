/*
 * Suspend contract for the home menu and a page's containers, each result wrapped in a TaskResult.
 */
package com.valmetro.mediaroom.tvx.ui.main.home.data

import com.valmetro.mediaroom.tvx.sdk.data.api.tasks.TaskResult
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container

interface HomeDataSource {
    suspend fun getMenu(): TaskResult<List<Container>>
    suspend fun getPageContent(pageActionUri: String): TaskResult<List<Container>>
}
