/*
 * Reads properties of the Widevine DRM plugin once, when the object is built, and keeps them in
 * private fields; only widevineSecurityLevel is readable from outside. The init block creates a
 * MediaDrm, reads vendor, version, HDCP levels, system id, session counts and the device unique id
 * in a fixed order, then releases it. If any read throws, the error is logged and that field and
 * every later one keep their empty or zero defaults.
 */
package com.valmetro.mediaroom.tvx.sdk.helper

import android.media.MediaDrm
import android.os.Build
import android.util.Base64
import java.util.Locale
import java.util.UUID
import timber.log.Timber

class MediaDrmInfo {

    private var hdcpLevel: String = ""
    private var maxHdcpLevel: String = ""
    private var encodedWidevineId: String = ""
    /**
     * Ends as "L1" or "L3", or stays empty when init fails before the security level is read.
     */
    var widevineSecurityLevel: String = ""
        private set

    private var vendor: String = ""
    private var version: String = ""
    private var description: String = ""
    private var algorithms: String = ""
    private var systemId: String = ""
    private var usageReportingSupport: String = ""
    private var maxNumberOfSessions: String = ""
    private var numberOfOpenSessions: String = ""
    private var widevineId: ByteArray = byteArrayOf()
    /**
     * Stays 0 below API 28, where MediaDrm.getConnectedHdcpLevel does not exist.
     */
    private var connectedHdcpLevel = 0

    init {
        val WIDEVINE_UUID = UUID.fromString("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed")
        var mediaDrm: MediaDrm? = null
        try {
            mediaDrm = MediaDrm(WIDEVINE_UUID)
            vendor = mediaDrm.getPropertyString(MediaDrm.PROPERTY_VENDOR)
            version = mediaDrm.getPropertyString(MediaDrm.PROPERTY_VERSION)
            connectedHdcpLevel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                mediaDrm.connectedHdcpLevel else 0
            description = mediaDrm.getPropertyString(MediaDrm.PROPERTY_DESCRIPTION)
            algorithms = mediaDrm.getPropertyString(MediaDrm.PROPERTY_ALGORITHMS)
            systemId = mediaDrm.getPropertyString("systemId")
            hdcpLevel = mediaDrm.getPropertyString("hdcpLevel").trim()
            maxHdcpLevel = mediaDrm.getPropertyString("maxHdcpLevel").trim()
            usageReportingSupport = mediaDrm.getPropertyString("usageReportingSupport")
            maxNumberOfSessions = mediaDrm.getPropertyString("maxNumberOfSessions")
            numberOfOpenSessions = mediaDrm.getPropertyString("numberOfOpenSessions")
            widevineId = mediaDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID)
            // Base64.DEFAULT ends its output with a line break, so trim removes it.
            encodedWidevineId = Base64.encodeToString(widevineId, Base64.DEFAULT).trim()
            widevineSecurityLevel =
                mediaDrm.getPropertyString("securityLevel").uppercase(Locale.ROOT)
            // Any level other than L1 or L3 is reported as L3
            widevineSecurityLevel =
                if (widevineSecurityLevel == "L1" || widevineSecurityLevel == "L3") widevineSecurityLevel else "L3"
        } catch (e: Exception) {
            Timber.e(e)
        } finally {
            // Release has its own try so that a failure there is only logged and never escapes the
            // constructor; mediaDrm is null if the MediaDrm constructor threw.
            try {
                mediaDrm?.release()
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    companion object
}
