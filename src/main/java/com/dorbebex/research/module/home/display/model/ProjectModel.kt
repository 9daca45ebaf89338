/*
 * Wraps a load-result flag and an optional list of ProjectBean for parceling. The layout is
 * loadResult as 0 or 1, then a presence flag for the list, then, if present, its size and each
 * bean in ProjectBean's own layout. The constructor reads these back in the same order.
 */
package com.dorbebex.research.module.home.display.model

import android.os.Parcel
import android.os.Parcelable

data class ProjectModel(var loadResult: Boolean = false,
                        var projectList: MutableList<ProjectBean>? = mutableListOf()) : Parcelable {
    /**
     * Any nonzero int reads as true for loadResult. An empty list writes presence 1 and size 0, so
     * it comes back empty rather than null.
     */
    constructor(parcelIn: Parcel) : this(
            parcelIn.readInt() != 0,
            // A zero flag marks a null project list
            if (parcelIn.readInt() == 0) null else mutableListOf<ProjectBean>().apply {
                val size = parcelIn.readInt()
                for (i in 0 until size) {
                    add(ProjectBean.CREATOR.createFromParcel(parcelIn))
                }
            })

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (loadResult) 1 else 0)
        // The local copy lets the compiler smart-cast the mutable property to non-null.
        val projectList = projectList
        if (projectList == null) {
            // Returns early without writing a size, matching the reader, which stops after a zero
            // flag.
            dest.writeInt(0)
            return
        }
        dest.writeInt(1)
        // For example, a two-item list writes 1, then 2, then both beans' fields.
        dest.writeInt(projectList.size)
        for (bean in projectList) {
            bean.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProjectModel> {
        override fun createFromParcel(parcel: Parcel): ProjectModel {
            return ProjectModel(parcel)
        }

        override fun newArray(size: Int): Array<ProjectModel?> {
            return arrayOfNulls(size)
        }
    }
}
