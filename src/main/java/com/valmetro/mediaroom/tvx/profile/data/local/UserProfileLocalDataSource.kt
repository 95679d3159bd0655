/*
 * Contract for reading the cached current user, a default avatar category, and replacing the
 * user's profile.
 */
package com.valmetro.mediaroom.tvx.profile.data.local

import com.valmetro.mediaroom.tvx.sdk.data.entity.user.Profile
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.User

interface UserProfileLocalDataSource {
    fun getCurrentUser(): User?
    fun getDefaultAvatarCategory(): String
    fun updateCurrentUser(profile: Profile)
}
