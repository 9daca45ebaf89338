package unnamed

import androidx.room.Dao

/** Room DAO of t_users; the first commit calls none of its queries. */
@Dao
interface UserDao
