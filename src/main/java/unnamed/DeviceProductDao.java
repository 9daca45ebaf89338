package unnamed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dorbebex.research.library.db.module.device.entity.DeviceProductEntity;
import com.dorbebex.research.library.db.module.device.entity.DeviceProjectEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Access to t_device_product (the product catalogue) and t_device_project (a device's studies) of
 * HnAppDataBase.
 */
@Dao
public interface DeviceProductDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertProducts(List<DeviceProductEntity> devices);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertProjects(List<DeviceProjectEntity> projects);

    @Query("DELETE FROM t_device_product  WHERE  deviceType==:deviceType")
    void deleteProductsByType(int deviceType);

    @Query("SELECT * FROM t_device_product  WHERE deviceType==:deviceType AND lang==:lang ORDER BY timestamp ASC")
    ArrayList<DeviceProductEntity> getProductsByTypeAndLang(int deviceType, String lang);

    @Query("SELECT * FROM t_device_project  WHERE  deviceId==:deviceId ORDER BY timestamp ASC")
    ArrayList<DeviceProjectEntity> getProjectsByDeviceId(String deviceId);
}
