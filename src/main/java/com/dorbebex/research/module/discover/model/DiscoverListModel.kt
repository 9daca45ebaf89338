/*
 * Wraps a page of DiscoverListBean2 entries with flags telling whether all loading has finished
 * and whether the page came from a load-more action.
 */
package com.dorbebex.research.module.discover.model

import androidx.annotation.Keep

@Keep
class DiscoverListModel {
    var disList:MutableList<DiscoverListBean2>? = null
    var isAllLoadFinish:Boolean = false
    var isLoadMoreAction:Boolean = false
    class DiscoverListBean2 {
        var url:String? = null
        var image:String? = null
        var title:String? = null
        var name:String? = null
        var label:String? = null
    }
}
