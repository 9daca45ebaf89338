package com.dorbebex.health.library.account.repository.network.request

import androidx.annotation.Keep

/**
 * 获取用户信息请求参数参数.
 *
 * @param isSkipPersonas 是否跳过个人信息.
 */
@Keep
class GetUserInfoParams(var isSkipPersonas: Int)
