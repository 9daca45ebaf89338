package unnamed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dorbebex.research.library.db.module.device.entity.DeviceEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Access to t_device_list, the user's bound devices, of HnAppDataBase.
 */
@Dao
public interface DeviceDataDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    List<Long> insert(List<DeviceEntity> entity);

    @Query("SELECT * FROM t_device_list WHERE userId==:userId")
    ArrayList<DeviceEntity> getByUserId(String userId);
}
