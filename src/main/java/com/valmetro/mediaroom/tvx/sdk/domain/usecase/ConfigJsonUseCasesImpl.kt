/*
 * Loads the config JSON into a shared MutableSingle holder, taking it from the network with the
 * cache as a fallback. On foreground it starts one network fetch unless one is already active,
 * then fills the holder from the cache. It waits for the fetch to finish only when the cache is
 * empty. The fetch sets the holder from a non-empty network result, and otherwise from the cache.
 */
package com.valmetro.mediaroom.tvx.sdk.domain.usecase

import androidx.annotation.WorkerThread
import com.valmetro.mediaroom.tvx.sdk.data.api.ConfigJsonApi
import com.valmetro.mediaroom.tvx.sdk.data.entity.configjson.ConfigJson
import com.valmetro.mediaroom.tvx.sdk.helper.MutableSingle
import com.valmetro.mediaroom.tvx.sdk.sdk
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ConfigJsonUseCasesImpl(
    private val configJson: MutableSingle<ConfigJson>,
    private val configJsonApi: ConfigJsonApi,
    private val workerScope: CoroutineScope,
    private val workerDispatcher: CoroutineDispatcher = sdk.okHttpDispatcher
) : ConfigJsonUseCases {

    /**
     * Tracks the running fetch so that repeated foreground calls do not start a second one.
     */
    private var getConfigJsonJob: Job? = null

    private fun loadConfigJsonFromCache(): Boolean {
        var result = true
        val jsonString = configJsonApi.jsonCache.retrieve("config.json")
        // An empty cached string counts as no cache, and returning false tells onAppForeground to
        // wait for the network.
        if (jsonString.isEmpty()) {
            result = false
        } else {
            configJson.value = (
                configJsonApi.json.decodeFromString(ConfigJson.serializer(), jsonString))
        }
        return result
    }

    @WorkerThread
    suspend fun getConfigJson(): Pair<ConfigJson, String> {
        val result = configJsonApi.getConfigJson()
        if (result.first.isEmpty)
            loadConfigJsonFromCache()
        else
            configJson.value = result.first
        return result
    }

    override suspend fun onAppForeground() {
        if (getConfigJsonJob == null || !getConfigJsonJob!!.isActive) {
            getConfigJsonJob = workerScope.launch(workerDispatcher) {
                getConfigJson()
            }
        }

        if (!loadConfigJsonFromCache()) {
            getConfigJsonJob?.join()
        }
    }
}
