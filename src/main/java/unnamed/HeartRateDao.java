package unnamed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dorbebex.research.library.dc.entity.DcRateEntity;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Access to t_dc_rate, the DC rates read from the watch, of ResearchDataBase.
 */
@Dao
public interface HeartRateDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    Object insertAll(ArrayList<DcRateEntity> records, Continuation<? super List<Long>> continuation);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    List<Long> insertRates(ArrayList<DcRateEntity> records);

    @Query("SELECT start_time FROM t_dc_rate WHERE start_time = (SELECT MAX(start_time) FROM t_dc_rate WHERE is_cloud = 1) LIMIT 1")
    long lastUploadTime();

    @Query("SELECT * FROM t_dc_rate where is_cloud = 0 ")
    ArrayList<DcRateEntity> getAllDcRates();

    @Query("SELECT start_time FROM t_dc_rate WHERE device_id = :deviceId and start_time = (SELECT MAX(start_time) FROM t_dc_rate) LIMIT 1")
    int countByDeviceId(String deviceId);

    @Query("SELECT * FROM t_dc_rate WHERE start_time >= :startTime AND start_time <= :endTime")
    Object getByRange(long startTime, long endTime, Continuation<? super List<DcRateEntity>> continuation);

    @Query("UPDATE t_dc_rate SET is_cloud = 1 WHERE start_time = :lastCloudStartTime and device_id = :deviceId")
    void markReported(long lastCloudStartTime, String deviceId);
}
