package unnamed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dorbebex.research.library.dc.entity.HnDayExpandEntity;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * 每日健康信息聚合实体数据库访问对象
 */
@Dao
public interface HnDayExpandDao {
    /**
     * 插入每日健康信息聚合实体数据
     * 如果存在冲突的记录，则忽略
     *
     * @param entities 每日健康信息聚合实体列表
     * @return 插入的行 ID 列表
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    List<Long> insertDayExpands(List<HnDayExpandEntity> entities);

    /**
     * 更新每日健康信息聚合实体数据
     *
     * @param startTime 开始时间
     * @param deviceId 设备 ID
     * @param userId 用户 ID
     * @param riskRes 风险评估结果
     * @param bloodUp 血压标记
     */
    @Query("UPDATE t_day_expand SET " +
            "riskRes = CASE WHEN :riskRes IS NOT NULL THEN :riskRes ELSE riskRes END, " +
            "bloodUp = CASE WHEN :bloodUp IS NOT NULL THEN :bloodUp ELSE bloodUp END, " +
            "is_cloud = CASE WHEN :isCloud IS NOT NULL THEN :isCloud ELSE is_cloud END " +
            "WHERE start_time = :startTime AND device_id = :deviceId AND userId = :userId")
    Object updateRiskAndBlood(
            long startTime,
            String deviceId,
            String userId,
            Integer riskRes,
            Integer bloodUp,
            Continuation continuation
    );

    /**
     * 查询每日健康信息聚合列表, 不负责分页, 不负责排序
     * @return 每日健康信息聚合实体数据列表
     */
    @Query("SELECT * FROM t_day_expand where is_cloud = 0 " )
    ArrayList<HnDayExpandEntity> getNonCloudDayExpands();

    /**
     * 标记云端数据
     *
     * @param startTime 开始时间
     * @param userId 用户 ID
     * @param deviceId 设备 ID
     */
    @Query("UPDATE t_day_expand SET is_cloud = 1 WHERE start_time = :startTime AND userId = :userId AND device_id = :deviceId")
    void markAsCloud(long startTime, String userId, String deviceId);

    /**
     * 获取最新的云端数据的开始时间
     *
     * @return 最新的云端数据的开始时间
     */
    @Query("SELECT start_time FROM t_day_expand WHERE start_time = (SELECT MAX(start_time) FROM t_day_expand WHERE is_cloud = 1) LIMIT 1")
    long getLatestCloudStartTime();
}
