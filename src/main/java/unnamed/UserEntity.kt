/*
 * Room entity for t_users. An id of 0 lets Room generate the key, and the other columns default to
 * empty or zero.
 */
package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "t_users")
data class UserEntity(
    @PrimaryKey(autoGenerate = true)
    val id :Int=0,
    @ColumnInfo(name ="name")
    val name:String="",
    @ColumnInfo(name = "age")
    val age:Int =0,
    @ColumnInfo(name = "loginTimestamp")
    val loginTimestamp: Int =0
)
