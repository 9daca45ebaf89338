package unnamed

import androidx.room.Dao
import com.dorbebex.research.library.db.module.device.entity.DeviceProductEntity
import com.dorbebex.research.library.db.module.device.entity.DeviceProjectEntity

/** Room DAO of the device products and their projects (t_device_product, t_device_project). */
@Dao
interface DeviceProductDao {
    fun insertProducts(devices: MutableList<DeviceProductEntity>?): MutableList<Long?>?

    fun insertProjects(projects: MutableList<DeviceProjectEntity>?): MutableList<Long?>?

    fun deleteProductsByType(deviceType: Int)

    fun getProductsByTypeAndLang(deviceType: Int, lang: String?): ArrayList<DeviceProductEntity?>?

    fun getProjectsByDeviceId(deviceId: String?): ArrayList<DeviceProjectEntity?>?
}
