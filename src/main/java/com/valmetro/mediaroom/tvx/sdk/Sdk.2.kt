package com.valmetro.mediaroom.tvx.sdk

/**
 * A single process-wide instance, created on first access.
 */
val sdk: Sdk = SdkImpl()
