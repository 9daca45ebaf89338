package com.hihonor.mcs.fitness.researchkit.bridge.callback;

import androidx.annotation.Keep;

/**
 * 用户网络请求的回调类，处理各类情况的响应结果
 */
@Keep
public interface NetworkCallback {
    /**
     * 网络请求的响应结果及回调函数
     *
     * @param requestSuccess 请求成功结果状态
     * @param httpStatus_    返回HTTP状态码
     * @param data           网络请求响应的信息内容
     */
    void onResponse(boolean requestSuccess, int httpStatus_, String data);

    /**
     * 网络请求捕获异常回调函数
     *
     * @param ex 异常信息
     */
    void onError(Exception ex);
}
