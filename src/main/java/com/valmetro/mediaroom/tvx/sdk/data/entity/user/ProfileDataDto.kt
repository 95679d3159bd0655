/*
 * Decodes a user profile payload with kotlinx.serialization. Every field has a default, so keys
 * missing from the JSON leave empty strings, zero, false, null or empty lists. Most fields stay
 * private, and a few are exposed read-only through private setters. Values whose JSON shape varies
 * are held as raw JsonElement and read on access by the derived members at the end of the class.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity.user

import com.valmetro.mediaroom.tvx.sdk.data.dto.AvatarDto
import com.valmetro.mediaroom.tvx.sdk.data.entity.CustomAttribute
import com.valmetro.mediaroom.tvx.sdk.data.entity.Payment
import com.valmetro.mediaroom.tvx.sdk.data.entity.TechnicalPackage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

@Serializable
class ProfileDataDto {
	private val smartCardNumber: String = ""
	private var crmAccountPurchaseBlockingThresholdValue: Int = 0
	val userPcLevelVod: String = ""
	val userPCLevelEpg: String = ""
	private val userRememberPinFlag: String = ""
	private val crmAccountStatus: String = ""
	private val statusDescription: String = ""
	private val isFirstLogin: String = ""
	val userProfileData: UserProfileData = UserProfileData()
	private val qualitySetting: String = ""
	private val crmAccountType: String = ""
	val packageList: List<TechnicalPackage> = emptyList()
	val userPcExtendedRatings: String = ""
	private val userParentalControl: String = ""
	private val storedParentalControlPin: String = ""
	private val storedPurchasePin: String = ""
	private val streamingEnabled: String = ""
	var userId: Int = 0
		private set
	val username: String = ""
	private val flagPayPal: String = ""
	private val paymentList: List<Payment> = emptyList()
	private val rememberPurchasedPin: String = ""
	private val paymentMethod: String = ""
	private val paymentStatus: String = ""
	val accountUsername: String = ""
	private val mobilePhone: String = ""
	private val isMasterAccount: String = ""
	/**
	 * Nullable boolean form of the master flag, read together with the string isMasterAccount in
	 * isMasterAccount().
	 */
	private var isMaster: Boolean? = null
	@SerialName("isAdmin")
	private var _isAdmin: JsonPrimitive? = null
	val isPurchaseAllowed: String = ""
	private val language: String = ""
	private val loglevel: String = ""
	private val advTags: String = ""
	private val globalAdvTags: String = ""
	var kidsProfile: Boolean = false
		private set
	var profileName: String? = null
		private set
	var exitProofEnabled: Boolean = false
		private set
	var avatar: AvatarDto? = null
		private set
	var closedCaptioningEnabled: Boolean = false
		private set
	var describedVideoEnabled: Boolean = false
		private set
	var uiLanguage: String? = null
		private set
	@SerialName("customAttributes")
	private var _customAttributes: JsonElement? = null
	var regionId: Int = 0
		private set
	private val geoCountryName: String = ""
	private val geoCountryCode: String = ""
	private val geoStateName: String = ""
	private val geoStateCode: String = ""
	private val geoProvinceName: String = ""
	val geoProvinceCode: String = ""
	private val geoCityName: String = ""
	private val geoZipcodeName: String = ""
	private val billCountryName: String = ""
	private val billCountryCode: String = ""
	private val billStateName: String = ""
	private val billStateCode: String = ""
	private val billProvinceName: String = ""
	private val billProvinceCode: String = ""
	private val billCityName: String = ""
	private val billZipCodeName: String = ""
	private val userIdHash: String = ""
	private val uiLanguageType: String = ""
	private val audioLanguageType: String = ""
	private val bandwidthProfile: String = ""
	private val isChannelHidingEnabled: String = ""
	private val onePinFlag: String = ""
	private val maxHDSetTopBoxes: String = ""
	val regionName: String = ""
	private val userPcLevelVodLabel: String = ""
	private val userPcLevelEpgLabel: String = ""
	val properties: List<JsonElement> = emptyList()
	val purchasePinEnabled: String = ""
	val parentalControlPinEnabled: String = ""
	private val preferredEPGFormat: String = ""
	private val serviceType: String = ""
	val uuidExternal: String = ""
	val option82: List<String> = emptyList()
	val userPropertyType: String = ""

	/**
	 * True if either source says master: isMaster == true, or the string flag is exactly "Y". A
	 * null isMaster together with "N" or "" gives false.
	 */
	fun isMasterAccount(): Boolean = isMaster == true || isMasterAccount == "Y"

	// Name of the first property entry; "OPTIK" when missing or blank.
	val firstProperty: String by lazy {
		// An empty list falls back to a synthetic object, so the same extraction below yields
		// "OPTIK". The lazy delegate computes the value once, on first access.
		val element = properties.firstOrNull() ?: buildJsonObject { put("propertyName", "OPTIK") }
		// An object entry supplies its propertyName, a bare primitive supplies its own text, and
		// an array entry or missing key gives null. A propertyName that is not a primitive makes
		// jsonPrimitive throw.
		val value = when (element) {
			is JsonObject -> element["propertyName"]?.jsonPrimitive?.content
			is JsonPrimitive -> element.content
			else -> null
		} ?: "OPTIK"
		// Only an empty string is replaced, so [{"propertyName":""}] gives "OPTIK".
		value.ifEmpty { "OPTIK" }
	}

	/**
	 * Recomputed on every access. A JSON null, a primitive or an absent value gives an empty list.
	 */
	val customAttributes: List<CustomAttribute>
		get() = when (val element = _customAttributes) {
			is JsonArray -> element.map { entry ->
				if (entry is JsonObject) {
					// Missing attributeName or attributeValue keys become "". The filter then
					// drops any entry whose name is empty.
					CustomAttribute(
						attributeName = entry["attributeName"]?.jsonPrimitive?.content ?: "",
						attributeValue = entry["attributeValue"]?.jsonPrimitive?.content ?: ""
					)
				} else {
					// Non-object array entries become default attributes, which pass the filter
					// only if their name is non-empty.
					CustomAttribute()
				}
			}.filter { it.attributeName.isNotEmpty() }
			is JsonObject -> element.map { (key, value) ->
				CustomAttribute(attributeName = key, attributeValue = value.jsonPrimitive.content)
			}
			else -> emptyList()
		}
}
