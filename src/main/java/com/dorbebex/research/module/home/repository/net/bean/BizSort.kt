/*
 * Sort flags whose defaults describe an unsorted, empty sort state.
 */
package com.dorbebex.research.module.home.repository.net.bean

import androidx.annotation.Keep

@Keep
class BizSort(
    var sorted: Boolean = false,
    var unsorted: Boolean = true,
    var empty: Boolean = true
)
