/*
 * Koin modules that wire the recordings stack. The APIs are built from the SDK's cached config
 * JSON, an HTTP client and the SDK's json instance. The data sources wrap those APIs, the
 * repository combines injected dependencies with SDK values, and the use cases sit on top.
 * Definitions are resolved through get() when first requested, so all four modules must be loaded
 * into the same Koin application.
 */
package com.valmetro.mediaroom.tvx.shared.recordings.dpInjection

import com.valmetro.mediaroom.tvx.sdk.di.appCoroutineScopeQualifier
import com.valmetro.mediaroom.tvx.sdk.di.ioDispatcherQualifier
import com.valmetro.mediaroom.tvx.sdk.helper.FeatureEnabler
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.shared.recordings.data.api.CloudPvrRecordingApi
import com.valmetro.mediaroom.tvx.shared.recordings.data.api.MediaroomRecordingApi
import com.valmetro.mediaroom.tvx.shared.recordings.data.dataSource.CloudPvrRecordingDataSource
import com.valmetro.mediaroom.tvx.shared.recordings.data.dataSource.CloudPvrRecordingDataSourceImpl
import com.valmetro.mediaroom.tvx.shared.recordings.data.dataSource.MediaroomRecordingDataSource
import com.valmetro.mediaroom.tvx.shared.recordings.data.dataSource.MediaroomRecordingDataSourceImpl
import com.valmetro.mediaroom.tvx.shared.recordings.domain.repository.RecordingsRepository
import com.valmetro.mediaroom.tvx.shared.recordings.domain.repository.RecordingsRepositoryImpl
import com.valmetro.mediaroom.tvx.shared.recordings.domain.usecase.CancelRecordingUseCase
import com.valmetro.mediaroom.tvx.shared.recordings.domain.usecase.CancelRecordingUseCaseImpl
import com.valmetro.mediaroom.tvx.shared.recordings.domain.usecase.UpdateRecordingUseCase
import com.valmetro.mediaroom.tvx.shared.recordings.domain.usecase.UpdateRecordingUseCaseImpl
import org.koin.dsl.module

val recordingsApiModule = module {
    // Each API definition calls build() separately, so each API gets its own OkHttpClient object.
    single {
        MediaroomRecordingApi(
            sdk.cache.configJson,
            sdk.newOkHttpClientBuilder.build(),
            sdk.json
        )
    }

    single {
        CloudPvrRecordingApi(
            sdk.cache.configJson,
            sdk.newOkHttpClientBuilder.build(),
            sdk.json
        )
    }
}

val dataSourceModule = module {
    // Binding to the interface type means consumers asking for MediaroomRecordingDataSource
    // receive this single shared Impl.
    single<MediaroomRecordingDataSource> { MediaroomRecordingDataSourceImpl(get()) }
    single<CloudPvrRecordingDataSource> { CloudPvrRecordingDataSourceImpl(get()) }
}

val recordingsRepositoryModule = module {
    // Unqualified get() calls resolve by the constructor's declared parameter types. externalScope
    // takes the binding registered under appCoroutineScopeQualifier, not an unqualified
    // CoroutineScope.
    single<RecordingsRepository> {
        // The fifth constructor parameter keeps its default value
        RecordingsRepositoryImpl(
            get(),
            get(),
            sdk,
            sdk.forPanicMode,
            featureEnabler = get(),
            configJson = sdk.cache.configJson,
            channelsRepository = get(),
            externalScope = get(qualifier = appCoroutineScopeQualifier)
        )
    }
}

val recordingsDomainModule = module {
    single<UpdateRecordingUseCase> { UpdateRecordingUseCaseImpl(get()) }

    single<CancelRecordingUseCase> {
        // get<RecordingsRepository>() returns the singleton bound above. The dispatcher comes from
        // the binding under ioDispatcherQualifier.
        CancelRecordingUseCaseImpl(
            get<FeatureEnabler>(),
            get<RecordingsRepository>(),
            get(ioDispatcherQualifier)
        )
    }
}
