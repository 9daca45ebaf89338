/*
 * Declares a Room database at schema version 6 whose only table is LegacyAccountEntity, with
 * schema export turned off.
 */
package com.dorbebex.health.library.account.old

import androidx.room.Database
import androidx.room.RoomDatabase
import unnamed.LegacyAccountEntity

@Deprecated("此数据库文件是6.1.0的数据库，因为未做数据库加密，所以需要迁移。" +
        "增加此类是为了将6.1.0版本上的帐号数据，迁移到6.1.1之后的加密数据库中。" +
        "其他业务不要使用！")
@Database(
    entities = [LegacyAccountEntity::class],
    version = 6,
    exportSchema = false
)
abstract class HnAccountOldDataBase :RoomDatabase()
