/*
 * Carries the error code and message of a sign-agreement reply.
 */
package com.dorbebex.research.module.mine.mainmodule.repository.network.response

import androidx.annotation.Keep

@Keep
class SignAgreementResponse {
    /**
     * Holds -1 until a value is assigned.
     */
    var errorCode: Int = -1
    var errorMessage: String? = null
}
