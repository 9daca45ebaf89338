/*
 * Describes one device's product info per language as a Room row in t_device_product, keyed by
 * equipmentId plus lang. It also lets the object be sent through a Parcel using a hand-written
 * field order that writeToParcel and ProductCreator must share. Nullable numbers and the project
 * list are preceded by an int presence flag. Nested projects are written inline in
 * DeviceProjectEntity's own parcel format.
 */
package com.dorbebex.research.library.db.module.device.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.TypeConverters
import unnamed.DeviceProjectListConverter
import unnamed.StringListConverter

@Keep
@Entity(
    tableName = "t_device_product",
    primaryKeys = ["equipmentId", "lang"]
)
/**
 * The list-typed columns, equipmentImgUrls and projects, can only be stored because converters are
 * registered here, since Room has no built-in mapping for List fields.
 */
@TypeConverters(StringListConverter::class,DeviceProjectListConverter::class)
data class DeviceProductEntity(
    var equipmentId: String,  //设备ID
    var lang: String,//语种
    var equipmentName: String?,//设备名称
    var equipmentImgUrl: String? = null,//设备图片
    var equipmentImgUrls: List<String>? = null,  //设备图片列表
    var deviceType: Int? = null,  //设备类型
    var deviceModel: String? = null,  //设备型号
    var deviceSerial: String? = null,  //序列号
    var prdId: String? = null,  //产品ID
    var deepLink: String? = null,   //客户端跳转链接
    var buyLinkUrl: String? = null,  //外跳h5
    var introduction: String? = null,  //简介
    var description: String? = null,  //描述
    val timestamp: Long? = null,  //时间戳
    var projects: List<DeviceProjectEntity>? = null//项目列表
) : Parcelable {

    override fun describeContents() = 0
    class ProductCreator : Parcelable.Creator<DeviceProductEntity> {
        /**
         * Reads fields in exactly the order writeToParcel writes them, so any change to one must
         * be mirrored in the other. A null equipmentId or lang makes !! throw.
         */
        override fun createFromParcel(parcel: Parcel) =
            DeviceProductEntity(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else ArrayList<DeviceProjectEntity>().apply {
                    // The count comes before the items, and each project's creator consumes that
                    // project's fields in sequence.
                    val size = parcel.readInt()
                    for (i in 0 until size) add(DeviceProjectEntity.CREATOR.createFromParcel(parcel))
                }
            )

        override fun newArray(size: Int): Array<DeviceProductEntity?> = arrayOfNulls(size)
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceProductEntity> = ProductCreator()
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(equipmentId)
        parcel.writeString(lang)
        parcel.writeString(equipmentName)
        parcel.writeString(equipmentImgUrl)
        parcel.writeStringList(equipmentImgUrls)
        // Presence flag: a null writes only 0, while deviceType 3 writes 1 and then 3.
        if (deviceType == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(deviceType!!)
        }
        parcel.writeString(deviceModel)
        parcel.writeString(deviceSerial)
        parcel.writeString(prdId)
        parcel.writeString(deepLink)
        parcel.writeString(buyLinkUrl)
        parcel.writeString(introduction)
        parcel.writeString(description)
        if (timestamp == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeLong(timestamp)
        }
        // Writes the flag, then the count, then each project. An empty list writes 1 and 0, so it
        // reads back as an empty list, not null.
        if (projects == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(projects!!.size)
            for (i in projects!!) i.writeToParcel(parcel, flags)
        }
    }

}
