/*
 * Carries a project id and the user's signed privacy agreements, and converts them into the
 * research kit request. The request gets one sign entry per agreement, in the same order.
 */
package com.dorbebex.research.deviceservice.repo.bean

import androidx.annotation.Keep
import com.hihonor.mcs.fitness.researchkit.bridge.model.study.UserSignPrivacyInfo
import com.hihonor.mcs.fitness.researchkit.bridge.model.study.UserSignPrivacyRequest

/**
 * [toUserSignPrivacyRequest] 转化为 api 所需的参数
 */
@Keep
data class UserSignPrivacyModel(
    var projectId: String,
    var privacyInfo: List<PrivacyInfo>,
) {
    fun toUserSignPrivacyRequest(): UserSignPrivacyRequest =
        UserSignPrivacyRequest().apply {
            val info = privacyInfo.map {
                UserSignPrivacyInfo().apply {
                    this.agrType = it.agrType
                    // A version that is not a whole number, such as "2.1" or "v3", is sent as 0
                    // instead of failing the conversion.
                    this.version = it.version.toLongOrNull() ?: 0L
                }
            }
            this.signInfo = info.toList()
        }
}
