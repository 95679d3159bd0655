/*
 * Names three cast restriction levels: none, all, or in-home only.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity

enum class CastRestrictions {
    NONE,
    RESTRICT_ALL,
    RESTRICT_IN_HOME_ONLY
}
