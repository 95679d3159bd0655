package com.valmetro.mediaroom.tvx.core.playback.di

import org.koin.core.qualifier.named

/**
 * Names the Json used for the receiver's custom messages (CastMessageMapperImpl).
 */
internal val castJsonQualifier = named("CastJson")
