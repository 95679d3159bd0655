package com.valmetro.mediaroom.tvx.profile.data.model

/**
 * The Int stays private, so callers can compare ids but cannot read the number.
 */
@JvmInline
value class UserId(private val id: Int)
