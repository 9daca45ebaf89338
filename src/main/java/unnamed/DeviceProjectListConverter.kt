/*
 * Room type converter that serializes a list of DeviceProjectEntity to a JSON string with the
 * shared Moshi instance, for storage in a single column.
 */
package unnamed

import androidx.room.TypeConverter
import com.dorbebex.research.library.db.module.device.entity.DeviceProjectEntity
import com.squareup.moshi.Types

class DeviceProjectListConverter {

    @TypeConverter
    fun listToJson(list: List<DeviceProjectEntity>?): String? {
        // A null list, or an exception thrown while serializing, is logged and stored as null
        // rather than thrown.
        if (list == null) {
            AppLogger.error("HnJsonUtil", "listToJson list empty data :${list}")
        } else {
            try {
                val adapter = HnJsonUtil.moshi.adapter<List<DeviceProjectEntity>>(
                    Types.newParameterizedType(List::class.java, DeviceProjectEntity::class.java)
                )
                return adapter.toJson(list)
            } catch (e: Exception) {
                AppLogger.error("HnJsonUtil", "listToJson list:${list} Exception:" + e.message)
            }
        }
        return null
    }
}
