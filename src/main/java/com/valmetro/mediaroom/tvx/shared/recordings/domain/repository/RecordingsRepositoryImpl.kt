/*
 * Keeps one in-memory list of recordings and publishes it as a StateFlow, with recorded and
 * scheduled views derived from it. Each call picks cloud PVR or Mediaroom by reading
 * featureEnabler.cloudPvrEnabled at that moment. preloadRecordingList runs fetchRecordings on the
 * worker dispatcher. That call pages through the cloud data source or loads Mediaroom definitions,
 * stores the raw responses in caches under recordingsMutex, and maps them to SingleRecording
 * values. updateRecordingsLocalStates remaps those cached raw responses without touching the
 * network. Schedule, update and delete calls go to the matching data source and then reload the
 * list; schedule and delete also emit the affected recording on recentRecordingChangeEvent.
 */
package com.valmetro.mediaroom.tvx.shared.recordings.domain.repository

import com.valmetro.mediaroom.tvx.sdk.Sdk
import com.valmetro.mediaroom.tvx.sdk.channels.ChannelsRepository
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.RecordingDefinition
import com.valmetro.mediaroom.tvx.sdk.data.entity.configjson.ConfigJson
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.PanicModeUseCase
import com.valmetro.mediaroom.tvx.sdk.helper.FeatureEnabler
import com.valmetro.mediaroom.tvx.sdk.helper.MutableSingle
import com.valmetro.mediaroom.tvx.sdk.helper.isInPanic
import com.valmetro.mediaroom.tvx.shared.recordings.calculateStatus
import com.valmetro.mediaroom.tvx.shared.recordings.data.dataSource.CloudPvrRecordingDataSource
import com.valmetro.mediaroom.tvx.shared.recordings.data.dataSource.MediaroomRecordingDataSource
import com.valmetro.mediaroom.tvx.shared.recordings.data.dataSource.nextPageToken
import com.valmetro.mediaroom.tvx.shared.recordings.data.model.UpdateMrRecordingResponse
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.EpisodeRecordingImpl
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.MovieRecording
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SeriesRecording
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.UpdateMrRecordingResult
import com.valmetro.mediaroom.tvx.sdk.data.api.tasks.TaskResult
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.internal.toLongOrDefault
import timber.log.Timber

/**
 * workerDispatcher defaults to sdk.okHttpDispatcher. externalScope owns the status-update job and
 * keeps the two derived list states alive.
 */
class RecordingsRepositoryImpl(
    private val mediaRoomRecordingsDataSource: MediaroomRecordingDataSource,
    internal val cloudPvrRecordingDataSource: CloudPvrRecordingDataSource,
    internal val sdk: Sdk,
    internal val panicModeUseCase: PanicModeUseCase,
    private val workerDispatcher: CoroutineDispatcher = sdk.okHttpDispatcher,
    internal val featureEnabler: FeatureEnabler,
    private val configJson: MutableSingle<ConfigJson>,
    private val externalScope: CoroutineScope,
    internal val channelsRepository: ChannelsRepository
) : RecordingsRepository {
    /**
     * Holds the preload currently in flight. preloadRecordingList checks it so that only one fetch
     * writes _recordings at a time.
     */
    private var fetchRecordingsJob: Job? = null
    /**
     * Lets updateRecordingsLocalStates skip a call while a previous remap is still running.
     */
    private var updateStatusJob: Job? = null

    //region cache
    internal val recordingsMutex = Mutex()
    /**
     * Raw Mediaroom definitions from the last load, kept so updateRecordingsLocalStates can remap
     * them without a network call.
     */
    private var lpvrResponseCache: List<RecordingDefinition> = listOf()
    /**
     * Raw cloud series containers from the last fetch in which the single-recordings request
     * succeeded. Written together with cpvrEventsResponseCache under recordingsMutex.
     */
    internal var cpvrSeriesResponseCache: List<Container> = listOf()
    internal var cpvrEventsResponseCache: List<Container> = listOf()
    /**
     * The single source for recordings, recordedListState and scheduledListState. Only
     * preloadRecordingList, updateRecordingsLocalStates and clearCache write to it.
     */
    internal val _recordings = MutableStateFlow<List<SingleRecording>>(emptyList())
    override val recordings: StateFlow<List<SingleRecording>> = _recordings.asStateFlow()
    /**
     * Keeps entries whose status field is exactly "Recorded". SharingStarted.Lazily starts the
     * mapping on the first collector and then keeps it running in externalScope; the initial value
     * is an empty list.
     */
    private val recordedListState =
        recordings.mapLatest { list -> list.filter { it.status == "Recorded" } }.stateIn(
            externalScope,
            SharingStarted.Lazily,
            emptyList()
        )
    /**
     * The complement of recordedListState: every status other than "Recorded", including
     * "Conflicted", lands here.
     */
    private val scheduledListState =
        recordings.mapLatest { list -> list.filterNot { it.status == "Recorded" } }.stateIn(
            externalScope,
            SharingStarted.Lazily,
            emptyList()
        )
    /**
     * Has no replay and no buffer. emit suspends until current collectors take the value, and a
     * value emitted with no collectors is lost.
     */
    private val _recentRecordingChangeEvent = MutableSharedFlow<SingleRecording>()
    //endregion

    internal suspend fun fetchRecordings(): List<SingleRecording> {
        return withContext(workerDispatcher) {
            return@withContext when (featureEnabler.cloudPvrEnabled) {
                // Each fetchAllRecordings call below is wrapped in its own try, so a failed page
                // request ends as a logged error instead of an exception escaping this function.
                true -> supervisorScope {
                    // If the single-recordings fetch fails, the function returns an empty list and
                    // leaves both caches unchanged. preloadRecordingList will still publish that
                    // empty list.
                    val singleRecordingsContainers = try {
                        fetchAllRecordings(false)
                    } catch (ex: Exception) {
                        Timber.e(ex.message)
                        null
                    } ?: return@supervisorScope listOf()
                    // A failed series fetch falls back to no series, so the single recordings are
                    // still cached and mapped.
                    val seriesContainers = try {
                        fetchAllRecordings(true)
                    } catch (ex: Exception) {
                        Timber.e(ex.message)
                        listOf()
                    }
                    // Both caches are swapped under the lock, so updateRecordingsLocalStates never
                    // reads singles from one fetch paired with series from another.
                    recordingsMutex.withLock {
                        cpvrEventsResponseCache = singleRecordingsContainers
                        cpvrSeriesResponseCache = seriesContainers
                    }
                    CpvrRecordingMapper.mapRecordingList(singleRecordingsContainers, seriesContainers)
                }
                else -> loadAllMediaRoomRecordings()
            }
        }
    }

    private fun isCpvr() = featureEnabler.cloudPvrEnabled

    /**
     * Resets all three raw caches and publishes an empty list, which the derived recorded and
     * scheduled states then follow.
     */
    override fun clearCache() {
        lpvrResponseCache = listOf()
        cpvrSeriesResponseCache = listOf()
        cpvrEventsResponseCache = listOf()
        _recordings.update { listOf() }
    }

    /**
     * Fetches every page of cloud recordings.
     * @param series Boolean: fetch series or single recordings
     * @return List: all fetched containers
     */
    internal suspend fun fetchAllRecordings(series: Boolean): List<Container> = coroutineScope {
        // Page 0 is requested on its own. Its nextPageToken, parsed as an Int, is the exclusive
        // upper bound of page numbers. Pages 1 up to that bound are then requested concurrently.
        // Example: a token of "3" requests pages 1 and 2 in parallel and returns page 0, then 1,
        // then 2. A token of 1 or less skips the loop. A non-numeric token makes toInt throw.
        var pageToRequest = 0
        val programs = mutableListOf<Container>()
        val size = 100
        val pageData = when (series) {
            true -> cloudPvrRecordingDataSource.fetchAllSeriesRecordings(pageToRequest, 1, size)
            false -> cloudPvrRecordingDataSource.fetchAllSingleRecordings(pageToRequest, 1, size)
        }
        // An empty first page ends the fetch before the token is parsed.
        if (pageData.value.isEmpty()) return@coroutineScope programs
        programs.addAll(pageData.value)
        val nextUpdatePageNumber = pageData.nextPageToken.toInt()
        pageToRequest++
        val results = mutableListOf<Deferred<TaskResult<List<Container>>>>()
        while (pageToRequest < nextUpdatePageNumber) {
            // Copies the counter into a val so each async captures its own page number rather than
            // the shared var.
            val page = pageToRequest
            val job = async {
                when (series) {
                    true -> cloudPvrRecordingDataSource.fetchAllSeriesRecordings(
                        page,
                        nextUpdatePageNumber,
                        size
                    )

                    false -> cloudPvrRecordingDataSource.fetchAllSingleRecordings(
                        page,
                        nextUpdatePageNumber,
                        size
                    )
                }
            }
            results.add(job)
            pageToRequest++
        }
        // awaitAll keeps the order in which requests were launched, so pages are appended in
        // ascending order. If any page fails, coroutineScope cancels the rest and this call
        // throws.
        results.awaitAll().forEach { programs.addAll(it.value) }
        return@coroutineScope programs
    }

    /**
     * Cancels by sending an update for the recording. A recordGUID that is not a number is sent as
     * 0. Exceptions become Result.failure, and the cached list is not reloaded here.
     */
    override suspend fun cancelSingleCloudRecording(recording: SingleRecording): Result<Unit> {
        return withContext(workerDispatcher) {
            try {
                cloudPvrRecordingDataSource.updateSingleRecording(
                    recordId = recording.recordGUID.toLongOrDefault(0L),
                    startDeltaTime = recording.startDeltaTime,
                    recordingStartTime = recording.startTime
                )
                Result.success(Unit)
            } catch (e: Exception) {
                Timber.e("Failed to cancel recording: ${e.message}")
                Result.failure(e)
            }
        }
    }

    /**
     * Filters, maps and caches the Mediaroom definitions. The raw list is stored under the lock so
     * updateRecordingsLocalStates reads a complete snapshot.
     */
    private suspend fun loadAllMediaRoomRecordings(): List<SingleRecording> {
        val remoteRecordingsList = fetchMrRecordings()
        val reconciledList = RecordingMapper.mapRecordingList(remoteRecordingsList, true)
        recordingsMutex.withLock {
            lpvrResponseCache = remoteRecordingsList
        }
        return reconciledList
    }

    /**
     * Only the snapshot of the caches is taken under the lock; mapping runs outside it. An empty
     * mapped result does not overwrite _recordings, so the last published list stays when the
     * caches are empty.
     */
    override fun updateRecordingsLocalStates() {
        if (updateStatusJob?.isActive == true) return
        updateStatusJob = externalScope.launch {
            val videoRecordingsList = when (isCpvr()) {
                true -> {
                    val (cpvrSingleRecordingsContainers, cpvrSeriesRecordingsContainers) = recordingsMutex.withLock {
                        cpvrEventsResponseCache to cpvrSeriesResponseCache
                    }
                    CpvrRecordingMapper.mapRecordingList(
                        cpvrSingleRecordingsContainers,
                        cpvrSeriesRecordingsContainers
                    )
                }

                false -> {
                    val lpvrContainers = recordingsMutex.withLock {
                        lpvrResponseCache
                    }
                    RecordingMapper.mapRecordingList(lpvrContainers, true)
                }
            }

            if (videoRecordingsList.isNotEmpty()) {
                _recordings.update { videoRecordingsList }
            }
        }
    }

    /**
     * A SeriesRecording is changed in place through apply, while movie and episode recordings get
     * a copy. Any other subtype comes back unchanged with its old status.
     */
    private fun setStatusConflicted(recording: SingleRecording): SingleRecording {
        return when (recording) {
            is SeriesRecording -> recording.apply { status = "Conflicted" }
            is MovieRecording -> recording.copy(status = "Conflicted")
            is EpisodeRecordingImpl -> recording.copy(status = "Conflicted")
            else -> recording
        }
    }

    /**
     * Fetches the Mediaroom recording definitions, dropping deleted ones and ones without a live recording.
     * Triggers the panic mode check when the response reports panic mode.
     */
    private suspend fun fetchMrRecordings(filterStatus: String? = null): List<RecordingDefinition> {
        // A null filterStatus sends an empty status filter.
        val allRecordingList =
            mediaRoomRecordingsDataSource.getRecordings(
                sortOrder = "asc",
                filterStatus = filterStatus?.let { listOf(it) } ?: emptyList()
            )
        // A panic flag in the response only triggers the panic mode check; the list is still
        // filtered and returned.
        if (allRecordingList.response.isInPanic()) {
            panicModeUseCase.checkPanicMode()
        }
        // Keeps a definition only if it has at least one recording, its status is not "Deleted" in
        // any letter case, and not every recording is "Cancelled". Example: one cancelled and one
        // scheduled recording keeps the definition.
        return allRecordingList.value.filter { it.recordings.isNotEmpty() && !it.recordingDefinitionStatus.equals("Deleted", true) && !it.recordings.all { it.status == "Cancelled" } }
    }

    override suspend fun cancelMediaRoomRecording(recording: SingleRecording): Result<Unit> {
        // Converts the data source's Boolean into a Result. Unlike the cloud cancel, this does not
        // switch to the worker dispatcher.
        return if (mediaRoomRecordingsDataSource.cancelRecording(recording)) {
            Result.success(Unit)
        } else {
            Timber.e("Failed to cancel MR recording")
            Result.failure(IOException("Failed to cancel MR recording"))
        }
    }

    override suspend fun deleteRecording(recording: SingleRecording): Boolean {
        return withContext(workerDispatcher) {
            // A cloud series is deleted by its seriesId. A cloud single recording is deleted as
            // itself. In both cases success means the response value is non-empty. Everything else
            // goes to Mediaroom.
            val result : Boolean = when {
                (featureEnabler.cloudPvrEnabled && recording is SeriesRecording) -> {
                    cloudPvrRecordingDataSource.deleteSeriesRecording(listOf(recording.seriesId), true).value.isNotEmpty()
                }
                featureEnabler.cloudPvrEnabled -> {
                    cloudPvrRecordingDataSource.deleteSingleRecording(listOf(recording)).value.isNotEmpty()
                }
                else -> mediaRoomRecordingsDataSource.deleteRecording(recording)
            }
            // Reloads and emits whatever the result was, and returns the result only after both
            // have finished.
            preloadRecordingList()
            _recentRecordingChangeEvent.emit(recording)
            result
        }
    }

    override fun fetchRecordedList(): Flow<List<SingleRecording>> {
        return recordedListState
    }

    override fun fetchScheduledList(): Flow<List<SingleRecording>> {
        return scheduledListState
    }

    override fun findRecording(
        program: Container,
        ignoreRecorded: Boolean
    ): SingleRecording? {
        // With ignoreRecorded, entries are excluded by calculateStatus(isCpvr()) rather than by
        // the raw status field that recordedListState filters on.
        val relevantRecordings = recordings.value
            .let { list -> if (ignoreRecorded) list.filterNot { it.calculateStatus(isCpvr()) == "Recorded" } else list }
        return relevantRecordings
            .firstOrNull {
                // Which keys are compared depends on the user's hasCPVRPackage, not on the cloud
                // PVR feature flag. Cloud series match on channel and programSeriesId; cloud
                // singles match on channel, programId and start time.
                if (sdk.cache.user.value.hasCPVRPackage) {
                    if (it is SeriesRecording) it.channelId == program.findChannelId().toString() &&
                        it.programSeriesId == program.metadata.seriesId
                    else it.channelId == program.findChannelId().toString() &&
                        it.programId == program.metadata.programId &&
                        it.programStartTime == program.metadata.airingStartTime
                } else {
                    // Mediaroom matching reads the program's Mediaroom EPG metadata. A series also
                    // needs an episode that starts at the program's airing time.
                    if (it is SeriesRecording) it.channelId == program.metadata.extendedMetadata.epg.mediaroom.channelId &&
                        it.seriesId == program.metadata.extendedMetadata.epg.mediaroom.seriesId &&
                        it.episodes.any { it.programStartTime == program.metadata.airingStartTime }
                    else it.channelId == program.metadata.extendedMetadata.epg.mediaroom.channelId &&
                        it.programId == program.metadata.extendedMetadata.epg.mediaroom.programId &&
                        it.programStartTime == program.metadata.airingStartTime
                }
            }
    }

    override suspend fun getPrograms(id: String): List<Container> {
        return withContext(workerDispatcher) {
            // Searches programs with the id as the query, limited to the current user's region.
            sdk.forPage.searchProgram(filterRegionId = sdk.cache.user.value.regionId, query = id).value
        }
    }

    override val recentRecordingChangeEvent: SharedFlow<SingleRecording>
        get() = _recentRecordingChangeEvent

    /**
     * If a fetch is running and forceReload is false, this returns at once without waiting for it.
     * With forceReload, the running job is cancelled and a new one is started.
     */
    override suspend fun preloadRecordingList(forceReload: Boolean) {
        coroutineScope {
            when (fetchRecordingsJob?.isActive) {
                true -> {
                    if (!forceReload) {
                        //do nothing
                        return@coroutineScope
                    } else fetchRecordingsJob?.cancel()
                }
                else -> {}
            }
            // The job is launched in this call's coroutineScope and joined, so the caller suspends
            // until the new list is published or the job is cancelled by a later forced reload.
            fetchRecordingsJob = launch {
                val fetchedRecordings = fetchRecordings()
                _recordings.update { fetchedRecordings }
            }
            fetchRecordingsJob?.join()
        }
    }

    override suspend fun scheduleRecording(program: Container, isSeries: Boolean, seriesEpisodeScope: String?): SingleRecording =
        scheduleRecordingAction(isSeries, program, seriesEpisodeScope)

    suspend fun scheduleRecording(
        recordingType: String,
        title: String,
        duration: Long,
        programId: String,
        programStartTimeMs: Long,
        seriesId: String,
        episodeScope: String,
        channelId: Int,
        regionalChannelNumber: Int,
        schedulingTime: Int,
        postPadding: Int,
        isAutoDeletionEnabled: Boolean,
        isSeries: Boolean
    ): SingleRecording {
        return withContext(workerDispatcher) {
            when {
                featureEnabler.cloudPvrEnabled && isSeries -> {
                    val seriesResponse = cloudPvrRecordingDataSource.addSeriesRecording(
                        seriesId,
                        channelId,
                        episodeScope,
                        isAutoDeletionEnabled
                    )
                    // On success, the first returned container is used both as the series and as
                    // its episode.
                    seriesResponse.value.let {
                        if (it.containers.isNotEmpty()) {
                            SeriesRecording(
                                it.containers.first(),
                                EpisodeRecordingImpl(it.containers.first())
                            )
                        } else {
                            val errorDescription = seriesResponse.response.errorDescription
                            // An empty response yields a blank SeriesRecording. It is marked
                            // "Conflicted" only when the error description contains that code,
                            // ignoring letter case.
                            val emptyRecording = SeriesRecording()
                            // 400-5009 marks a scheduling conflict
                            if (errorDescription.contains("400-5009", true)) {
                                setStatusConflicted(emptyRecording)
                            } else {
                                emptyRecording
                            }
                        }
                    }
                }

                featureEnabler.cloudPvrEnabled -> {
                    val singleRecordingRequest = cloudPvrRecordingDataSource.addSingleRecording(
                        programId = programId,
                        programStartTime = programStartTimeMs,
                        channelId = channelId,
                        isAutoDeletionEnabled = isAutoDeletionEnabled
                    )
                    // The response value is mapped even when the request reported an error; the
                    // conflict code only changes the mapped recording's status.
                    CpvrRecordingMapper.mapSingleRecording(singleRecordingRequest.value).let {
                        if (singleRecordingRequest.response.errorDescription.contains("400-5009", true)) {
                            setStatusConflicted(it)
                        } else {
                            it
                        }
                    }
                }

                else -> {
                    val recordingResponse = mediaRoomRecordingsDataSource.addRecording(
                        recordingType,
                        title,
                        duration,
                        programId,
                        programStartTimeMs,
                        seriesId,
                        episodeScope,
                        channelId.toString(),
                        regionalChannelNumber,
                        schedulingTime,
                        postPadding,
                        isAutoDeletionEnabled
                    )
                    // A failed Mediaroom add maps a default RecordingDefinition instead of
                    // throwing.
                    RecordingMapper.mapSingleRecording(recordingResponse.getOrDefault(RecordingDefinition()))
                }
            }.also { singleRecording ->
                preloadRecordingList(true)
                // Emitted only after the forced reload has finished, so collectors see the event
                // after the new list is already published.
                _recentRecordingChangeEvent.emit(singleRecording)
            }
        }
    }

    override suspend fun updateMediaRoomRecording(
        recordingType: String,
        title: String,
        duration: Long,
        programId: String,
        programStartTime: Long,
        recordingStatus: String,
        recordingDefinitionGUID: String,
        channelId: String,
        regionalChannelNumber: Int,
        episodeScope: String,
        seriesId: String,
        recordGuid: String,
        schedulingTime: Int,
        postPadding: Int,
        isAutoDeletionEnabled: Boolean
    ): Result<UpdateMrRecordingResult> {
        return withContext(workerDispatcher) {
            val recordingResponse : Result<UpdateMrRecordingResponse> = mediaRoomRecordingsDataSource.updateRecording(
                recordingType,
                title,
                duration,
                programId,
                programStartTime,
                recordingStatus,
                recordingDefinitionGUID,
                channelId,
                regionalChannelNumber,
                episodeScope,
                seriesId,
                recordGuid,
                schedulingTime,
                postPadding,
                isAutoDeletionEnabled
            )
            // Reloads whether the update succeeded or failed, and never emits a change event.
            preloadRecordingList()
            // A failure Result passes through map unchanged. On success, a missing
            // updatedRecording gives a null recording, and the conflict flag is kept.
            recordingResponse.map {
                UpdateMrRecordingResult(
                    it.updatedRecording?.let { it1 -> RecordingMapper.mapSingleRecording(it1) },
                    it.hasConflicts
                )
            }
        }
    }
}
