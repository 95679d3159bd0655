/*
 * Returns sdk.cache.user on each call, the same cache UserCacheProvider gives, looked up when
 * invoked rather than kept.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity.configjson

import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.User
import com.valmetro.mediaroom.tvx.sdk.helper.MutableSingle

internal object UserCacheSource : Function0<MutableSingle<User>> {
    override fun invoke(): MutableSingle<User> = sdk.cache.user
}
