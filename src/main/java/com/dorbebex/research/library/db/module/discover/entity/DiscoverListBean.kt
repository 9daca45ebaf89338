/*
 * Holds one article summary, the element type of the content list that the discover DAO stores as
 * JSON text. It is Parcelable: six nullable strings are written and read in the same order, so
 * null values survive a round trip unchanged.
 */
package com.dorbebex.research.library.db.module.discover.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class DiscoverListBean(
    var id: String? = null,
    var title: String? = null,
    var image: String? = null,
    var category: String? = null,
    var auth: String? = null,
    var url: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.id)
        out.writeString(this.title)
        out.writeString(this.image)
        out.writeString(this.category)
        out.writeString(this.auth)
        out.writeString(this.url)
    }

    /**
     * Reads the six strings in the order writeToParcel wrote them; readString returns null for a
     * written null, so no value is forced non-null.
     */
    class ListBeanParcelCreator : Parcelable.Creator<DiscoverListBean> {
        override fun createFromParcel(parcel: Parcel): DiscoverListBean {
            return DiscoverListBean(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<DiscoverListBean?> = arrayOfNulls(size)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DiscoverListBean> = ListBeanParcelCreator()
    }

}
