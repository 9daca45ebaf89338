/*
 * Maps each row of the Room table t_research to an immutable data class keyed by projectId, and
 * lets it be passed in Android Parcels. writeToParcel writes the twelve fields in constructor
 * order, and the private Parcel constructor reads them back in that same order, so both lists must
 * change together. CREATOR hands reading to that constructor through ProjectEntityCreator.
 */
package com.dorbebex.research.library.db.module.home.entity

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = "t_research")
data class ProjectEntity constructor(
    @PrimaryKey
    @ColumnInfo(name = "project_id")
    val projectId: String = "",

    @ColumnInfo(name = "name")
    val name: String = "",

    @ColumnInfo(name = "english_name")
    val englishName: String = "",

    @ColumnInfo(name = "category")
    val category: String = "",

    @ColumnInfo(name = "creditCode")
    val creditCode: String = "",

    @ColumnInfo(name = "description")
    val description: String = "",

    @ColumnInfo(name = "english_description")
    val englishDescription: String = "",

    @ColumnInfo(name = "state")
    val state: Int = 0,

    @ColumnInfo(name = "image")
    val image: String = "",

    @ColumnInfo(name = "agrNo")
    val agrNo: String = "",

    @ColumnInfo(name = "join_state")
    val joinState: Int = 0,

    @ColumnInfo(name = "project_domain")
    val projectDomain: Int = 2
) : Parcelable {
    /**
     * Reads values in the exact order writeToParcel wrote them; a string read back as null makes
     * the !! throw, which data written by writeToParcel cannot cause because every field is
     * non-null.
     */
    private constructor(parcel: Parcel) : this(
        projectId = parcel.readString()!!,
        name = parcel.readString()!!,
        englishName = parcel.readString()!!,
        category = parcel.readString()!!,
        creditCode = parcel.readString()!!,
        description = parcel.readString()!!,
        englishDescription = parcel.readString()!!,
        state = parcel.readInt(),
        image = parcel.readString()!!,
        agrNo = parcel.readString()!!,
        joinState = parcel.readInt(),
        projectDomain = parcel.readInt()
    )

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    /**
     * flags is ignored; the sequence of strings and ints here is the format the private
     * constructor expects.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.also {
            it.writeString(projectId)
            it.writeString(name)
            it.writeString(englishName)
            it.writeString(category)
            it.writeString(creditCode)
            it.writeString(description)
            it.writeString(englishDescription)
            it.writeInt(state)
            it.writeString(image)
            it.writeString(agrNo)
            it.writeInt(joinState)
            it.writeInt(projectDomain)
        }
    }

    class ProjectEntityCreator : Parcelable.Creator<ProjectEntity> {
        override fun createFromParcel(parcel: Parcel): ProjectEntity {
            return ProjectEntity(parcel)
        }

        /**
         * The slots start as null, hence the nullable element type.
         */
        override fun newArray(size: Int): Array<ProjectEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProjectEntity> = ProjectEntityCreator()
    }
}
