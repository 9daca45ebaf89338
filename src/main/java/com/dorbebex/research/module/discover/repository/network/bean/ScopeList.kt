/*
 * Pairs an integer scope and total, which have no defaults and must be passed, with an optional
 * Article list.
 */
package com.dorbebex.research.module.discover.repository.network.bean

import androidx.annotation.Keep

@Keep
data class ScopeList(
    var scope: Int, var total: Int, var articles: List<Article>? = null
)
