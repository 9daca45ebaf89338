/*
 * Pairs an agreement type with a version that is kept as text.
 */
package com.dorbebex.research.deviceservice.repo.bean

import androidx.annotation.Keep

@Keep
data class PrivacyInfo(
    var agrType: Int,
    var version: String,
)
