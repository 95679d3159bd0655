/*
 * Two authentication events: an expired auth token and a logged-out error.
 */
package com.valmetro.mediaroom.tvx.sdk.domain.model

sealed interface UserAuthEvent {
    object AuthTokenExpired : UserAuthEvent
    object UserLoggedOutError : UserAuthEvent
}
