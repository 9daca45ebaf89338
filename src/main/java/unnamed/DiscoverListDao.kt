package unnamed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dorbebex.research.library.db.module.discover.entity.DiscoverListEntity

/** Room DAO of the discover feed pages cached for offline use (t_discover_list). */
@Dao
interface DiscoverListDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(st: DiscoverListEntity)

    @Query("DELETE FROM t_discover_list")
    suspend fun deleteAll()

    @Query("SELECT * FROM t_discover_list ORDER BY number ASC")
    suspend fun getAll(): List<DiscoverListEntity>
}
