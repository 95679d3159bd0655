/*
 * Stores a single Brand in MMKV as JSON bytes under the key BRAND, encoding and decoding with the
 * injected Json. Both methods block the calling worker thread. They log serialization and IO
 * failures instead of throwing them, so a failed restore returns an empty brand and a failed save
 * writes nothing.
 */
package com.valmetro.mediaroom.tvx.sdk.domain.usecase

import androidx.annotation.WorkerThread
import com.valmetro.mediaroom.tvx.sdk.data.entity.Brand
import com.tencent.mmkv.MMKV
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import kotlinx.serialization.json.encodeToStream
import timber.log.Timber
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException

class BrandUseCaseImpl(
    private val json: Json,
    private val mmkv: MMKV
): BrandUseCase
{
    @WorkerThread
    override fun restore(): Brand {
        // This fallback is returned when nothing is stored, when the stored bytes are empty, or
        // when decoding fails.
        var brand = Brand("")
        val byteArray = mmkv.decodeBytes("BRAND")
        if (byteArray != null && byteArray.isNotEmpty()) {
            val stream = ByteArrayInputStream(byteArray)
            try {
                brand = json.decodeFromStream(Brand.serializer(), stream)
                Timber.d("Restoring the brand: ${brand.value}")
            } catch (e: SerializationException) {
                Timber.e("Restoring the brand failed: invalid json; ${e.message}")
            } catch (e: IOException) {
                Timber.e("Restoring the brand failed: can not read the stream; ${e.message}")
            }
        }

        return brand
    }

    @WorkerThread
    override fun save(brand: Brand) {
        Timber.d("Saving the brand: ${brand.value}")
        val stream = ByteArrayOutputStream()
        // save and restore share the key BRAND, so changing it on one side leaves the other
        // reading or writing different data.
        try {
            json.encodeToStream(Brand.serializer(), brand, stream)
            // This write runs only after encoding succeeds, so a failed encode leaves the earlier
            // stored brand in place.
            mmkv.encode("BRAND", stream.toByteArray())
        } catch (e: SerializationException) {
            Timber.e("Saving the brand failed: brand object is invalid; ${e.message}")
        } catch (e: IOException) {
            Timber.e("Saving the brand failed: can not write to the stream; ${e.message}")
        }
    }
}
