package com.valmetro.mediaroom.tvx.sdk.di

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The Koin module for this package, built from sdkModuleDeclaration.
 */
val sdkModule: Module = module(moduleDeclaration = sdkModuleDeclaration)
