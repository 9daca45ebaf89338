/*
 * Bridges share requests from React Native JavaScript to WeChat, the system gallery or the system
 * share sheet. Each method receives a JSON string, parses it on the calling thread, then moves to
 * a new Dispatchers.IO coroutine. That coroutine checks the current activity and dispatches on an
 * integer channel code. The image path goes from base64 through base64ToImage to a Bitmap, then
 * through ShareUtils2.saveBitmap to a file path that the share helpers take. Results come back as
 * integer codes: -1 when nothing was shared, and 0 once a share call has been issued, or the
 * channel code is unknown. Every path that does not throw settles the promise exactly once.
 */
package com.dorbebex.research.module.rn.modules.share

import android.graphics.Bitmap
import android.util.Base64

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.dorbebex.research.R
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONObject

import unnamed.AppLogger
import unnamed.NetworkErrorToastTask
import unnamed.ShareHelper
import unnamed.ShareUtils2
import unnamed.WeChatShareHelper

@NBSInstrumented
class HnShareModule(val context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {
    /**
     * JavaScript looks the module up by this string in NativeModules.
     */
    override fun getName(): String {
        return "HnShareModule"
    }

    /**
     *根据传递过来的图片参数，判断该图片需要分享到哪里去。
     * @param params: String  -包括 是否为网络图片、分享渠道、图片base64数据。
     * @param promise - promise.resolve()
     */
    @ReactMethod
    fun hnShareImage(params: String?, promise: Promise) {
        // Null or empty params resolve -1.
        if (params.isNullOrEmpty()) {
            AppLogger.logInfo(TAG, "jsShare() , params is null")
            promise.resolve(-1)
            return
        }
        // JSONObject throws JSONException for text that is not valid JSON, so malformed params
        // throw out of the method and the promise is left unsettled.
        val json = JSONObject(params)
        // JSONObject.get throws when the key is absent, and the cast requires a JSON boolean, so
        // isNetworkImg must always be sent.
        var isNetWorkImg =
            json["isNetworkImg"] as Boolean // 是不是网络图片， true 是网络图片 ，false 是本地转base
        if (isNetWorkImg) { // 网络图片不做处理
            promise.resolve(-1)
        } else {
            // The key here is spelled shareChanel, and its value must be a JSON integer small
            // enough to parse as Int for the cast to succeed.
            val chanel = json["shareChanel"] as Int
            val imageBase64 = json["imageBase64"] as String
            // An empty imageBase64 resolves -1.
            if (imageBase64.isNotEmpty()) {
                // A fresh scope per call keeps decoding and file writing off the bridge thread.
                // The scope is not tied to the module, so the work runs on after this method
                // returns.
                CoroutineScope(Dispatchers.IO).launch {
                    // currentActivity is read again at each use, so it can change between this
                    // check and the later ?.let blocks. If it becomes null there, that share is
                    // skipped but the promise still resolves 0.
                    if (currentActivity == null) {
                        AppLogger.logInfo(TAG, "share fail, currentActivity is null")
                        promise.resolve(-1)
                        return@launch
                    }
                    //1、 将base64图片 转bitmap, 2、保存本地 获取路径
                    val bitmap = base64ToImage(imageBase64) // 保存图片到本地
                    // If decoding fails, bitmap is null and localFilePath stays null, and the
                    // share stops here with -1.
                    val localFilePath = bitmap?.let { ShareUtils2.saveBitmap(it) }
                    if (localFilePath == null) {
                        AppLogger.logInfo(TAG, "share fail, image decode or save failed")
                        promise.resolve(-1)
                        return@launch
                    }
                    // Channel codes are 1 for a WeChat friend, 2 for the timeline, 3 for the
                    // gallery and 99 for the system share sheet. Any other code falls through with
                    // no share.
                    when (chanel) {
                        1 -> {//发送给朋友
                            currentActivity?.let {
                                // The boolean picks friend (true) versus timeline (false),
                                // matching channels 1 and 2. Because the callback is null, the
                                // share's outcome never reaches the promise.
                                WeChatShareHelper.shareImage(it, localFilePath, true, null)
                            }
                            AppLogger.logInfo(
                                TAG, "shareImg to WX, currentActivity is $currentActivity"
                            )
                        }

                        2 -> { //发送到朋友圈
                            currentActivity?.let {
                                WeChatShareHelper.shareImage(it, localFilePath, false, null)
                            }
                            AppLogger.logInfo(
                                TAG, "shareImg to WX_TIMELINE, currentActivity is $currentActivity"
                            )
                        }

                        3 -> { //保存本地
                            currentActivity?.let {
                                ShareHelper.insertImageToGallery(it, localFilePath)
                                // This coroutine runs on IO, so the confirmation toast is launched
                                // separately on Dispatchers.Main, using the
                                // sport_detail_save_local_tip string.
                                CoroutineScope(Dispatchers.Main).launch(
                                    block = NetworkErrorToastTask(
                                        context.getString(
                                            R.string.sport_detail_save_local_tip
                                        ),
                                        true,
                                        null
                                    ) as suspend CoroutineScope.() -> Unit
                                )
                            }
                            AppLogger.logInfo(
                                TAG, "save to local, currentActivity is $currentActivity"
                            )
                        }

                        99 -> { //更多 走系统分享弹框
                            currentActivity?.let {
                                ShareHelper.shareImageFile(it, localFilePath)
                            }
                            AppLogger.logInfo(
                                TAG, "click more, currentActivity is $currentActivity"
                            )
                        }
                    }
                    // Any channel, including unknown codes, resolves 0; a missing activity or a
                    // failed decode resolves -1.
                    promise.resolve(0)
                }
            } else {
                promise.resolve(-1)
            }
        }
    }

    /**
     * Shares a web page link. It resolves -1 only for empty params or a missing activity, and 0
     * otherwise, including for unknown channels.
     */
    @ReactMethod
    fun hnShareWebpage(params: String?, promise: Promise) {
        if (params.isNullOrEmpty()) {
            AppLogger.logInfo(TAG, "hnShareWebpage() , params is null")
            promise.resolve(-1)
            return
        }

        val json = JSONObject(params)
        // getString throws when title or webpageUrl is absent, while optString makes description
        // and shareImage default to an empty string.
        val title = json.getString("title")
        val description = json.optString("description")
        val webpageUrl = json.getString("webpageUrl")
        // Unlike hnShareImage, the channel key here is spelled shareChannel, and getInt throws if
        // it is missing or not numeric.
        val shareChanel = json.getInt("shareChannel")
        val shareImagePath = json.optString("shareImage")

        // Loading the icon and calling the share helpers both happen on this IO coroutine, not on
        // the bridge thread.
        CoroutineScope(Dispatchers.IO).launch {
            if (currentActivity == null) {
                AppLogger.logInfo(TAG, "share fail, currentActivity is null")
                promise.resolve(-1)
                return@launch
            }

            when (shareChanel) {
                1 -> {
                    currentActivity?.let {
                        // The icon is whatever ShareUtils2.loadOnIo returns for shareImagePath, or
                        // null when the path is empty, since optString yields an empty string for
                        // a missing key.
                        WeChatShareHelper.shareWebpage(
                            activity = it,
                            webUrl = webpageUrl,
                            title = title,
                            content = description,
                            iconBitmap = if (shareImagePath.isNullOrEmpty()) null else ShareUtils2.loadOnIo(
                                shareImagePath
                            ),
                            isFriend = true,
                            callback = null
                        )
                    }
                    AppLogger.logInfo(TAG, "share to Wx Friend, currentActivity is $currentActivity")
                    promise.resolve(0)
                }

                2 -> {
                    currentActivity?.let {
                        WeChatShareHelper.shareWebpage(
                            activity = it,
                            webUrl = webpageUrl,
                            title = title,
                            content = description,
                            iconBitmap = if (shareImagePath.isNullOrEmpty()) null else ShareUtils2.loadOnIo(
                                shareImagePath
                            ),
                            isFriend = false,
                            callback = null
                        )
                    }
                    AppLogger.logInfo(TAG, "share to Wx Moment, currentActivity is $currentActivity")
                    promise.resolve(0)
                }

                99 -> { // 走系统分享
                    currentActivity?.let {
                        // The system share sends plain text made of the title, a space, then the
                        // URL. For example, title "Steps" and URL "u" give "Steps u". The
                        // description and image are not used.
                        ShareUtils2.shareText(it, "$title $webpageUrl")
                    }
                    AppLogger.logInfo(
                        TAG, "share MORE, using system share, currentActivity is $currentActivity"
                    )
                    promise.resolve(0)
                }

                else -> {
                    // An unrecognised channel still resolves 0 without sharing, unlike a missing
                    // activity, which resolves -1.
                    promise.resolve(0)
                }
            }
        }
    }

    // base64 转 bitmap, 需要过滤掉 base64 的前部分 "data:image/jpeg;base64,  然后再解码"
    private fun base64ToImage(content: String): Bitmap? {
        var base64 = content
        try {
            // split keeps only the segment between the first and second comma. For example, "a,b"
            // becomes "b", and "a,b,c" also becomes "b". Input without a comma is decoded whole.
            if (base64.contains(",")) {
                base64 = base64.split(",")[1]
            }
            // Base64.DEFAULT tolerates line breaks in the input. Invalid base64 throws
            // IllegalArgumentException, which the catch below handles.
            val decodedBytes: ByteArray = Base64.decode(base64, Base64.DEFAULT)
            // decodeByteArray returns null when the bytes are not a decodable image, so a null
            // result is possible here without any exception.
            return NBSBitmapFactoryInstrumentation.decodeByteArray(decodedBytes, 0, decodedBytes.size)
        } catch (e: Exception) {
            // After logging, the method returns null, and hnShareImage turns that into a -1
            // result.
            AppLogger.logException(TAG, e)
        }
        return null
    }

    companion object {
        const val TAG = "HnShareModule_TAG"
    }
}
