package unnamed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dorbebex.research.library.db.module.home.entity.FriendEntity

/** Room DAO of the relatives cached for the home tab (t_friend). */
@Dao
interface FriendDao {
    @Query("SELECT * FROM t_friend")
    suspend fun queryFriends(): List<FriendEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFriends(friends: List<FriendEntity>)

    @Query("DELETE FROM t_friend")
    suspend fun deleteAll()
}
