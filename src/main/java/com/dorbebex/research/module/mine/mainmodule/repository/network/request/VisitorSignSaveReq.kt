/*
 * Mutable request body for saving visitor agreements, holding an id plus agreement types, both
 * null until set.
 */
package com.dorbebex.research.module.mine.mainmodule.repository.network.request

import androidx.annotation.Keep

/**
 * @ClassName VisitorSignSaveReq
 */
@Keep
class VisitorSignSaveReq {
    var signId: String? = null
    var signInfos:List<VisitorSignInfo>? = null

    @Keep
    class VisitorSignInfo {
        var agrType=0
    }
}
