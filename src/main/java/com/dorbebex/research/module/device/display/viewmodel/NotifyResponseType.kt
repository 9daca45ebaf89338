/*
 * A Gson type token that keeps NotifyResponse's String type argument for decoding notification
 * JSON.
 */
package com.dorbebex.research.module.device.display.viewmodel

import com.google.gson.reflect.TypeToken
import com.dorbebex.research.deviceservice.notify.NotifyResponse

class NotifyResponseType : TypeToken<NotifyResponse<String>>()
