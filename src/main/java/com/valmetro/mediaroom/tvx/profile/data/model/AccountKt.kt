/*
 * Shorthand checks on an account's type for kid and master profiles.
 */
package com.valmetro.mediaroom.tvx.profile.data.model

fun Account.isKid() = type == AccountType.Kid

fun Account.isMaster() = type == AccountType.Master
