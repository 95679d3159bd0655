/*
 * Holds one channel's image, name, button texts, favourite flag and id, and makes itself
 * Parcelable by hand. writeToParcel writes six strings and then two ints, and the nested Creator,
 * exposed as CREATOR, reads them back in that same order.
 */
package com.valmetro.fav_channel

import android.os.Parcel
import android.os.Parcelable

data class DefaultChannelPlayUiState(
    val channelImageURl: String = "",
    val channelIdName: String = "",
    val playStaticText: String = "",
    val favStaticText: String = "",
    val unFavStaticText: String = "",
    val cancelStaticText: String = "",
    val isFav: Boolean = false,
    val channelId: Int = 0
):Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(channelImageURl)
        parcel.writeString(channelIdName)
        parcel.writeString(playStaticText)
        parcel.writeString(favStaticText)
        parcel.writeString(unFavStaticText)
        parcel.writeString(cancelStaticText)
        // Parcel holds the Boolean as an int, 1 or 0; reading treats any nonzero value as true.
        parcel.writeInt(if (isFav) 1 else 0)
        parcel.writeInt(channelId)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<DefaultChannelPlayUiState> {
        override fun createFromParcel(parcel: Parcel): DefaultChannelPlayUiState {
            // Reads must match the write order exactly; a null string in the parcel throws at the
            // !! assertion.
            return DefaultChannelPlayUiState(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                    parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<DefaultChannelPlayUiState?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DefaultChannelPlayUiState> = Creator()
    }

}
