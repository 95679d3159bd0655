/*
 * Inclusive forms of Instant.isAfter and isBefore, where an equal instant also counts.
 */
package com.valmetro.mediaroom.tvx.sdk.helper.extensions

import java.time.Instant

fun Instant.isEqualsOrAfter(otherInstant: Instant?): Boolean = equals(otherInstant) || isAfter(otherInstant)

fun Instant.isEqualsOrBefore(otherInstant: Instant?): Boolean = equals(otherInstant) || isBefore(otherInstant)
