/*
 * Defines the contract for cloud PVR recordings. Its suspend calls add, delete and list series and
 * single recordings and return the server reply wrapped in a TaskResult. Two paging calls are
 * built on the list calls, and one blocking update reports failure only by throwing. The
 * nextPageToken extension turns a first page into a page count as text by ceiling division of the
 * reply's total by that page's size. A total of 250 with 100 items gives (250 + 99) / 100 = 3,
 * while an empty page gives "0" and never divides.
 */
package com.valmetro.mediaroom.tvx.shared.recordings.data.dataSource

import androidx.annotation.WorkerThread
import com.valmetro.mediaroom.tvx.sdk.data.api.response.ApiException
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.RecordingItem
import com.valmetro.mediaroom.tvx.sdk.data.entity.RecordingSeries
import com.valmetro.mediaroom.tvx.sdk.data.api.tasks.TaskResult
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording
import java.io.IOException

/**
 * Every member is marked for worker threads, so callers must keep these calls off the main thread
 * even where they are not suspend functions.
 */
interface CloudPvrRecordingDataSource {

    @WorkerThread
    suspend fun addSeriesRecording(
        seriesId: String,
        channelId: Int,
        episodeScope: String,
        isAutoDeletionEnabled: Boolean
    ): TaskResult<Container>

    /**
     * All parameters have defaults, so a caller can name only the identifiers it has, for example
     * just externalContentId; auto deletion is on unless turned off.
     */
    @WorkerThread
    suspend fun addSingleRecording(
        programId: String = "",
        programStartTime: Long = 0L,
        channelId: Int = 0,
        externalContentId: String = "",
        isAutoDeletionEnabled: Boolean = true
    ): TaskResult<Container>

    @WorkerThread
    suspend fun deleteSeriesRecording(
        seriesIds: List<String>,
        keepRecordedEpisodes: Boolean
    ): TaskResult<List<RecordingSeries>>

    @WorkerThread
    suspend fun deleteSingleRecording(
        items: List<SingleRecording>,
        isDeleteAllEnabled: Boolean = false
    ): TaskResult<List<RecordingItem>>

    /**
     * The -1, empty and zero defaults are what a caller gets for any bound it leaves out; the
     * paging calls set only from, to and maxResults.
     */
    @WorkerThread
    suspend fun getSeriesRecordings(
        sortOrder: String = "asc",
        from: Int = -1,
        to: Int = -1,
        maxResults: Int = 100,
        filterStartTime: Long = -1L,
        filterEndTime: Long = -1L,
        filterSeriesId: String = "",
        filterUaSeriesId: String = "",
        filterUaGroupType: String = "",
        filterChannelId: String = "",
        filterTitle: String = "",
        filterStatus: List<String> = emptyList(),
        filterPcLevel: Int = 0
    ): TaskResult<List<Container>>

    /**
     * filterIsRecordingAvailableOutOfHome is nullable with null as its default, so leaving it out
     * differs from passing false.
     */
    @WorkerThread
    suspend fun getSingleRecordings(
        sortOrder: String = "asc",
        from: Int = -1,
        to: Int = -1,
        maxResults: Int = 100,
        orderBy: String = "airingStartTime",
        filterStartTime: Long = -1L,
        filterEndTime: Long = -1L,
        filterTitle: String = "",
        filterStatus: List<String> = emptyList(),
        filterSeriesId: String = "",
        filterUaId: String = "",
        filterUaSeriesId: String = "",
        filterUaGroupType: String = "",
        filterChannelId: String = "",
        filterRecordId: String = "",
        filterIsRecordingAvailableOutOfHome: Boolean? = null,
        filterRecordingType: String = "ALL".uppercase(),
        filterPcLevel: Int = 0
    ): TaskResult<List<Container>>

    /**
     * Page [page] (from 0) of the series recordings, [pageSize] a page. [pageCount] is the number
     * of pages the caller knows of so far.
     */
    @WorkerThread
    suspend fun fetchAllSeriesRecordings(page: Int, pageCount: Int, pageSize: Int): TaskResult<List<Container>>

    /**
     * Page [page] (from 0) of the single recordings, [pageSize] a page.
     */
    @WorkerThread
    suspend fun fetchAllSingleRecordings(page: Int, pageCount: Int, pageSize: Int): TaskResult<List<Container>>

    /**
     * Unlike the other members this is not suspend and returns nothing, so its only failure signal
     * is the declared ApiException or IOException.
     */
    @Throws(ApiException::class, IOException::class)
    @WorkerThread
    fun updateSingleRecording(
        recordId: Long,
        startDeltaTime: Long,
        recordingStartTime: Long,
        isAutoDeletionEnabled: Boolean = true
    )

}

/**
 * The number of pages that the reply's total makes at the size of this (first) page, as text.
 */
val TaskResult<List<Container>>.nextPageToken: String
    get() = if (value.isEmpty()) "0" else ((response.resultObj.total + value.size - 1) / value.size).toString()
