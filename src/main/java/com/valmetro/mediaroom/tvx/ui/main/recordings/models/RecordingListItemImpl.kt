/*
 * Parcelable recording row that carries the interface fields plus private episode details through
 * a Parcel. writeToParcel writes each field in a fixed order, and the CREATOR companion reads them
 * back in that same order. Any added, removed or reordered field must therefore change both
 * methods together. Booleans travel as ints and genres as a string list.
 */
package com.valmetro.mediaroom.tvx.ui.main.recordings.models

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

class RecordingListItemImpl(
    override val title: String,
    override val subTitle: String,
    override val date: String,
    override val duration: String,
    override val watched: Boolean,
    override val playable: Boolean,
    override val playAction: () -> Unit,
    override val progress: Int,
    override val status: String,
    private val originalAirDate: String,
    private val episodeNumber: Int,
    private val seasonNumber: Int,
    private val rating: String,
    private val genres: List<String>
) : RecordingListItem {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Booleans are written as 1 or 0, and createFromParcel turns any nonzero int back into true.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(subTitle)
        dest.writeString(date)
        dest.writeString(duration)
        dest.writeInt(if (watched) 1 else 0)
        dest.writeInt(if (playable) 1 else 0)
        dest.writeSerializable(playAction as Serializable)
        dest.writeInt(progress)
        dest.writeString(status)

        // The private detail fields come after the interface fields and must stay in this order
        // for reading.
        dest.writeString(originalAirDate)
        dest.writeInt(episodeNumber)
        dest.writeInt(seasonNumber)
        dest.writeString(rating)
        dest.writeStringList(genres)
    }

    companion object CREATOR : Parcelable.Creator<RecordingListItemImpl> {
        /**
         * Each string read is asserted non-null with !!, so a null string in the parcel throws
         * NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): RecordingListItemImpl {
            return RecordingListItemImpl(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readSerializable() as () -> Unit,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<RecordingListItemImpl?> {
            return arrayOfNulls(size)
        }
    }
}
