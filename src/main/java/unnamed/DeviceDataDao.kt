package unnamed

import androidx.room.Dao
import com.dorbebex.research.library.db.module.device.entity.DeviceEntity

/** Room DAO of the user's bound devices (t_device_list). */
@Dao
interface DeviceDataDao {
    fun insert(entity: List<DeviceEntity>): List<Long>

    fun getByUserId(userId: String): ArrayList<*>
}
