/*
 * Describes one category row with its id, its reported article total and its article entries.
 */
package com.dorbebex.research.module.discover.model

import androidx.annotation.Keep

@Keep
class Scopes {
    var articles: MutableList<DiscoverListModel.DiscoverListBean2>? = null
    var scopeId: Int = 0
    var total: Int = 0
}
