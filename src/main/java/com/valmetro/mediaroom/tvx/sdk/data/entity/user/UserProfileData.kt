/*
 * Holds a user's profile as a kotlinx.serialization model whose properties all have defaults, so
 * decoding accepts input with any of them absent and a no-argument instance gets empty strings,
 * zero and a fresh NotificationData.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity.user

import com.valmetro.mediaroom.tvx.sdk.data.entity.NotificationData
import kotlinx.serialization.Serializable

@Serializable
class UserProfileData {
    private val firstName: String = ""
    private val surname: String = ""
    private val gender: String = ""
    private var birthdate: Int = 0
    private val countryCode: String = ""
    private val country: String = ""
    private val userAddress: String = ""
    private val city: String = ""
    private val notificationData: NotificationData = NotificationData()
    private val state: String = ""
    private val stateDescription: String = ""
    private val pinCode: String = ""
    private val favoriteTeam: String = ""
    private val preferredLanguage: String = ""
    private val customerCode: String = ""
    private val addressNumber: String = ""
    private val cap: String = ""
    private val fiscalCode: String = ""
    /**
     * Email is the only public property; the others are private and are filled in only by
     * decoding.
     */
    val email: String = ""
}
