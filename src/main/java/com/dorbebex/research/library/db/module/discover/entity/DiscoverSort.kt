/*
 * Records whether results are sorted; until set, the defaults describe an empty, unsorted sort.
 */
package com.dorbebex.research.library.db.module.discover.entity

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
class DiscoverSort (
    var sorted: Boolean = false,
    var unsorted: Boolean = true,
    var empty: Boolean = true
) : Parcelable
