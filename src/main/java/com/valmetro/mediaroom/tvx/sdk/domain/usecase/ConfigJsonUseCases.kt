package com.valmetro.mediaroom.tvx.sdk.domain.usecase

/**
 * Interface responsible to load and share the config.json file.
 */
interface ConfigJsonUseCases: UseCases
