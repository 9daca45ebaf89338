package unnamed

import androidx.room.Dao

/** Room DAO of t_discover_articles; the first commit calls none of its queries. */
@Dao
interface DiscoverArticlesDao
