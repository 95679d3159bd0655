/*
 * Holds one device record for decoding and encoding with kotlinx.serialization; every property has
 * a default, so a key missing from the input keeps that default. The class has no constructor
 * parameters or accessors, so its values are reached only through serialization.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity

import kotlinx.serialization.Serializable

@Serializable
class Device {
	private val deviceId: String = ""
	private val serialNumber: String = ""
	private val ipAddress: String = ""
	private val extIPAddress: String = ""
	private val deviceName: String = ""
	private val softwareVersion: String = ""
	private val model: String = ""
	private val vendor: String = ""
	private val deviceType: String = ""
	private val deviceIdType: String = ""
	private val platform: String = ""
	private val uiVersion: String = ""
	private var lastUpdateTime: Long = 0L
	private val lastUpdateUserName: String = ""
	private var overridingDefaults: Int = 0
	private var maxBandwidthUpdates: Int = 0
	private val tvQualityInterest: String = ""
	private val drmId: String = ""
	private val status: String = ""
	private var isPaired: Boolean = false
	private var lastFruitionDate: Long = 0L
	private var isBlacklisted: Boolean = false
	private var isWhitelisted: Boolean = false
	private val blacklistReason: String = ""
	private var createdDate: Long = 0L
	private var changeStatusDate: Long = 0L
	private var deletedDate: Long = 0L
	/**
	 * Encoded as a nested object, which requires DeviceProfile to be serializable too; each Device
	 * gets a fresh default profile when the key is absent.
	 */
	private val profile: DeviceProfile = DeviceProfile()
}
