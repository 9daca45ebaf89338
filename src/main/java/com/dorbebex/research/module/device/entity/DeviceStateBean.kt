/*
 * Carries one device's connection state, metadata, integer parameters and project list across
 * Android Parcel boundaries, with value equality over all eight fields. writeToParcel and the
 * secondary constructor must write and read the same fields in the same order, or every later
 * field is misread. Each nullable collection goes out as a 1/0 presence flag, then its size and
 * entries. CREATOR rebuilds instances through that constructor.
 */
package com.dorbebex.research.module.device.entity

import android.os.Parcel
import android.os.Parcelable
import com.dorbebex.research.library.db.module.device.entity.DeviceProjectEntity

class DeviceStateBean(
    val id: String,
    val name: String,
    var isConnected: Boolean,
    val address: String? = "",
    var note: String? = "",
    var state: Int = 0,
    var params: Map<String, Int>? = null,
    var projects: List<DeviceProjectEntity>? = null,
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them; id and name are asserted
     * non-null, so a parcel holding null in either throws here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        kotlin.run {
            // A leading 0 marks a null map
            if (parcel.readInt() == 0) {
                return@run null
            }
            val size = parcel.readInt()
            // LinkedHashMap keeps entries in the order they were written, so iteration order
            // survives the round trip.
            val map = LinkedHashMap<String?, Int>(size)
            for (i in 0 until size) {
                map[parcel.readString()] = parcel.readInt()
            }
            map as Map<String, Int>
        },
        kotlin.run {
            // A leading 0 marks a null list
            if (parcel.readInt() == 0) {
                return@run null
            }
            val size = parcel.readInt()
            val list = ArrayList<DeviceProjectEntity?>(size)
            for (i in 0 until size) {
                // This class's class loader is used to find DeviceProjectEntity's creator for each
                // element.
                list.add(parcel.readParcelable<DeviceProjectEntity>(DeviceStateBean::class.java.classLoader))
            }
            list as List<DeviceProjectEntity>
        },
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is DeviceStateBean) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (isConnected != other.isConnected) return false
        if (address != other.address) return false
        if (note != other.note) return false
        if (state != other.state) return false
        if (params != other.params) return false
        if (projects != other.projects) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes the same eight fields equals compares, so equal beans always hash equal.
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (if (isConnected) 1 else 0)
        result = 31 * result + (address?.hashCode() ?: 0)
        result = 31 * result + (note?.hashCode() ?: 0)
        result = 31 * result + state.hashCode()
        result = 31 * result + (params?.hashCode() ?: 0)
        result = 31 * result + (projects?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Leaves out note, state, params and projects.
        return "id:$id,address:$address,name:$name,isConnected:$isConnected"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeInt(if (isConnected) 1 else 0)
        parcel.writeString(address)
        parcel.writeString(note)
        parcel.writeInt(state)

        // For example, params {"a"=5} writes 1, 1, "a", 5, while null params writes a single 0,
        // which the constructor turns back into null.
        params?.let { it ->
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { entry ->
                parcel.writeString(entry.key)
                parcel.writeInt(entry.value)
            }
        } ?: parcel.writeInt(0)

        projects?.let { it ->
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach {
                // Flags are passed through to each project's own writeToParcel.
                parcel.writeParcelable(it, flags)
            }
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeviceStateBean> {
        override fun createFromParcel(parcel: Parcel): DeviceStateBean {
            return DeviceStateBean(parcel)
        }

        override fun newArray(size: Int): Array<DeviceStateBean?> {
            return arrayOfNulls(size)
        }
    }
}
