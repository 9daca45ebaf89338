/*
 * Room entity for one family member row, with every column defaulting to an empty string or zero,
 * so Kotlin also generates a no-argument constructor for Room and deserializers. Besides the
 * data-class equals, which compares all nine fields, equalsContents checks a narrower set.
 */
package com.dorbebex.research.module.mine.mainmodule.repository.network.response

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity

import java.io.Serializable

/**
 * userId is the sole primary key, so a second row with the same userId collides with the stored
 * one.
 */
@Keep
@Entity(primaryKeys = ["userId"])
data class FamilyMemberEntity(
    @ColumnInfo(name = "userId")
    var userId: String = "",
    @ColumnInfo(name = "nickName")
    var nickName: String = "",
    @ColumnInfo(name = "avatar")
    var avatar: String = "",
    @ColumnInfo(name = "identity")
    var identity: String = "",
    @ColumnInfo(name = "accountId")
    var accountId: String = "",
    @ColumnInfo(name = "addTime")
    var addTime: Int = 0,
    @ColumnInfo(name = "isRead")
    var isRead: Int = 0,
    @ColumnInfo(name = "status")
    var status: Int = 0,
    @ColumnInfo(name = "timestamp")
    var timestamp: Int = 0,
) : Serializable {
    // Compares the displayed contents, ignoring userId, addTime and timestamp
    fun equalsContents(other: FamilyMemberEntity): Boolean {
        // The same instance returns true before any field is read.
        if (this === other) return true
        if (nickName != other.nickName) return false
        if (avatar != other.avatar) return false
        if (identity != other.identity) return false
        if (accountId != other.accountId) return false
        if (isRead != other.isRead) return false
        // For example, two rows that differ only in timestamp (say 0 and 5) pass every check and
        // reach this line as equal.
        return status == other.status
    }
}
