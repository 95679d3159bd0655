/*
 * Implements the cloud PVR data source by forwarding each call, with its arguments unchanged, to
 * CloudPvrRecordingApi and adding the session cookie of the cached user as the last argument. The
 * cookie is read from user.value at the moment of each call, so the next request sees a user
 * change in the shared cache without this object being rebuilt. The two paging calls turn a page
 * number into an inclusive index range and reuse the list calls with every other filter at its
 * default. Results and errors from the api are handed back as they come.
 */
package com.valmetro.mediaroom.tvx.shared.recordings.data.dataSource

import androidx.annotation.WorkerThread
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.sdk.data.api.response.ApiException
import com.valmetro.mediaroom.tvx.sdk.data.api.tasks.TaskResult
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.RecordingItem
import com.valmetro.mediaroom.tvx.sdk.data.entity.RecordingSeries
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.User
import com.valmetro.mediaroom.tvx.sdk.helper.MutableSingle
import com.valmetro.mediaroom.tvx.shared.recordings.data.api.CloudPvrRecordingApi
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording
import java.io.IOException

/**
 * The api is the only dependency passed in; the user holder comes from the global sdk cache when
 * the instance is created.
 */
class CloudPvrRecordingDataSourceImpl(
    private val api: CloudPvrRecordingApi
) : CloudPvrRecordingDataSource {

    /**
     * Holds the cache holder rather than the User itself, so each method reads the current user
     * when it runs.
     */
    private val user: MutableSingle<User> = sdk.cache.user

    @WorkerThread
    override suspend fun addSeriesRecording(
        seriesId: String,
        channelId: Int,
        episodeScope: String,
        isAutoDeletionEnabled: Boolean
    ): TaskResult<Container> {
        return api.addSeriesRecording(
            seriesId,
            channelId,
            episodeScope,
            isAutoDeletionEnabled,
            user.value.tokens.sessionCookie()
        )
    }

  @WorkerThread
  override suspend fun addSingleRecording(
    programId: String,
    programStartTime: Long,
    channelId: Int,
    externalContentId: String,
    isAutoDeletionEnabled: Boolean
): TaskResult<Container> {
    return api.addSingleRecording(
        programId,
        programStartTime,
        channelId,
        externalContentId,
        isAutoDeletionEnabled,
        user.value.tokens.sessionCookie()
    )
}

    @WorkerThread
    override suspend fun deleteSeriesRecording(
        seriesIds: List<String>,
        keepRecordedEpisodes: Boolean
    ): TaskResult<List<RecordingSeries>> {
        // The id list and the flag go through untouched, so an empty seriesIds list reaches the
        // api as it is.
        return api.deleteSeriesRecording(seriesIds, keepRecordedEpisodes, user.value.tokens.sessionCookie())
    }

    @WorkerThread
    override suspend fun deleteSingleRecording(
        items: List<SingleRecording>,
        isDeleteAllEnabled: Boolean
    ): TaskResult<List<RecordingItem>> {
        return api.deleteSingleRecording(items, isDeleteAllEnabled, user.value.tokens.sessionCookie())
    }

    @WorkerThread
    override suspend fun getSeriesRecordings(
        sortOrder: String,
        from: Int,
        to: Int,
        maxResults: Int,
        filterStartTime: Long,
        filterEndTime: Long,
        filterSeriesId: String,
        filterUaSeriesId: String,
        filterUaGroupType: String,
        filterChannelId: String,
        filterTitle: String,
        filterStatus: List<String>,
        filterPcLevel: Int
    ): TaskResult<List<Container>> {
        // Arguments are passed by position and many share a type, so reordering parameters here or
        // in the api still compiles but sends values to the wrong filter.
        return api.getSeriesRecordings(
            sortOrder,
            from,
            to,
            maxResults,
            filterStartTime,
            filterEndTime,
            filterSeriesId,
            filterUaSeriesId,
            filterUaGroupType,
            filterChannelId,
            filterTitle,
            filterStatus,
            filterPcLevel,
            user.value.tokens.sessionCookie()
        )
    }

    @WorkerThread
    override suspend fun getSingleRecordings(
        sortOrder: String,
        from: Int,
        to: Int,
        maxResults: Int,
        orderBy: String,
        filterStartTime: Long,
        filterEndTime: Long,
        filterTitle: String,
        filterStatus: List<String>,
        filterSeriesId: String,
        filterUaId: String,
        filterUaSeriesId: String,
        filterUaGroupType: String,
        filterChannelId: String,
        filterRecordId: String,
        filterIsRecordingAvailableOutOfHome: Boolean?,
        filterRecordingType: String,
        filterPcLevel: Int
    ): TaskResult<List<Container>> {
        return api.getSingleRecordings(
            sortOrder,
            from,
            to,
            maxResults,
            filterStartTime,
            filterEndTime,
            filterTitle,
            filterStatus,
            filterSeriesId,
            filterUaId,
            filterUaSeriesId,
            filterUaGroupType,
            filterChannelId,
            filterRecordId,
            filterIsRecordingAvailableOutOfHome,
            filterRecordingType,
            filterPcLevel,
            user.value.tokens.sessionCookie()
        )
    }

    // Both pages ask for the inclusive index range of the page.
    @WorkerThread
    override suspend fun fetchAllSeriesRecordings(page: Int, pageCount: Int, pageSize: Int): TaskResult<List<Container>> =
        getSeriesRecordings(from = page * pageSize, to = page * pageSize + pageSize - 1, maxResults = pageSize)

    /**
     * For page 2 with pageSize 50, from is 100, to is 2 * 50 + 50 - 1 = 149 and maxResults is 50;
     * page 0 starts at index 0.
     */
    @WorkerThread
    override suspend fun fetchAllSingleRecordings(page: Int, pageCount: Int, pageSize: Int): TaskResult<List<Container>> =
        getSingleRecordings(from = page * pageSize, to = page * pageSize + pageSize - 1, maxResults = pageSize)

    /**
     * Exceptions from the api are not caught here and reach the caller, matching the Throws
     * declaration.
     */
    @Throws(ApiException::class, IOException::class)
    @WorkerThread
    override fun updateSingleRecording(
        recordId: Long,
        startDeltaTime: Long,
        recordingStartTime: Long,
        isAutoDeletionEnabled: Boolean
    ) {
        // As this method is not suspend, the api call is made directly on the calling thread.
        api.updateSingleRecording(
            recordId,
            startDeltaTime,
            recordingStartTime,
            isAutoDeletionEnabled,
            user.value.tokens.sessionCookie()
        )
    }
}
