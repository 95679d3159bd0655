/*
 * Holds the result section of a server response as one flat kotlinx.serialization model, with a
 * field for each kind of result the various calls can return. Every property has a default, so the
 * generated serializer treats each key as optional; a response fills only its own fields and the
 * rest keep their defaults. Property names are the JSON keys, since none has a serial name
 * override. Private properties are still decoded but can be read only from inside this class.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity

import com.valmetro.mediaroom.tvx.sdk.data.entity.user.FamilyAccount
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.Profile
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.Reminder
import kotlinx.serialization.Serializable

/**
 * Class containing all result objects from all methods in the response
 */
@Serializable
class ResultObj {
    /**
     * total and containers are var, so code holding a decoded instance can overwrite them
     * afterwards, unlike the val fields.
     */
    var total: Int = 0
    var containers: List<Container> = listOf()
    private val metadata: Metadata = Metadata()
    private var duration: Int = 0
    //CONFIGURATION
    private val configurations: List<Configuration> = listOf()
    //USER
    val profile: Profile = Profile()
    private val familyAccountList: List<FamilyAccount> = listOf()
    val commercialPackages: List<CommercialPackage> = listOf()
    private val maxAllowedDevices: String = ""
    private val maxAssociationsNumber: String = ""
    private var remainingAssociationNumber: Int = 0
    private val safetyPeriodExpirationDate: String = ""
    private var bandwidthProfile: Int = 0
    private var overrideBandwidth: Int = 0
    private var qoeControlBandwidth: Int = 0
    private var freeBandwidth: Int = 0
    private var totalAssignedBandwidth: Int = 0
    private var retEnable: Boolean = false
    private var rccEnable: Boolean = false
    private var networkBufferSize: Int = 0
    private var natBindingRefreshInterval: Int = 0
    private var lastUpdateTime: Long = 0
    private val limitsPerContentQuality: List<Limit> = listOf()
    val userDevices: List<Device> = listOf()
    /**
     * bookmark and bookmarks are separate keys: a single object decodes into the first and a list
     * into the second, and each keeps its default when its key is absent.
     */
    val bookmark: Bookmark = Bookmark()
    val bookmarks: List<Bookmark> = listOf()
    private val favoriteList: List<Favorite> = listOf()
    private val rating: Rating = Rating()
    private val groups: List<Group> = listOf()
    val recordingDefinitions: List<RecordingDefinition> = listOf()
    val deletedRecordingList: List<RecordingItem> = listOf()
    val deletedSeriesRecordings: List<RecordingSeries> = listOf()
    var keepAlive: Int = 0
    val entitlement: Entitlement = Entitlement()
    val purchaseDetails: PurchaseDetails = PurchaseDetails()
    val redeemVoucher: RedeemVoucher = RedeemVoucher()
    private val reminderList: List<Reminder> = listOf()
    private var isDevRegistered: Boolean = false
    /**
     * Nullable with an empty-map default: a missing key leaves an empty map, while an explicit
     * null in the input decodes to null.
     */
    private val externalAuthData: Map<String, String>? = mapOf()
    val src: String = ""
    val token: String = ""
    private val logLevel: String = ""
    private val customAttributes: List<CustomAttribute> = listOf()
    private val licenseAcquisitionUrl: String = ""
    private val licenseAcquisitionType: String = ""
    private val IMAGE_BASE_URL: String = ""
    private val poster: Poster = Poster()
    private val contentType: List<String> = listOf()
    private val weeklyBillingDay: String = ""
    private val monthlyBillingDay: String = ""
    private val userPcExtendedRatings: String = ""
    private val userParentalControl: String = ""
    private val storedParentalControlPin: String = ""
    //RECORDING
    private var avsRecordingDefintionId: Int = 0
    /**
     * This String and the Int above bind to two different keys, so their spellings must stay
     * exactly as written; renaming either changes the key it reads.
     */
    private val recordingDefintionId: String = ""
    private val channelId: String = ""
    private var channelNumber: Int = 0
    private val recordingDefinitionStatus: String = ""
    private var isAutoDeletionEnabled: Boolean = false
    private val recordings: List<Recording> = listOf()
    val conflicts: List<RecordingConflict> = listOf()
    /**
     * Defaults to -1 rather than 0, so a response without this key stays distinguishable from one
     * reporting zero attempts left.
     */
    val remainingAttempts: Int = -1
    /*
    Fields for GetAppRuntimeManagerParams
     */
    private val appRuntimeManagerParams: List<String> = listOf()
    /**
     * The upper-case names below match their JSON keys verbatim, and each is typed String.
     */
    private val EPG_BACKWARD_PERIOD: String = ""
    private val SCTE_35_STANDARD_ENABLED: String = ""
    private val PC_PIN_WRONG_ATTEMPTS_LIMIT: String = ""
    private val GLOBAL_VAST_TAGS: String = ""
    private val PPV_CUT_OFF_PERCENTAGE: String = ""
    private val USER_CONSISTENCY_USERIDLIST_FILTER_BUFFER_SIZE: String = ""
    private val LIVE_EVENT_UNIQUE_IDENTIFIER_ENABLED: String = ""
    private val PURCHASE_PIN_WRONG_ATTEMPTS_LIMIT: String = ""
    private val APP_LEVEL_SPORT_BLACKOUT: String = ""
    private val DEFAULT_DAYS_FOR_UPCOMING_CONTENTS: String = ""
    private val GET_PUBLISHER_POINTS_MAX_NUMBER_OF_RESULT: String = ""
    private val TECHNICAL_PACKAGEID_LIST_BUFFER_SIZE: String = ""
    private val GET_PUBLISHER_POINTS_RULES_MAX_NUMBER_OF_RESULT: String = ""

}
