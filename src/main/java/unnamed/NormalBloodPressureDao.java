package unnamed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dorbebex.research.library.dc.entity.BPMonthDataEntity;
import com.dorbebex.research.library.dc.entity.NormalBloodPressureEntity;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Access to t_normal_blood_pressure, the blood pressure readings of ResearchDataBase.
 */
@Dao
public interface NormalBloodPressureDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    List<Long> insertAndReturnIds(List<NormalBloodPressureEntity> entity);

    @Query("SELECT start_time FROM t_normal_blood_pressure WHERE start_time = (SELECT MAX(start_time) FROM t_normal_blood_pressure WHERE is_cloud = 1) LIMIT 1")
    long getLatestCloudStartTime();

    @Query("SELECT * FROM t_normal_blood_pressure where is_cloud = 0 ")
    ArrayList<NormalBloodPressureEntity> getNonCloudRecords();

    @Query("UPDATE t_normal_blood_pressure SET is_cloud = 1 WHERE start_time = :id AND device_id = :deviceId")
    void markAsCloud(long id, String deviceId);

    @Query("SELECT strftime('%Y年%m月', datetime(start_time, 'unixepoch')) AS month, COUNT(*) AS count  FROM t_normal_blood_pressure GROUP BY month ORDER BY month")
    Object countByMonth(Continuation<? super List<BPMonthDataEntity>> continuation);

    @Query("UPDATE t_normal_blood_pressure SET activity = :activity, symptom = :symptom WHERE start_time = :startTime AND device_id = :deviceId")
    int updateActivityAndSymptom(int activity, int symptom, long startTime, String deviceId);

    @Query("SELECT * FROM t_normal_blood_pressure WHERE start_time >= :startTime AND start_time <= :endTime")
    Object getEntitiesInRange(long startTime, long endTime, Continuation<? super List<NormalBloodPressureEntity>> continuation);
}
