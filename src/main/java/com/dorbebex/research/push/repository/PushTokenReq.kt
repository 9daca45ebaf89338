/*
 * Holds the device, app, language and push-token fields for a token upload, and @Keep keeps the
 * class from being stripped when the code is shrunk.
 */
package com.dorbebex.research.push.repository

import androidx.annotation.Keep

@Keep
data class PushTokenReq(
    var deviceId: String,
    var deviceBrand: String,

    var deviceType: String,
    var deviceModel: String,
    var appVersion: String,
    var pushToken:String,
    var language:String,
    var tokenAlias:String,
    var osVersion:String,
)
