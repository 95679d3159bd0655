package com.valmetro.mediaroom.tvx.sdk.di

import kotlinx.serialization.json.Json
import okhttp3.Cache
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import org.koin.dsl.ModuleDeclaration
import org.koin.dsl.module

/**
 * The SDK's definitions, in the order of their numbered pieces. The two PageRepository
 * definitions share one type, so the later one (PageApi from sdk.pageApi) is the one resolved.
 */
val sdkModuleDeclaration: ModuleDeclaration = {
    // Replies carry more keys than the entities declare, and nulls where they hold defaults.
    single<Json> { Json { ignoreUnknownKeys = true; coerceInputValues = true } }
    // One builder: SdkImpl adds the User-Agent and auth interceptors to it, and every client is
    // built from it.
    single<OkHttpClient.Builder> { OkHttpClient.Builder().cache(get<Cache>()) }
    single(definition = `SdkModuleKt$sdkModule$1$3`)
    single(definition = `SdkModuleKt$sdkModule$1$4`)
    single(definition = `SdkModuleKt$sdkModule$1$5`)
    single(definition = `SdkModuleKt$sdkModule$1$6`)
    factory(definition = `SdkModuleKt$sdkModule$1$7`)
    single(definition = CacheDefinition)
    single(definition = ConfigApiDefinition)
    single(definition = ConfigJsonSingleDefinition)
    single(definition = ConfigJsonUseCasesDefinition)
    single(definition = ConfigUseCasesDefinition)
    single(definition = ContentApiDefinition)
    single(definition = DeviceApiDefinition)
    single(definition = MmkvDefinition)
    single(definition = PageApiDefinition)
    single(definition = PagedSearchUseCaseDefinition)
    single(definition = PanicModeUseCaseDefinition)
    single(definition = StringsApiDefinition)
    single(definition = StringsDefinition)
    single(definition = ViewAllUseCaseDefinition)
    single(definition = `SdkModuleKt$sdkModule$1$22`)
    single(definition = `SdkModuleKt$sdkModule$1$23`)
    single(definition = `SdkModuleKt$sdkModule$1$24`)
    single(definition = `SdkModuleKt$sdkModule$1$25`)
    single(definition = `SdkModuleKt$sdkModule$1$26`)
    single(definition = `SdkModuleKt$sdkModule$1$27`)
    single(definition = `SdkModuleKt$sdkModule$1$28`)
}

/**
 * The Koin module for this package, built from sdkModuleDeclaration.
 */
val sdkModule: Module = module(moduleDeclaration = sdkModuleDeclaration)
