/*
 * Holds one friend entry and lets it cross process or component boundaries as a Parcelable.
 * writeToParcel and CREATOR must use the same field order: long, string, string, int, long. Any
 * field added to one side must be added to the other at the same position.
 */
package com.dorbebex.research.module.home.display.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep data class FriendBean(
    var friendId: Long = 0,
    var friendName: String = "",
    var friendAvatar: String = "",
    var abnormalFlag: Boolean = false,
    var abnormalDate: Long = 0
) : Parcelable {
    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(friendId)
        out.writeString(friendName)
        out.writeString(friendAvatar)
        // Parcel has no boolean writer here, so the flag is stored as 1 or 0. Any nonzero value
        // reads back as true.
        out.writeInt(if (abnormalFlag) 1 else 0)
        out.writeLong(abnormalDate)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FriendBean> = object : Parcelable.Creator<FriendBean> {
            override fun createFromParcel(parcel: Parcel): FriendBean {
                return FriendBean(
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<FriendBean?> {
                // The array starts full of nulls for the framework to fill.
                return Array<FriendBean?>(size) { null }
            }
        }
    }
}
