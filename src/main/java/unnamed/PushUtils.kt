/*
 * Singleton collection of push, analytics, storage, image-loading and animation helpers. The
 * central pair converts between a Decoder payload and a DataBlock. buildPushMessage serialises the
 * payload, optionally AES-CBC encrypts it with the registration secret and fills a block.
 * decodeMessage picks a key, either the MD5 of the FCM registration ID or the registration secret,
 * decrypts and then chooses a decoder by block type. Statistics calls go through reflected Method
 * fields, and trackEvent acts only after initialized is switched on. getInstance lazily builds one
 * shared ImageLoader under double-checked locking.
 */
package unnamed

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Environment
import android.os.StatFs
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import coil.ImageLoader
import com.tencent.open.log.SLog
import java.lang.reflect.Method
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object PushUtils : NetworkStatusProvider, AnimationBuilder {

    /**
     * 记录统计事件的方法配置。
     * 使用反射方式获取相关方法和类信息，以支持动态调用。
     */
    var requireApiMethod: Method? = null
    /**
     * checkStatStatus invokes this method with configClass as receiver and a Boolean; when it is
     * null, the resulting exception is caught and logged instead of toggling anything.
     */
    var setStatEnabledMethod: Method? = null
    var configClass: Class<*>? = null
    /**
     * Passed as the receiver when trackEvent invokes requireApiMethod.
     */
    var configHelperClass: Class<*>? = null
    var enabled = true
    /**
     * trackEvent does nothing while this is false.
     */
    var initialized = false

    /**
     * Volatile so that the unsynchronised first read in getInstance sees a fully published loader.
     */
    @Volatile
    var cachedInstance: ImageLoader? = null

    /**
     * 消息包装方法
     * 提取 Payload -> 根据配置决定是否加密 -> 封装成 DataBlock
     */
    @JvmStatic
    fun buildPushMessage(
        context: Context,
        appService: Decoder,
        blockType: BlockType,
        encrypt: Boolean,
        id: String,
        packageName: String,
        needAck: Boolean
    ): DataBlock? {
        // 从传入的包装类中提取原始字节数据
        val payloadBytes = DecodeUtils.toBytes(appService)

        // Returns null when the payload cannot be serialised or when encryption is requested
        // without a registration secret; in every other case a block is returned.
        if (payloadBytes != null) {
            // 初始化DataBlock控制块
            val dataBlock = DataBlock()
            var finalPayload = payloadBytes

            // 加密处理
            if (encrypt) {
                // 获取注册密钥(Secret)
                val secret = PushManager.getInstance(context).config.regSecret
                if (TextUtils.isEmpty(secret)) {
                    PushLogger.debug("regSecret is empty, return null")
                    return null
                }

                val secretBytes = StringBytes.toBytes(secret)
                try {
                    // 执行AES加密
                    val secretKey = SecretKeySpec(secretBytes, "AES")
                    // Uses the secret bytes as the AES key with the fixed IV from LogSwitch; if
                    // any cipher step throws, the error is logged and the unencrypted bytes are
                    // kept as the payload.
                    val ivParameterSpec = IvParameterSpec(LogSwitch.iv)
                    val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")

                    cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParameterSpec)

                    finalPayload = cipher.doFinal(payloadBytes)
                } catch (e: Exception) {
                    PushLogger.info("encryption error. ")
                }
            }

            // 配置DataBlock属性
            val header = BlockHeader()
            // The header values are fixed literals and do not depend on any argument.
            header.ttl = 5L
            header.id = "fakeid"

            // 设置payload
            dataBlock.header = header
            dataBlock.payload = ByteBuffer.wrap(finalPayload)
            dataBlock.type = blockType
            dataBlock.setNeedAck(needAck)
            dataBlock.id = id
            // The encrypted flag mirrors the encrypt argument, and decodeMessage reads it to
            // decide whether to decrypt.
            dataBlock.setEncrypted(encrypt)
            dataBlock.sourceTag = packageName

            return dataBlock
        } else {
            PushLogger.debug("invoke convertThriftObjectToBytes method, return null.")
            return null
        }
    }

    /**
     * 通过DataBlock解析数据
     * 解密 -> 根据类型创建对象 -> 填充数据
     */
    @JvmStatic
    @Throws(DecodeException::class)
    fun decodeMessage(
        context: Context,
        dataBlock: DataBlock
    ): Decoder? {

        var payloadBytes: ByteArray

        // 解密处理
        if (dataBlock.isEncrypted) {
            var stringBytes: ByteArray?

            // 获取密钥
            val assembleType = PushChannel.ASSEMBLE_PUSH_FCM
            val pushExtra = dataBlock.pushExtra
            val assemblePushType = pushExtra?.params?.get("assemble_push_type")
            stringBytes = null
            // When the block's extra params mark it as FCM (compared case-insensitively), the key
            // is the MD5 digest of the FCM registration ID. The registration secret is used
            // instead when the block is not FCM, the ID is empty or hashing fails.
            val isFcm = "FCM".equals(assemblePushType, ignoreCase = true)

            if (isFcm) {
                // 尝试构建FCM密钥
                val regId = RegIdHelper.getRegId(context, assembleType, false)
                if (!TextUtils.isEmpty(regId)) {
                    try {
                        val messageDigest = MessageDigest.getInstance("MD5")
                        // The ID is encoded with the platform default charset before hashing.
                        val oldRegId = regId.toByteArray(Charset.defaultCharset())
                        messageDigest.update(oldRegId)
                        stringBytes = messageDigest.digest()
                    } catch (e: Exception) {
                        // 摘要失败时回退到 regSecret
                    }
                }
            }

            if (stringBytes == null) {
                val regSecret = PushManager.getInstance(context).config.regSecret
                stringBytes = StringBytes.toBytes(regSecret)
            }

            // Any decryption failure is rethrown as a DecodeException wrapping the original
            // exception, so callers deal with one exception type.
            try {
                // 执行解密
                payloadBytes = LogSwitch.decrypt(stringBytes, dataBlock.payloadBytes())
            } catch (e: Exception) {
                throw DecodeException(e)
            }
        } else {
            // Unencrypted blocks use their payload bytes as they are.
            payloadBytes = dataBlock.payloadBytes()
        }

        // 根据类型创建对应对象
        val blockType = dataBlock.type
        val skipDecrypt = dataBlock.skipDecode

        var appService: Decoder? = null

        // Unlisted types leave appService null, so null is returned and the payload is not
        // attached.
        when (blockType) {
            BlockType.NONE -> appService = PlainDecoder()
            BlockType.DEFLATE -> appService = DeflateDecoder()
            BlockType.GZIP -> appService = GzipDecoder()
            BlockType.MESSAGEID_COMPRESS_BASE64 -> appService = Base64Decoder()
            BlockType.MESSAGEID_COMPRESS_HEX -> appService = HexDecoder()
            BlockType.MESSAGEID_COMPRESS_LZMA -> appService = LzmaDecoder()
            BlockType.MESSAGEID_COMPRESS_RLE -> appService = RleDecoder()
            BlockType.THRIFT -> appService = PassthroughDecoder()
            // For MISC, skipDecode selects an EmptyDecoder; otherwise a CompressedDecoder has
            // decompress() called on it before the payload is attached.
            BlockType.MISC -> if (!skipDecrypt) { appService = CompressedDecoder().apply { decompress() } } else { appService = EmptyDecoder() }
            BlockType.MESSAGEID_COMPRESS_RSA -> appService = RleDecoder()
            else -> {}
        }
        appService?.let { DecodeUtils.attach(it, payloadBytes) }
        return appService
    }

    /**
     * 记录自定义统计事件
     *
     * @param context  上下文
     * @param qc 包含appId的信息对象
     * @param apiNames  接口名称
     */
    fun trackEvent(context: Context, qc: StatEvent, vararg apiNames: String) {
        // Until initialized is set, neither the stat switch update nor the API call happens.
        if (!initialized) {
            return
        }
        // The stat switch is refreshed from config before every event, so the reflected call below
        // runs under the current setting.
        checkStatStatus(context, qc)
        try {
            // apiNames is passed as a single array argument; a missing reflected method or a
            // failing invoke is logged, not thrown.
            requireApiMethod!!.invoke(configHelperClass, context, "requireApi", apiNames)
        } catch (e: Exception) {
            SLog.e("OpenConfig", "trackCustomEvent exception: $e")
        }
    }

    /**
     * 从 Context 中获取 Activity：若不是 Activity 但为 ContextWrapper，则取其 baseContext（仅一层）
     */
    @JvmStatic
    fun getActivity(context: Context): Activity? {
        var ctx = context
        // Only one layer is unwrapped, so an Activity wrapped twice yields null, as does any
        // context that is not an Activity after that step.
        if (ctx !is Activity && ctx is ContextWrapper) {
            ctx = ctx.baseContext
        }
        return ctx as? Activity
    }

    /**
     * 检查并更新统计开关状态
     *
     * @param context 上下文
     * @param qc 包含appId的信息对象
     */
    fun checkStatStatus(context: Context, qc: StatEvent) {
        try {
            // The Boolean obtained for the key Common_ta_enable with the event's appId is
            // forwarded through the reflected setter. Any failure, including unset reflection
            // fields, is logged.
            val config = com.tencent.open.utils.g.a(context, qc.appId)
            val isStatEnabled = config.b("Common_ta_enable")
            if (isStatEnabled) {
                // 开启统计
                setStatEnabledMethod!!.invoke(configClass, true)
            } else {
                // 关闭统计
                setStatEnabledMethod!!.invoke(configClass, false)
            }
        } catch (e: Exception) {
            SLog.e("OpenConfig", "checkStatStatus exception: $e")
        }
    }

    fun isSdCardBusy(): Boolean {
        try {
            // Any state other than mounted, read-only mounts included, counts as busy, and so does
            // an exception.
            val state = Environment.getExternalStorageState()
            return state != "mounted"
        } catch (e: Exception) {
            val message = "check SDCard is busy: $e"
            Log.e("XMPush-", message)
            return true
        }
    }

    /**
     * @throws IllegalArgumentException
     */
    @JvmStatic
    fun checkNotFalse(b: Boolean?) {
        // A null argument passes; only an explicit false throws.
        if (b != null && !b) {
            throw IllegalArgumentException()
        }
    }

    /**
     * @throws IllegalArgumentException
     */
    @JvmStatic
    fun checkArgument(z: Boolean, s: String?) {
        if (!z) {
            throw IllegalArgumentException(s)
        }
    }

    /**
     * @throws NullPointerException
     */
    fun <T : Any> checkNotNull(o: T?, s: String?) {
        // A null message becomes the text null in the exception.
        if (o == null) {
            throw NullPointerException(s.toString())
        }
    }

    /**
     * @throws IllegalStateException
     */
    fun checkState(z: Boolean) {
        if (!z) {
            throw IllegalStateException()
        }
    }

    fun hasEnoughStorage(): Boolean {
        var hasEnough = false

        // A busy card skips everything below and returns the default false.
        if (!isSdCardBusy()) {
            var availableMb: Long = 0

            // 如果 SD 卡没被占用，计算剩余空间
            if (!isSdCardBusy()) {
                val sdCardDir = Environment.getExternalStorageDirectory()

                // 双重检查：确保 sdCardDir 存在，且 path 不是 null/空
                if (sdCardDir != null && !TextUtils.isEmpty(sdCardDir.path)) {
                    try {
                        val statFs = StatFs(sdCardDir.path)
                        val blockSize = statFs.getBlockSize().toLong()
                        // Multiplies the available block count, less four blocks, by the block
                        // size; any StatFs failure leaves the value at 0.
                        availableMb = (statFs.getAvailableBlocks() - 4L) * blockSize
                    } catch (e: Throwable) {
                    }
                }
            }

            // Example: a block size of 4096 with 30 available blocks gives 26 × 4096 = 106496,
            // which is above 102400, so the state is checked next. 29 blocks give exactly 102400
            // and return false.
            if (availableMb <= 102400) {
                return false
            } else {
                // 再次检查状态
                try {
                    val state = Environment.getExternalStorageState()
                    // A removed state falls through to the final return, which yields false.
                    if (state != "removed") {
                        return true
                    }
                } catch (e: Exception) {
                    PushLogger.logThrowable(e)
                    return false
                }
            }
        }

        return hasEnough
    }

    @JvmStatic
    fun formatMessage(pattern: String, vararg arguments: Any?): String {
        val args = arguments

        // 计算初始容量
        val capacity = pattern.length + args.size * 16
        val sb = StringBuilder(capacity)

        var templateStart = 0
        var i = 0

        while (i < args.size) {
            // 查找下一个占位符 "%s"
            val placeholderStart = pattern.indexOf("%s", templateStart)
            if (placeholderStart == -1) break

            // 拼接占位符之前的静态文本
            sb.append(pattern.substring(templateStart, placeholderStart))

            // 拼接参数
            sb.append(args[i])

            // 移动指针，跳过 "%s" (长度为2)
            templateStart = placeholderStart + 2
            i++
        }

        // 拼接剩余文本 (如果有剩下的占位符或者剩余的文本)
        sb.append(pattern.substring(templateStart))

        // 处理溢出参数
        if (i < args.size) {
            // Arguments left over once the placeholders run out are appended in brackets. For
            // example, the pattern x %s with 1, 2, 3 gives x 1 [2, 3], while placeholders left
            // without arguments stay as a literal %s.
            sb.append(" [")
            sb.append(args[i])
            for (j in i + 1 until args.size) {
                sb.append(", ")
                sb.append(args[j])
            }
            sb.append(']')
        }

        return sb.toString()
    }

    @JvmStatic
    fun getInstance(context: Context): ImageLoader {
        // 第一次检查
        var instance = cachedInstance

        // After the first build, later calls return the cached loader and ignore their context
        // argument.
        if (instance == null) {
            // 加锁
            synchronized(this) {
                // 再次检查
                instance = cachedInstance

                if (instance == null) {
                    // 1. 获取 ApplicationContext
                    val appContext = context.applicationContext

                    // 2. 判断 Application 是否实现了 OuterApplication
                    val provider =
                        if (appContext is OuterApplication) appContext else null

                    // 3. 如果存在实现，调用其构建方法
                    instance = provider?.createImageLoader()

                    // 4. 兜底逻辑：如果不存在或构建失败，使用默认构建器
                    if (instance == null) {
                        // The fallback receives the caller's context, not the application context
                        // used for the provider check.
                        instance = AppUtils2.buildService(context)
                    }

                    // 5. 赋值给缓存
                    cachedInstance = instance
                }
            }
        }

        return instance!!
    }

    /**
     * 创建绕中心点无限旋转的动画
     * @return RotateAnimation
     */
    @JvmStatic
    fun createRotateAnimation(): RotateAnimation {
        // Pivots at the view's centre and turns 360 degrees every 1200 ms at constant speed,
        // restarting forever until the animation is cancelled.
        return RotateAnimation(
            0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            fillAfter = true
            interpolator = LinearInterpolator() // 线性插值
            duration = 1200L
            repeatCount = Animation.INFINITE
            repeatMode = Animation.RESTART
        }
    }

    override fun shutdown() {
        // 空实现
    }

    override fun getAnimatorSet(view: View): Array<Animator> {
        // Slides the view up from its measured height to its resting position in 400 ms, slowing
        // toward the end; an unmeasured view has height 0 and does not move.
        val animator = ObjectAnimator.ofFloat(
            view,
            "translationY",
            view.measuredHeight.toFloat(),
            0f
        )
        animator.duration = 400L
        animator.interpolator = DecelerateInterpolator(1.3f)
        return arrayOf<Animator>(animator)
    }

    /**
     * Always reports the network as available, without checking connectivity.
     */
    override fun isNetworkAvailable(): Boolean {
        return true
    }
}
