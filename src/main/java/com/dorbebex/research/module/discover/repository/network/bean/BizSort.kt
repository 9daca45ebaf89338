/*
 * Holds three sort flags whose defaults mean no sorting: sorted false, unsorted and empty true.
 */
package com.dorbebex.research.module.discover.repository.network.bean

import androidx.annotation.Keep

@Keep
class BizSort(
    var sorted: Boolean = false,
    var unsorted: Boolean = true,
    var empty: Boolean = true
)
