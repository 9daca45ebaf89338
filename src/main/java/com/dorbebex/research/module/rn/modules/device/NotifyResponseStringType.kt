package com.dorbebex.research.module.rn.modules.device

import com.google.gson.reflect.TypeToken
import com.dorbebex.research.deviceservice.notify.NotifyResponse

/**
 * 获取NotifyResponse<String>类型
 */
class NotifyResponseStringType : TypeToken<NotifyResponse<String>>()
