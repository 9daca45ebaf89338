/*
 * Sort state of a paged answer, which defaults to unsorted and empty.
 */
package com.dorbebex.health.library.network

import androidx.annotation.Keep

@Keep
data class CommonPageSort(
    var unsorted: Boolean = true, var sorted: Boolean = false, var empty: Boolean = true
)
