package unnamed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dorbebex.research.library.db.module.device.entity.AdvertiseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Access to t_device_advertise, the device tab's cached banner ads, of HnAppDataBase.
 */
@Dao
public interface AdvertiseDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    List<Long> insert(List<AdvertiseEntity> entity);

    @Query("SELECT * FROM t_device_advertise")
    ArrayList<AdvertiseEntity> getAll();

    @Query("DELETE FROM t_device_advertise")
    void deleteAll();
}
