/*
 * Holds one page of a paged list answer read with Moshi: the page items of type T sit in content,
 * and paging and sort details sit in pageable and sort.
 */
package com.dorbebex.health.library.network

import androidx.annotation.Keep
import com.squareup.moshi.Json

/**
 * Every field has a default value, so this class can also be built with no arguments.
 */
@Keep
data class CommonPageResponse<T>(
    @Json(name = "totalElements") var totalElements: Long = 0,
    @Json(name = "totalPages") var totalPages: Int = 0,
    @Json(name = "pageable") var pageable: CommonPageable? = null,
    @Json(name = "sort") var sort: CommonPageSort? = null,
    @Json(name = "numberOfElements") var numberOfElements: Int = 0,
    @Json(name = "first") var first: Boolean = false,
    @Json(name = "last") var last: Boolean = false,
    @Json(name = "size") var size: Int = 0,
    @Json(name = "content") var content: List<T>? = null,
    @Json(name = "number") var number: Int = 0,
    @Json(name = "empty") var empty: Boolean = false
)
