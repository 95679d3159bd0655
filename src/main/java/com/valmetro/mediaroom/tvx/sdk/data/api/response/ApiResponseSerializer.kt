/*
 * Decodes and encodes the ApiResponse envelope with kotlinx.serialization, handing resultObj to
 * the serializer supplied for T. Decoding reads fields by their descriptor index. If resultObj
 * fails to parse, the error is stored, the raw value is read as a JSON object or array so decoding
 * can go on, and resultObj is left null. Once every field is read, a missing resultCode throws,
 * and the stored error is rethrown only when resultCode is "OK". Encoding writes all eight
 * elements in descriptor order.
 */
package com.valmetro.mediaroom.tvx.sdk.data.api.response

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.nullable
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.serializer
import timber.log.Timber

/**
 * A custom kotlinx.serialization [KSerializer] for [ApiResponse] that tolerates a resultObj
 * that cannot be parsed as [T]. The parsing exception is only rethrown when the resultCode is OK;
 * otherwise resultObj is skipped and left null.
 *
 */
class ApiResponseSerializer<T>(
    private val tSerializer: KSerializer<T>
) : KSerializer<ApiResponse<T>> {

    /**
     * The element order fixes indices 0 to 7, which both the when branches in deserialize and the
     * hard-coded indices in serialize rely on, so reordering or inserting an element here means
     * changing both methods.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("ApiResponseDescriptor") {
        element("resultCode", serializer<String>().descriptor)
        element("resultObj", tSerializer.descriptor.nullable)
        element("errorDescription", serializer<String>().descriptor)
        element("message", serializer<String>().descriptor)
        element("executionTime", serializer<Long>().descriptor)
        element("resultDescription", serializer<String>().descriptor)
        element("systemTime", serializer<Long>().descriptor)
        element("trackingId", serializer<String>().descriptor)
    }

    /**
     * If resultObj is neither an object nor an array, for example a bare string, the array attempt
     * throws and that exception leaves deserialize.
     */
    private fun CompositeDecoder.decodeInvalidResultObject(index: Int) {
        // Consume resultObj as raw JSON, first as an object, then as an array
        try {
            decodeNullableSerializableElement(descriptor, index, JsonObject.serializer().nullable)
        } catch (e: Exception) {
            Timber.e("ApiResponseSerializer. Invalid JsonObject. ${e.message}")
            decodeNullableSerializableElement(descriptor, index, JsonArray.serializer().nullable)
        }
    }

    override fun deserialize(decoder: Decoder): ApiResponse<T> {
        val serialDescriptor = descriptor
        val composite = decoder.beginStructure(serialDescriptor)

        // Nullable locals let absent keys be told apart from decoded ones; after the loop, absent
        // keys get the same defaults that ApiResponse declares.
        var resultCode: String? = null
        var resultObj: T? = null
        var errorDescription: String? = null
        var message: String? = null
        var executionTime: Long? = null
        var resultDescription: String? = null
        var systemTime: Long? = null
        var trackingId: String? = null
        var exception: Exception? = null // Parsing exception for T

        loop@ while (true) {
            when (val index = composite.decodeElementIndex(serialDescriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                // The index comes from the decoder, so JSON keys may appear in any order and each
                // branch just fills its own local.
                0 -> resultCode = composite.decodeStringElement(
                    serialDescriptor,
                    index
                )
                // A JSON null here decodes to a null resultObj without throwing, because the
                // element is decoded as nullable.
                1 -> try {
                    resultObj = composite.decodeNullableSerializableElement(
                        serialDescriptor,
                        index,
                        tSerializer
                    )
                } catch (e: Exception) {
                    // The first failure is kept rather than thrown at once, because whether it
                    // matters depends on resultCode, which may appear after resultObj.
                    exception = e // Parsing resultObj failed - store exception
                    Timber.d("ApiResponseSerializer. Invalid resultObj. ${e.message}")
                    composite.decodeInvalidResultObject(index)

                    // Don't keep a partially decoded resultObj
                    resultObj = null
                }
                2 -> errorDescription = composite.decodeStringElement(
                    serialDescriptor,
                    index
                )
                3 -> message = composite.decodeStringElement(
                    serialDescriptor,
                    index
                )
                4 -> executionTime = composite.decodeLongElement(
                    serialDescriptor,
                    index
                )
                5 -> resultDescription = composite.decodeStringElement(
                    serialDescriptor,
                    index
                )
                6 -> systemTime = composite.decodeLongElement(
                    serialDescriptor,
                    index
                )
                7 -> trackingId = composite.decodeStringElement(
                    serialDescriptor,
                    index
                )
                else -> throw SerializationException("ApiResponseSerializer. Unexpected index $index")
            }
        }

        // resultCode is the only required field, so a body without it fails here even when every
        // other field decoded.
        if (resultCode == null ) {
            throw IllegalStateException()
        }
        // For example, resultCode "ERR" with a resultObj that T cannot parse returns a response
        // whose resultObj is null; the same body with resultCode "OK" throws the original parse
        // exception instead.
        if (resultCode == "OK" && exception != null) {
            // resultCode is OK, but we failed to parse T. Rethrow the parsing exception
            throw exception
        }

        val result = ApiResponse(
            resultCode,
            resultObj,
            errorDescription ?: "",
            message ?: "",
            executionTime ?: 0,
            resultDescription ?: "",
            systemTime ?: 0,
            trackingId ?: ""
        )
        // endStructure runs only after the result is built, so the early throws above leave the
        // structure unfinished.
        composite.endStructure(serialDescriptor)
        return result
    }

    /**
     * Every field is written, including empty strings and zero times, so encoding a decoded
     * response also writes out the defaults that decoding filled in.
     */
    override fun serialize(encoder: Encoder, value: ApiResponse<T>) {
        val serialDescriptor = descriptor
        val composite = encoder.beginStructure(serialDescriptor)
        composite.encodeStringElement(serialDescriptor, 0, value.resultCode)
        composite.encodeNullableSerializableElement(serialDescriptor, 1, tSerializer, value.resultObj)
        composite.encodeStringElement(serialDescriptor, 2, value.errorDescription)
        composite.encodeStringElement(serialDescriptor, 3, value.message)
        composite.encodeLongElement(serialDescriptor, 4, value.executionTime)
        composite.encodeStringElement(serialDescriptor, 5, value.resultDescription)
        composite.encodeLongElement(serialDescriptor, 6, value.systemTime)
        composite.encodeStringElement(serialDescriptor, 7, value.trackingId)
        composite.endStructure(serialDescriptor)
    }
}
