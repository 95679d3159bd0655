/*
 * Types an Int user id; @JvmInline stores it as bare Int.
 */
package com.valmetro.mediaroom.tvx.profile.data.model

@JvmInline
value class UserId(val value: Int)
