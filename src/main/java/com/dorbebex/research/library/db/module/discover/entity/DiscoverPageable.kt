/*
 * Records which page a result holds, with its size and offset, and is nested in the list entity
 * and parceled with it.
 */
package com.dorbebex.research.library.db.module.discover.entity

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
class DiscoverPageable (
    var sort: DiscoverSort? = null,
    var pageNumber: Int = 0,
    var pageSize: Int = 0,
    var offset: Int = 0,
    var paged: Boolean = false,
    var unpaged: Boolean = false,
) : Parcelable
