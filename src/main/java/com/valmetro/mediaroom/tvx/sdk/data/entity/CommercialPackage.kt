/*
 * Holds one commercial package read by kotlinx.serialization, with zero or empty defaults for any
 * field the input lacks, and also implements java.io.Serializable. Most fields are private and
 * never read in this class; only id, type, name, currency and notRecurring are visible outside.
 * The two checks split TVOD packages by type, ignoring case, and by the "-48h-" marker in name, so
 * they are never both true.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity

import kotlinx.serialization.Serializable

@Serializable
class CommercialPackage : java.io.Serializable {
    /**
     * Readable anywhere but writable only from inside the class.
     */
    var id: Int = 0
        private set
    val type: String = ""
    val name: String = ""
    private val description: String = ""
    private val statusDescription: String = ""
    private var price: Double = 0.0
    private var discountedPrice: Double = 0.0
    private var recurringPrice: Double = 0.0
    private var discountedRecurringPrice: Double = 0.0
    val currency: String = ""
    private var startDate: Long = 0
    private var endDate: Long = 0
    private val playStoreId: String = ""
    private val appleStoreId: String = ""
    private val title: String = ""
    private val commerceModel: String = ""
    private val commercialPackagesDescription: String = ""
    /**
     * Each instance gets its own default Price when the field is absent.
     */
    val notRecurring: Price = Price()
    private val recurring: Price = Price()
    private val transactionAssetId: String = ""
    private var transactionId:Int=0
    private var gracePeriodEndDate:Int=0
    private var switchFromSequenceId:Int=0
    private val voucherId:String=""

    private val purchaseChannel:String=""
    private val deactivationDate:String=""
    private val purchaseDevice:String=""
    private val userId:String=""
    private val broadcastChannel:String=""
    private var maxviews:Int=0
    private var viewsNumber:Int=0
    private var refundDate:Int=0
    private var refundPrice:Int=0
    private var nextPaymentDate:Long=0
    private var contractStartDate:Long=0

    // TVOD packages whose name carries "-48h-" are rentals; the rest are purchases
    fun isBuyable(): Boolean {
        return type.equals("TVOD", ignoreCase = true) && !name.contains("-48h-")
    }

    /**
     * Complements isBuyable: type "tvod" with name "film-48h-hd" gives true here and false there,
     * while a non-TVOD type gives false for both.
     */
    fun isRentable(): Boolean {
        return type.equals("TVOD", ignoreCase = true) && name.contains("-48h-")
    }
}
