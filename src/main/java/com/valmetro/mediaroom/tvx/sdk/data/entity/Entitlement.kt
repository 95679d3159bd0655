package com.valmetro.mediaroom.tvx.sdk.data.entity

import com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings
import kotlinx.serialization.Serializable

/**
 * Represents the entitlement for a program.
 * @property isPCBlocked [Boolean] The parental control block status for the program.
 * @property isContentOOHBlocked [Boolean] The content be blocked if user is out of home for the program.
 * @property isGeofencedBlocked [Boolean] The geofence block status for the program.
 * @property isSportBlackoutBlocked [Boolean] The sport blackout block status for the program.
 * @property isPlatformBlacklisted [Boolean] The platform blacklisted status for the program.
 * @property isChannelNotSubscribed [Boolean] the status if channel of the program is not subscribed by user.
 * @property isRecordable [Boolean] The recordable status for the program.
 * @property isGeoBlocked [Boolean] The geo blocked status for the program.
 * @property assets [List] The list of [Asset] for the program.
 * @property hasTechPackage An internal flag to determine whether the user has Parental Control tech package
 */
@Serializable
class Entitlement {
    /**
     * Only set by deserialization, since the class never assigns it. Read by
     * showParentalPinValidation.
     */
    var isPCBlocked: Boolean = false
        private set
    private var isContentOOHBlocked: Boolean = false
    private var isGeofencedBlocked: Boolean = false
    private var isSportBlackoutBlocked: Boolean = false
    private var isPlatformBlacklisted: Boolean = false
    private var isChannelNotSubscribed: Boolean = false
    /**
     * Defaults to true, so a payload without this field leaves recording allowed.
     */
    val isRecordable: Boolean = true
    private var isGeoBlocked: Boolean = false
    val assets: List<Asset> = emptyList()
    /**
     * Only changes through updateHasTechPackage after the entitlement is created.
     */
    var hasTechPackage: Boolean = false
        private set

    /** Whether the set of assets for the program is empty. */
    val isEmpty: Boolean
        get() = assets.isEmpty()

    /**
     * Get the first available error based on the entitlement.
     * @param strings The [Strings] to get the error messages.
     * @param isCurrentUserOutOfHome The current out of home status of the user.
     * @param withParentalPinValidation Whether the parental pin validation is checked.
     * @param withRecordingValidation Whether the recording validation is checked.
     * @return A [Pair] of [Boolean] and [String] representing the first available error.
     */
    fun getFirstAvailableError(
        strings: Strings, isCurrentUserOutOfHome: Boolean,
        withParentalPinValidation: Boolean, withRecordingValidation: Boolean
    ): Pair<Boolean, String> {

        // Checks run in a fixed order and the first raised flag wins, so reordering them changes
        // which single message the caller shows. The out-of-home block comes first, but it only
        // counts while the user is actually out of home. At home, this flag is ignored and the
        // remaining checks run.
        val outOfHome = showOutOfHomeError(strings)
        if (outOfHome.first && isCurrentUserOutOfHome) return outOfHome

        // Each show* method builds its message even when its flag is false. The flag, not the
        // text, decides whether the check applies.
        val geoBlocked = showGeoBlockedError(strings)
        if (geoBlocked.first) return geoBlocked

        val geofence = showGeofenceError(strings)
        if (geofence.first) return geofence

        val sportBlackout = showSportBlackoutError(strings)
        if (sportBlackout.first) return sportBlackout

        val platformBlacklisted = showPlatformBlacklistedError(strings)
        if (platformBlacklisted.first) return platformBlacklisted

        val subscriptionError = showChannelNotSubscribedError(strings)
        if (subscriptionError.first) return subscriptionError

        // The parental PIN check comes after every hard block, so a blocked program reports the
        // block rather than asking for a PIN.
        if (withParentalPinValidation) {
            val parentalPin = showParentalPinValidation(strings)
            if (parentalPin.first) return parentalPin
        }

        // Recording is checked last and only on request, so playback checks never fail on a
        // program that cannot be recorded.
        if (withRecordingValidation) {
            val recordingAllowed = showRecordingNotAllowedError(strings)
            if (recordingAllowed.first) return recordingAllowed
        }
        // When nothing applies, the result is false with an empty message rather than null.
        return Pair(false, "")
    }

    fun updateHasTechPackage(newHasTechPackage: Boolean) {
        hasTechPackage = newHasTechPackage
    }

    /**
     * Get the status of whether the error message if user is not subscribed of the program.
     * @param strings The [Strings] to get the error message.
     * @return A [Pair] of [Boolean] and [String] representing the status of the error message.
     */
    fun showChannelNotSubscribedError(
        strings: Strings,
    ): Pair<Boolean, String> = Pair(
        isChannelNotSubscribed,
        strings.message_subscribe.get()
    )

    /**
     * Get the status of whether the error message if user is geo blocked of the program.
     * @param strings The [Strings] to get the error message.
     * @return A [Pair] of [Boolean] and [String] representing the status of the error message.
     */
    fun showGeoBlockedError(
        strings: Strings
    ): Pair<Boolean, String> = Pair(
        isGeoBlocked,
        strings.error_program_not_available_region.get()
    )

    /**
     * Get the status of whether the error message if user is geo fenced of the program.
     * @param strings The [Strings] to get the error message.
     * @return A [Pair] of [Boolean] and [String] representing the status of the error message.
     */
    fun showGeofenceError(
        strings: Strings
    ): Pair<Boolean, String> = Pair(
        isGeofencedBlocked,
        strings.android_error_outside_region_1.get() + "\n" + strings.android_error_outside_region_2.get()
    )

    /**
     * Get the status of whether the error message if user is out of home of the program.
     * @param strings The [Strings] to get the error message.
     * @return A [Pair] of [Boolean] and [String] representing the status of the error message.
     */
    fun showOutOfHomeError(
        strings: Strings
    ): Pair<Boolean, String> = Pair(
        isContentOOHBlocked,
        strings.message_in_home.get()
    )

    /**
     * Get the status of whether the error message if parental pin validation of the program.
     * @param strings The [Strings] to get the error message.
     * @return A [Pair] of [Boolean] and [String] representing the status of the error message.
     */
    fun showParentalPinValidation(
        strings: Strings
    ): Pair<Boolean, String> = Pair(
        isPCBlocked,
        strings.pin_content_locked_instructions.get()
    )

    /**
     * Get the status of whether the error message if platform is blacklisted of the program.
     * @param strings The [Strings] to get the error message.
     * @return A [Pair] of [Boolean] and [String] representing the status of the error message.
     */
    fun showPlatformBlacklistedError(
        strings: Strings
    ): Pair<Boolean, String> = Pair(
        isPlatformBlacklisted,
        strings.error_program_not_available_device.get()
    )

    /**
     * Get the status of whether the error message if recording allowed of the program.
     * @param strings The [Strings] to get the error message.
     * @return A [Pair] of [Boolean] and [String] representing the status of the error message.
     */
    fun showRecordingNotAllowedError(
        strings: Strings
    ): Pair<Boolean, String> = Pair(
        !isRecordable,
        strings.error_program_not_available_recording.get()
    )

    /**
     * Get the status of whether the error message if sport blackout of the program.
     * @param strings The [Strings] to get the error message.
     * @return A [Pair] of [Boolean] and [String] representing the status of the error message.
     */
    fun showSportBlackoutError(
        strings: Strings
    ): Pair<Boolean, String> = Pair(
        isSportBlackoutBlocked,
        strings.error_program_restricted.get()
    )
}
