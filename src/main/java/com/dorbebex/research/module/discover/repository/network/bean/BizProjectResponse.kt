/*
 * Groups an optional banner list of Article with an optional list of ScopeList; either may stay
 * null.
 */
package com.dorbebex.research.module.discover.repository.network.bean

import androidx.annotation.Keep

@Keep
data class BizProjectResponse(
    var banner: List<Article>? = null,
    var scopeList: List<ScopeList>? = null,
)
