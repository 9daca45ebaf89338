/*
 * Holds a named research field, its description and the projects under it. It is parceled as the
 * two strings, a count, then each ProjectBean in sequence, and the constructor reads them back in
 * that order.
 */
package com.dorbebex.research.module.home.display.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class ResearchField(var fieldName: String = "",
                         var fieldDescribe: String = "",
                         var projectBeans: List<ProjectBean> = mutableListOf()) : Parcelable {
    /**
     * Unlike ProjectModel there is no null marker, because the list is always written; a count of
     * 0 yields an empty list. Both strings are asserted non-null with !!.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            mutableListOf<ProjectBean>().apply {
                repeat(parcel.readInt()) {
                    add(ProjectBean.CREATOR.createFromParcel(parcel))
                }
            })

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(fieldName)
        dest.writeString(fieldDescribe)
        // The count precedes the beans so the reader knows how many to consume; three projects
        // write 3, then three bean records.
        dest.writeInt(projectBeans.size)
        projectBeans.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ResearchField> {
        override fun createFromParcel(parcel: Parcel): ResearchField {
            return ResearchField(parcel)
        }

        override fun newArray(size: Int): Array<ResearchField?> {
            return arrayOfNulls(size)
        }
    }
}
