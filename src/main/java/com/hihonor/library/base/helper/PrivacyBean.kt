/*
 * Holds mutable settings with defaults, kept from shrinking, plus a host of type T that must be
 * assigned before it is read.
 */
package com.hihonor.library.base.helper

import androidx.annotation.Keep

@Keep
class PrivacyBean<T : Any> {
    var branchId: Int = 0
    var argNo: Int = -1
    var version: Long = 20230216L
    var langCode: String = "en-us"
    var country: String = "CN"

    lateinit var host: T
}
