/*
 * Converts JSON text exchanged with a cast receiver to and from app models. Incoming text is
 * decoded to a JsonObject, dispatched on its "action" value, and handed to a per-action parser
 * that reads the "data" field and builds a CastMessageData. Outgoing metadata and parental-control
 * messages are built as action objects and encoded to strings. Incoming parsing and metadata
 * encoding catch exceptions, log them, and return null or an empty string. Parental-control
 * encoding has no such guard.
 */
package com.valmetro.mediaroom.tvx.core.playback.cast.mapper

import com.valmetro.mediaroom.tvx.core.playback.model.CastMediaMetadata
import com.valmetro.mediaroom.tvx.core.playback.model.CastMessageData
import com.valmetro.mediaroom.tvx.core.playback.model.MediaInfoDto
import com.valmetro.mediaroom.tvx.core.playback.model.TrickPlayRestrictions
import com.valmetro.mediaroom.tvx.sdk.strings.StringsDelegate
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import timber.log.Timber
import java.util.concurrent.TimeUnit

internal class CastMessageMapperImpl(
    private val stringsDelegate: StringsDelegate,
    private val json: Json,
) : CastMessageMapper {

    override fun mapReceiverCastMessage(messageJson: String?): CastMessageData? =
        try {
            // A null message is decoded as empty text. Any decode failure here, or any exception
            // thrown by the parsers below, is caught further down and yields null.
            val messageData = json.decodeFromString<JsonObject>(messageJson ?: "")
            // If "action" is missing or JSON null, actionKey is null and falls to the else branch.
            // If it is an object or array, jsonPrimitive throws and the catch returns null.
            when (val actionKey = messageData["action"]?.jsonPrimitive?.contentOrNull) {
                "TRICKPLAY_BLOCKED" -> parseTrickPlayBlockedMessage(messageData)
                "BOOKMARK_MEDIA" -> parseBookmarkContentMassage(messageData)

                else -> {
                    Timber.d("Failed to map cast message. Action key not found: $actionKey")
                    null
                }
            }
        } catch (e: Exception) {
            Timber.e("Failed to map cast message: ${e.message}")
            null
        }

    override fun getUpdateMetadataMessageJson(metadata: CastMediaMetadata): String =
        try {
            json.encodeToString(buildJsonObject {
                put("action", "UPDATE_METADATA")
                // Only the copy is converted from milliseconds to whole seconds, and the caller's
                // metadata is left unchanged. For example, 90500 ms becomes 90 because toSeconds
                // truncates.
                put("data", json.encodeToJsonElement(metadata.copy(
                    sectionStartAbsoluteTime = TimeUnit.MILLISECONDS.toSeconds(metadata.sectionStartAbsoluteTime),
                    sectionDuration = TimeUnit.MILLISECONDS.toSeconds(metadata.sectionDuration)
                )))
            })
        } catch (e: Exception) {
            // Callers receive an empty string instead of an exception when encoding fails, so they
            // must check for it before sending.
            Timber.d("UpdateMetadata message Json error: ${e.message}")
            ""
        }

    /**
     * The message carries only the action key, with no data field, for example
     * {"action":"PROGRAM_PARCON_BLOCK"} when block is true.
     */
    override fun getPcBlockMessageJson(block: Boolean): String =
        json.encodeToString(buildJsonObject {
            put("action", if (block) "PROGRAM_PARCON_BLOCK" else "PROGRAM_PARCON_UNBLOCK")
        })

    /**
     * Fails in two logged stages: null when "data" is missing or JSON null, and null when
     * TrickPlayRestrictions.getByNameOrNull returns null for its text. Non-primitive data throws,
     * and the caller's catch handles it.
     */
    private fun parseTrickPlayBlockedMessage(jsonObject: JsonObject): CastMessageData.CastTrickPlayBlocked? {
        return jsonObject["data"]?.jsonPrimitive?.contentOrNull?.let { content ->
            TrickPlayRestrictions.getByNameOrNull(content)?.let { trickPlayRestrictions ->
                CastMessageData.CastTrickPlayBlocked(
                    restriction = trickPlayRestrictions,
                    message = mapTrickPlayRestrictionToMessage(trickPlayRestrictions)
                )
            } ?: run {
                Timber.d("TRICKPLAY_BLOCKED message mapping. Data is invalid: $content")
                null
            }
        } ?: run {
            Timber.d("TRICKPLAY_BLOCKED message mapping failed. Data not found")
            null
        }
    }

    private fun mapTrickPlayRestrictionToMessage(restrictions: TrickPlayRestrictions) =
        when (restrictions) {
            // NONE needs no user message, so it skips the strings lookup and yields an empty
            // string.
            TrickPlayRestrictions.NONE -> ""
            TrickPlayRestrictions.ALL -> stringsDelegate.getString("message_trickplay_disabled")
            TrickPlayRestrictions.FFWD -> stringsDelegate.getString("message_fast_forward_disabled")
            TrickPlayRestrictions.RWD -> stringsDelegate.getString("message_rewind_disabled")
        }

    /**
     * Missing "data" returns null without logging. Non-object data, a missing mediaInfo, or a
     * mediaInfo that fails to decode all throw and are caught here.
     */
    private fun parseBookmarkContentMassage(jsonObject: JsonObject): CastMessageData.CastBookmarkAndStopContent? {
        try {
            val data = jsonObject["data"]?.jsonObject ?: return null
            // An absent or non-numeric currentTime defaults to 0.0 instead of failing the message.
            val currentTime = data["currentTime"]?.jsonPrimitive?.doubleOrNull ?: 0.0
            val mediaInfo = requireNotNull(data["mediaInfo"]) { "Required field mediaInfo is missing." }.let {
                // The mediaInfo object is re-serialized and decoded as MediaInfoDto.
                // toCastMediaInfo then scales its durations from seconds to milliseconds.
                json.decodeFromString<MediaInfoDto>(it.jsonObject.toString()).toCastMediaInfo()
            }
            return CastMessageData.CastBookmarkAndStopContent(castMediaInfo = mediaInfo, currentTime = currentTime)
        } catch (e: Exception) {
            Timber.d("Cast Bookmark message parsing error: ${e.message}")
            return null
        }
    }
}
