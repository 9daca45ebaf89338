/*
 * Describes a health device and carries it across Android process boundaries as a Parcelable.
 * writeToParcel writes seven values in a fixed order, and DeviceInfoCreator reads them back in
 * that same order. toString passes the id through DnsCacheHelper.maskSecret and leaves out the IoT
 * and connection fields.
 */
package com.dorbebex.research.deviceservice

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import unnamed.DnsCacheHelper

@Keep
data class HealthOpenDeviceInfo(
    /**
     * Device ID.
     */
    var id: String,

    /**
     * Device name.
     */
    var name: String,

    /**
     * Device model.
     */
    var model: String,

    /**
     * Bond status: true: bonded; false: not bonded.
     */
    var bonded: Boolean,

    /**
     * IoT product type.
     */
    var iotProductType: String? = null,

    /**
     * IoT cloud cloudId.
     */
    var cloudId: String? = null,

    /**
     * Connection status: true: connected; false: not connected.
     */
    var connected: Boolean = false
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HealthOpenDeviceInfo> = DeviceInfoCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "id:${DnsCacheHelper.maskSecret(4, id)}, name:$name, model:$model, isBond:$bonded"
    }

    /**
     * The write order must match createFromParcel exactly; booleans travel as 1 or 0 and are read
     * back as != 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(model)
        dest.writeInt(if (bonded) 1 else 0)
        // These two values may be null; readString returns null for them in the creator.
        dest.writeString(iotProductType)
        dest.writeString(cloudId)
        dest.writeInt(if (connected) 1 else 0)
    }

    class DeviceInfoCreator : Parcelable.Creator<HealthOpenDeviceInfo> {
        override fun createFromParcel(source: Parcel): HealthOpenDeviceInfo {
            val info = HealthOpenDeviceInfo(
                id = source.readString()!!,
                name = source.readString()!!,
                model = source.readString()!!,
                bonded = source.readInt() != 0,
                iotProductType = source.readString(),
                cloudId = source.readString(),
                connected = source.readInt() != 0
            )
            return info
        }

        override fun newArray(size: Int): Array<HealthOpenDeviceInfo?> {
            return arrayOfNulls(size)
        }
    }
}
