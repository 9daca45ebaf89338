/*
 * Maps each row of the Room table t_friend to an immutable data class; every column has a default,
 * so rows can be built with named arguments.
 */
package com.dorbebex.research.library.db.module.home.entity

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An id of 0 lets Room assign a new key on insert, and friendId is a separate column with no
 * uniqueness rule here.
 */
@Keep
@Entity(tableName = "t_friend")
data class FriendEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,

    @ColumnInfo(name = "friend_id")
    val friendId: Long = 0,

    @ColumnInfo(name = "nickname")
    val nickname: String = "",

    @ColumnInfo(name = "avatar")
    val avatar: String = "",

    @ColumnInfo(name = "remark_nickname")
    val remarkNickname: String = "",

    @ColumnInfo(name = "health_abnormal")
    val healthAbnormal: Boolean = false,

    @ColumnInfo(name = "abnormal_date")
    val abnormalDate: Long = 0,
)
