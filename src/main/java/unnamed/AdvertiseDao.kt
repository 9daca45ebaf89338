package unnamed

import androidx.room.Dao
import com.dorbebex.research.library.db.module.device.entity.AdvertiseEntity

/** Room DAO of the device tab's advertisements (t_device_advertise). */
@Dao
interface AdvertiseDao {
    fun insert(entity: List<AdvertiseEntity>): List<Long>

    fun getAll(): ArrayList<*>

    fun deleteAll()
}
