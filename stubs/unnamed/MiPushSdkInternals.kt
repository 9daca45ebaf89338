// Stand-in for internals of the Xiaomi MiPush SDK that the first commit calls under names of its
// own (the registration store, the payload blocks and their decoders, the push service bind). The MiPush channel can't be
// reached here: the registration store keeps the reg id and secret that the registration stand-in
// (com.xiaomi.mipush.sdk.a) makes on this device, and a payload block carries its bytes, AES-CBC
// sealed with the reg secret when it is encrypted.
package unnamed

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.Build
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import java.nio.ByteBuffer
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/** The MiPush registration store of this app: reg id (token) and reg secret. */
class PushManager private constructor(val context: Context) {
    class Config {
        var token: String = ""
        var regSecret: String = ""
    }

    val config = Config()

    fun isRegistered(): Boolean = config.token.isNotEmpty()

    companion object {
        @Volatile
        private var instance: PushManager? = null

        @JvmStatic
        fun getInstance(context: Context): PushManager =
            instance ?: synchronized(this) { instance ?: PushManager(context.applicationContext).also { instance = it } }
    }
}

/** The kinds of payload a block carries. */
enum class BlockType {
    NONE, DEFLATE, GZIP, MESSAGEID_COMPRESS_BASE64, MESSAGEID_COMPRESS_HEX, MESSAGEID_COMPRESS_LZMA,
    MESSAGEID_COMPRESS_RLE, THRIFT, MISC, MESSAGEID_COMPRESS_RSA
}

class BlockHeader {
    var ttl: Long = 0L
    var id: String = ""
}

class PushExtra(val params: Map<String, String>)

/** One payload block of the push channel. */
class DataBlock {
    var header: BlockHeader? = null
    var payload: ByteBuffer? = null
    var type: BlockType = BlockType.NONE
    var id: String = ""
    var sourceTag: String = ""
    var pushExtra: PushExtra? = null
    var skipDecode: Boolean = false
    /** A block the channel drops without decoding it. */
    var skip: Boolean = false
    var needAck: Boolean = false
        private set
    var isEncrypted: Boolean = false
        private set

    fun setNeedAck(needAck: Boolean) {
        this.needAck = needAck
    }

    fun setEncrypted(encrypted: Boolean) {
        isEncrypted = encrypted
    }

    fun payloadBytes(): ByteArray = payload?.let { buffer -> ByteArray(buffer.remaining()).also { buffer.duplicate().get(it) } } ?: ByteArray(0)
}

/** A decoded payload; DecodeUtils moves its bytes in and out. */
open class Decoder {
    var bytes: ByteArray? = null
}

class PlainDecoder : Decoder()
class DeflateDecoder : Decoder()
class GzipDecoder : Decoder()
class Base64Decoder : Decoder()
class HexDecoder : Decoder()
class LzmaDecoder : Decoder()
class RleDecoder : Decoder()
class PassthroughDecoder : Decoder()
class EmptyDecoder : Decoder()

class CompressedDecoder : Decoder() {
    var decompressed = false

    fun decompress() {
        decompressed = true
    }
}

object DecodeUtils {
    fun toBytes(decoder: Decoder): ByteArray? = decoder.bytes

    fun attach(decoder: Decoder, bytes: ByteArray) {
        decoder.bytes = bytes
    }
}

class DecodeException(cause: Throwable) : Exception(cause)

enum class PushChannel { ASSEMBLE_PUSH_FCM }

/** Reg ids of the assembled channels (FCM and the like); none is registered here. */
object RegIdHelper {
    fun getRegId(context: Context, channel: PushChannel, create: Boolean): String = ""
}

/** The app id a statistics event is counted under. */
class StatEvent(val appId: String)

/** The sealing of encrypted blocks: AES-CBC with this IV and the reg secret as key. */
object LogSwitch {
    @JvmField
    val iv = ByteArray(16) { it.toByte() }

    fun decrypt(key: ByteArray, data: ByteArray): ByteArray =
        Cipher.getInstance("AES/CBC/PKCS5Padding").run {
            init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(iv))
            doFinal(data)
        }
}

/** The channel's messenger; with no channel here the push switch is only kept. */
class MessengerClient private constructor(val context: Context) {
    /** The bound push service and the messages queued until it connects (MessengerConnection). */
    @JvmField
    var messenger: Messenger? = null
    @JvmField
    var binding = false
    @JvmField
    val pendingMessages = ArrayList<Message>()

    var pushEnabled = true
        private set

    fun setPushEnabled(target: Any?, enabled: Boolean) {
        pushEnabled = enabled
    }

    companion object {
        @Volatile
        private var instance: MessengerClient? = null

        @JvmStatic
        fun getInstance(context: Context): MessengerClient =
            instance ?: synchronized(this) { instance ?: MessengerClient(context.applicationContext).also { instance = it } }
    }
}

/** The context the channel's network code works with. */
object ChosenApn {
    @JvmField
    var appContext: Context? = null
}

object ReceiverRegistrar {
    fun registerReceiverCompat(context: Context, receiver: android.content.BroadcastReceiver, filter: android.content.IntentFilter) {
        androidx.core.content.ContextCompat.registerReceiver(context, receiver, filter, androidx.core.content.ContextCompat.RECEIVER_EXPORTED)
    }
}

/** The configuration the app hands the channel on registration. */
class MiPushConfig

class WrapperConnectionListener private constructor(val context: Context) {
    var config: MiPushConfig? = null

    companion object {
        @Volatile
        private var instance: WrapperConnectionListener? = null

        @JvmStatic
        fun getInstance(context: Context): WrapperConnectionListener =
            instance ?: synchronized(this) { instance ?: WrapperConnectionListener(context.applicationContext).also { instance = it } }
    }
}

enum class PushSwitchKeys(private val key: String) {
    AggregatePushSwitch("aggregate_push_switch");

    fun key(): String = key
}

/** The channel's switches, kept in this app's preferences. */
class MessengerRegistry private constructor(private val context: Context) {
    fun setSwitch(key: String, on: Boolean) {
        context.getSharedPreferences("mipush_stand_in", Context.MODE_PRIVATE).edit().putBoolean(key, on).apply()
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context): MessengerRegistry = MessengerRegistry(context.applicationContext)
    }
}

/** Runs the channel's jobs one after another off the caller's thread. */
class BaseTask private constructor() {
    private val executor = java.util.concurrent.Executors.newSingleThreadExecutor { Thread(it, "mipush-stand-in").apply { isDaemon = true } }

    fun submit(id: Int, task: Runnable) {
        executor.execute(task)
    }

    companion object {
        private val instance = BaseTask()

        @JvmStatic
        fun getInstance(context: Context): BaseTask = instance
    }
}

enum class PushCommand(val value: String) {
    COMMAND_SET_ALIAS("set-alias"),
    COMMAND_UNSET_ALIAS("unset-alias")
}

/** An error of the push connection that carries the one it came from. */
open class NestedException(message: String?, val wrappedException: Throwable?) : Exception(message)

/** Loads the SDK's native part; the stand-in has none. */
object NativeLibLoader {
    @JvmStatic
    fun load() = Unit
}

/** The SDK's run mode (0: the app's own channel). */
object PushConstants {
    @JvmField
    var mode = 0
}

/** Whether the push service may be started directly: background starts end with Android 8. */
object PushAvailability {
    @JvmStatic
    fun isAvailable(): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.O
}

/** The bind to the push service: keeps its messenger and sends what was queued while binding. */
class PushServiceConnection(private val client: PushServiceClient) : ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        synchronized(client) {
            val messenger = Messenger(service)
            client.messenger = messenger
            client.bound = false
            for (message in client.pendingMessages) {
                messenger.send(message as Message)
            }
            client.pendingMessages.clear()
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        synchronized(client) {
            client.messenger = null
            client.bound = false
        }
    }
}
