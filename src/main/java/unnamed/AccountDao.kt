/*
 * Room DAO for AccountEntity rows looked up by userId. Inserts replace any row with a conflicting
 * key, and one-shot reads and updates are suspend calls. observeAccount returns a Flow that emits
 * the current row, or null, and emits again when the table changes.
 */
package unnamed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface AccountDao {
    //挂起函数，保证插入数据库操作不会阻塞线程
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAccount(accountEntity: AccountEntity)
    //挂起函数，保证查询数据库操作不会阻塞线程
    @Query("SELECT * FROM AccountEntity  WHERE userId==:userId")
    suspend fun getAccount(userId: String?): AccountEntity?

    @Update(entity = AccountEntity::class)
    suspend fun updateAccount(accountEntity: AccountEntity)

    //使用 @Query 只更新 accessToken
    @Query("UPDATE AccountEntity SET accessToken=:accessToken WHERE userId = :userId")
    suspend fun updateAccessToken(userId: String?, accessToken: String?)

    //以 Flow 形式观察该 userId 的账户
    @Query("SELECT * FROM AccountEntity  WHERE userId==:userId")
    fun observeAccount(userId: String?): Flow<AccountEntity?>
}
