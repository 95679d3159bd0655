/*
 * Holds one media asset's data, decoded by kotlinx.serialization, where each property with a
 * default can be missing from the input and then keeps that empty or zero value. Outside code can
 * only change the id, asset type and video type, and only through the update methods, while is4K
 * reads the current video type.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity

import kotlinx.serialization.Serializable

@Serializable
class Asset {
    /**
     * The private setter leaves updateAssetId as the only way to change this after decoding.
     */
    var assetId: String = ""
        private set
    val rights: String = ""
    var videoType: String = ""
        private set
    var assetType: String = ""
        private set
    var rentalEndDate: Long = 0
        private set
    private var ranking: Int = 0
    private val assetName: String = ""
    private val assetSubType: String = ""
    private var downloadMaxNumber: Int = 0
    private var downloadMaxDays: Int = 0
    private var downloadHoursFromFirstPlay: Int = 0
    private val subtitlesLanguages: List<SubtitleLanguage> = emptyList()
    private val audioLanguages: List<AudioLanguage> = emptyList()
    val extendedMetadata: AssetExtendedMetadata = AssetExtendedMetadata()
    private val programType: String = ""
    val status: String = ""
    private val statusDetails: String = ""
    private var assetStartDeltaTime: Int = 0
    private val streamQuality: String = ""
    val logoSmall: String = ""
    private val logoMedium: String = ""
    val logoBig: String = ""
    private val metadata: Metadata = Metadata()
    private val multicast: Multicast = Multicast()
    private val unicast: Unicast = Unicast()
    val commercialPackages: List<CommercialPackage> = emptyList()

    /**
     * Indicates if this asset is in 4K quality.
     */
    fun is4K() = videoType.equals("4K", true)

    fun updateAssetId(newAssetId: String) {
        assetId = newAssetId
    }

    fun updateAssetType(newAssetType: String) {
        assetType = newAssetType
    }

    /**
     * is4K reads this value ignoring case, so "4k" or "4K" counts as 4K.
     */
    fun updateAssetVideoType(type: String) {
        videoType = type
    }
}
