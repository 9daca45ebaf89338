/*
 * Carries one project's text fields and three integer codes across Android Parcel boundaries.
 * writeToParcel writes the ten properties in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order. Both lists must therefore change together.
 */
package com.dorbebex.research.module.home.display.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class ProjectBean(var projectId: String = "", var name: String = "",
                       var category: String = "", var creditCode: String = "",
                       var description: String = "", var state: Int = 0,
                       var image: String = "", var agrNo: String = "",
                       var joinState: Int = 0, var projectDomain: Int = 0) : Parcelable {
    /**
     * Reads values in exactly the sequence writeToParcel writes them. Each readString is asserted
     * non-null with !!, so a parcel carrying a null string throws NullPointerException here.
     */
    constructor(parcelIn: Parcel) : this(
            parcelIn.readString()!!,
            parcelIn.readString()!!,
            parcelIn.readString()!!,
            parcelIn.readString()!!,
            parcelIn.readString()!!,
            parcelIn.readInt(),
            parcelIn.readString()!!,
            parcelIn.readString()!!,
            parcelIn.readInt(),
            parcelIn.readInt())

    /**
     * Seven strings and three ints are interleaved; for example, state sits after description and
     * before image. Reordering here without the constructor would shift every later value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(projectId)
        dest.writeString(name)
        dest.writeString(category)
        dest.writeString(creditCode)
        dest.writeString(description)
        dest.writeInt(state)
        dest.writeString(image)
        dest.writeString(agrNo)
        dest.writeInt(joinState)
        dest.writeInt(projectDomain)
    }

    /**
     * Zero signals that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the platform finds it as the Parcelable creator; ProjectModel and
     * ResearchField also call it directly to read nested beans.
     */
    companion object CREATOR : Parcelable.Creator<ProjectBean> {
        override fun createFromParcel(parcel: Parcel): ProjectBean {
            return ProjectBean(parcel)
        }

        override fun newArray(size: Int): Array<ProjectBean?> {
            return arrayOfNulls(size)
        }
    }
}
