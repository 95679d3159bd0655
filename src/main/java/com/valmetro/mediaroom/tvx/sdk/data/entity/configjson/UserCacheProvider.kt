/*
 * Returns the user cache at sdk.cache.user as a no-argument function, reading it again on every
 * call rather than storing it.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity.configjson

import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.User
import com.valmetro.mediaroom.tvx.sdk.helper.MutableSingle

internal object UserCacheProvider : Function0<MutableSingle<User>> {
    override fun invoke(): MutableSingle<User> = sdk.cache.user
}
