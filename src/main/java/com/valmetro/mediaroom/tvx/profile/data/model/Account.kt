/*
 * Holds one user profile as an immutable value that can be passed between Android components as a
 * Parcelable. Parcel writing and reading are hand-written, so writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in the same order. In that layout booleans
 * travel as 0/1 ints and the avatar is preceded by a presence flag. equals, hashCode and toString
 * are also explicit and cover all fourteen fields. A new field must therefore be added to each of
 * them as well as to both parcel methods.
 */
package com.valmetro.mediaroom.tvx.profile.data.model

import android.os.Parcel
import android.os.Parcelable
import com.valmetro.mediaroom.tvx.sdk.data.entity.Language
import kotlinx.parcelize.parcelableCreator

data class Account(
    val id: Int,
    val profileName: String,
    val userName: String,
    val type: AccountType,
    val avatar: Avatar?,
    val language: Language,
    val closedCaptioningEnabled: Boolean,
    val describedVideoEnabled: Boolean,
    val purchaseEnabled: Boolean,
    val userPcLevelVod: Int,
    val userPcLevelEpg: Int,
    val exitProofEnabled: Boolean = false,
    val userPcExtendedRatings: String = "",
    val email: String = ""
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Account> {
            override fun createFromParcel(parcel: Parcel): Account {
                // Reads must mirror writeToParcel exactly, because a mismatch shifts every later
                // field. Each !! throws NullPointerException if a string slot holds null.
                return Account(
                    id = parcel.readInt(),
                    profileName = parcel.readString()!!,
                    userName = parcel.readString()!!,
                    type = parcel.readParcelable(Account::class.java.classLoader)!!,
                    avatar = if (parcel.readInt() == 0) null else parcelableCreator<Avatar>().createFromParcel(parcel),
                    language = Language.valueOf(parcel.readString()!!),
                    closedCaptioningEnabled = parcel.readInt() != 0,
                    describedVideoEnabled = parcel.readInt() != 0,
                    purchaseEnabled = parcel.readInt() != 0,
                    userPcLevelVod = parcel.readInt(),
                    userPcLevelEpg = parcel.readInt(),
                    exitProofEnabled = parcel.readInt() != 0,
                    userPcExtendedRatings = parcel.readString()!!,
                    email = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Account?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Compares field by field and must stay in step with hashCode so that equal accounts hash
     * alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is Account)
            return false
        if (id != other.id)
            return false
        if (profileName != other.profileName)
            return false
        if (userName != other.userName)
            return false
        if (type != other.type)
            return false
        if (avatar != other.avatar)
            return false
        if (language != other.language)
            return false
        if (closedCaptioningEnabled != other.closedCaptioningEnabled)
            return false
        if (describedVideoEnabled != other.describedVideoEnabled)
            return false
        if (purchaseEnabled != other.purchaseEnabled)
            return false
        if (userPcLevelVod != other.userPcLevelVod)
            return false
        if (userPcLevelEpg != other.userPcLevelEpg)
            return false
        if (exitProofEnabled != other.exitProofEnabled)
            return false
        if (userPcExtendedRatings != other.userPcExtendedRatings)
            return false
        if (email != other.email)
            return false
        return true
    }

    /**
     * Uses the usual 31-multiplier hash: booleans add 1 or 0 and a null avatar adds 0. Example: id
     * 5 starts at 5, then becomes 31*5 plus the profileName hash, and so on.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + profileName.hashCode()
        result = 31 * result + userName.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + (avatar?.hashCode() ?: 0)
        result = 31 * result + language.hashCode()
        result = 31 * result + (if (closedCaptioningEnabled) 1 else 0)
        result = 31 * result + (if (describedVideoEnabled) 1 else 0)
        result = 31 * result + (if (purchaseEnabled) 1 else 0)
        result = 31 * result + userPcLevelVod
        result = 31 * result + userPcLevelEpg
        result = 31 * result + (if (exitProofEnabled) 1 else 0)
        result = 31 * result + userPcExtendedRatings.hashCode()
        result = 31 * result + email.hashCode()
        return result
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(profileName)
        out.writeString(userName)
        out.writeParcelable(type, flags)
        // The presence flag lets the reader tell a missing avatar apart from avatar data.
        if (avatar == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The avatar is written inline rather than with writeParcelable, so no class name
            // comes before its fields; this matches the creator call on read.
            avatar.writeToParcel(out, flags)
        }
        // Stored by name to match Language.valueOf on read.
        out.writeString(language.name)
        // Booleans are written as 1 or 0 and decoded on read by comparing with 0.
        out.writeInt(if (closedCaptioningEnabled) 1 else 0)
        out.writeInt(if (describedVideoEnabled) 1 else 0)
        out.writeInt(if (purchaseEnabled) 1 else 0)
        out.writeInt(userPcLevelVod)
        out.writeInt(userPcLevelEpg)
        out.writeInt(if (exitProofEnabled) 1 else 0)
        out.writeString(userPcExtendedRatings)
        out.writeString(email)
    }

    override fun toString(): String {
        // Lists all fourteen fields in declaration order.
        return "Account(id=$id, profileName=$profileName, userName=$userName, type=$type, avatar=$avatar, " +
                "language=$language, closedCaptioningEnabled=$closedCaptioningEnabled, describedVideoEnabled=$describedVideoEnabled, " +
                "purchaseEnabled=$purchaseEnabled, userPcLevelVod=$userPcLevelVod, userPcLevelEpg=$userPcLevelEpg, " +
                "exitProofEnabled=$exitProofEnabled, userPcExtendedRatings=$userPcExtendedRatings, email=$email)"
    }
}
