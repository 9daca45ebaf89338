/*
 * Describes one project of a device as a Room row in t_device_project, keyed by projectId plus
 * deviceId. It is parcelled in a fixed field order shared by writeToParcel and ProjectCreator.
 * DeviceProductEntity embeds this format inline when parcelling its project list, so the layout
 * must stay self-contained.
 */
package com.dorbebex.research.library.db.module.device.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.room.Entity

@Keep
@Entity(
    tableName = "t_device_project",
    primaryKeys = ["projectId", "deviceId"]
)
data class DeviceProjectEntity(
    var projectId: String,  //项目ID
    var deviceId: String,  //设备ID
    val name: String,   //名称
    val description: String? = null,//描述
    val image: String? = null,    //图片
    var isOpen : Boolean = false,
    val timestamp: Long? = null  //时间戳
) : Parcelable {

    override fun describeContents() = 0
    class ProjectCreator : Parcelable.Creator<DeviceProjectEntity> {
        /**
         * Mirrors writeToParcel's order. projectId, deviceId and name use !!, so a null read for
         * any of them throws.
         */
        override fun createFromParcel(parcel: Parcel) =
            DeviceProjectEntity(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readLong()
            )

        override fun newArray(size: Int): Array<DeviceProjectEntity?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceProjectEntity> = ProjectCreator()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(projectId)
        parcel.writeString(deviceId)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(image)
        // isOpen is stored as an int. On reading, any nonzero value counts as true.
        parcel.writeInt(if (isOpen) 1 else 0)
        // Timestamp uses a presence flag: a null writes 0, and a value writes 1 followed by the
        // long.
        if (timestamp == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeLong(timestamp)
        }
    }
}
