/*
 * Combines three unrelated roles. It encodes a decoded GIF resource by writing its raw buffer
 * straight to a file. It acts as an OkHttp callback that only logs and closes responses. Its
 * companion launches a DelayedDatabaseClose job and converts kilograms to pounds. The encoder and
 * callback parts share no state.
 */
package unnamed

import android.util.Log
import androidx.room.RoomDatabase
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.dorbebex.health.library.account.HnAccountManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.File
import java.io.IOException
import java.math.BigDecimal
import java.math.RoundingMode

class OkHttpGifEncoder : GifEncoderContract, Callback {

    companion object {
        @JvmField
        var pendingList: ArrayList<Any>? = null

        /**
         * 在 lock 同步块内，于 IO 协程中启动数据库任务
         */
        fun RoomDatabase.runDatabaseJob(lock: Any) {
            // The lock covers only the launch call; the coroutine body runs later on the IO
            // dispatcher, after the lock has been released.
            synchronized(lock) {
                CoroutineScope(Dispatchers.IO).launch {
                    DelayedDatabaseClose(this@runDatabaseJob)
                }
            }
        }

        /**
         * 重量换算：账户设置不为 1 时将公斤换算为磅，保留三位小数
         */
        fun convertWeight(weight: Float): Float {
            // Without an account model the setting counts as 1, so the weight is returned
            // unchanged.
            val genWeight = HnAccountManager.accountModel.value?.personalInfoSet ?: 1

            return if (genWeight != 1) {
                // Example: 10 kg gives 22.046226, which rounds half-up to 22.046.
                BigDecimal.valueOf(weight * 2.2046226)
                    .setScale(3, RoundingMode.HALF_UP)
                    .toFloat()
            } else {
                weight
            }
        }
    }

    // ==========================================
    // Encoder
    // ==========================================

    override fun getEncodeStrategy(options: Options): EncodeStrategy {
        // SOURCE means the original data is what gets cached, which is why encode writes the GIF's
        // source buffer instead of re-encoding its frames.
        return EncodeStrategy.SOURCE
    }

    override fun encode(resource: Any, file: File, options: Options): Boolean {
        // The unchecked casts throw ClassCastException unless the resource wraps a GifDrawable.
        val drawable = (resource as Resource<*>).get() as GifDrawable

        var result = false
        // The result is true only when the whole buffer was written. An IOException yields false
        // and is logged only if the tag allows WARN, while any other exception propagates.
        try {
            ByteBufferAccess.writeTo(drawable.getBuffer(), file)
            result = true
        } catch (e: IOException) {
            if (Log.isLoggable("GifEncoder", Log.WARN)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
            }
        }
        return result
    }

    // ==========================================
    // Callback Implementation (OkHttp)
    // ==========================================

    override fun onFailure(call: Call, e: IOException) {
        Log.e("DAP.OkHttpClientUtils", "onFailure: ", e)
    }

    @Throws(IOException::class)
    override fun onResponse(call: Call, response: Response?) {
        // The body is never read. The response is logged only in debug mode and then closed, and
        // close errors are logged rather than rethrown.
        if (response != null) {
            val msg = "onResponse : ${response.toString()}"
            if (LogSwitch.isDebug) {
                Log.d("DAP.OkHttpClientUtils", msg)
            }
            try {
                response.close()
            } catch (e: Exception) {
                Log.e("DAP.OkHttpClientUtils", "close response error", e)
            }
        } else {
            Log.w("DAP.OkHttpClientUtils", "response is null")
        }
    }
}
