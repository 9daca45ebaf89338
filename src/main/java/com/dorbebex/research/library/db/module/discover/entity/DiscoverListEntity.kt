/*
 * Holds one page of discover list results as a Room row in t_discover_list, and is also Parcelable
 * so it can travel between Android components. The list, pageable and sort fields are not plain
 * columns, so Room stores them through the converters named on the class.
 */
package com.dorbebex.research.library.db.module.discover.entity

import android.os.Parcelable
import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import kotlinx.parcelize.Parcelize
import unnamed.DiscoverPageableConverter
import unnamed.DiscoverSortConverter
import unnamed.ListConverters

/**
 * Leaving id at 0 lets Room assign a new key on insert, because of autoGenerate.
 */
@Keep
@Parcelize
@Entity(tableName = "t_discover_list")
@TypeConverters(value = [ListConverters::class, DiscoverPageableConverter::class, DiscoverSortConverter::class])
data class DiscoverListEntity(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    var content: List<DiscoverListBean>? = null,
    var pageable: DiscoverPageable? = null,
    var totalPages: Int = 0,
    var totalElements: Int = 0,
    var last: Boolean = false,
    var sort: DiscoverSort? = null,
    var first: Boolean = false,
    var numberOfElements: Int = 0,
    var size: Int = 0,
    var number: Int = 0,
    var empty: Boolean = false
) : Parcelable
