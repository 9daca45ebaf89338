/*
 * Holds the member card SDK settings. A Builder owns a mutable Config filled with defaults, and
 * SdkConfig copies each setting out of it at construction. Scalars are copied by value, so
 * changing Config afterwards doesn't affect them. Maps, sets and lists share the Config's
 * instances, so later changes to those do show through. getImageAgent is the one member that still
 * reads and writes the Config after construction.
 */
package unnamed

import android.app.Application
import android.util.Log
import androidx.collection.ArrayMap
import java.util.concurrent.CopyOnWriteArraySet
import okhttp3.Dispatcher
import okhttp3.Interceptor

class SdkConfig(builder: Builder) {

    /**
     * Kept so getImageAgent can store its default loader back into the same Config that the
     * builder holds.
     */
    val config: Config = builder.config

    val enableSdk: Boolean = config.enableSdk
    val enableSn: Boolean = config.enableSn
    val enableLocation: Boolean = config.enableLocation
    val enableGray: Boolean = config.enableGray
    val enableLog: Boolean = config.enableLog
    val enableGrowthPage: Boolean = config.enableGrowthPage
    val enableWebViewPool: Boolean = config.enableWebViewPool
    /**
     * The defaults are "pro", "CN" and "NONE" unless they are changed on the builder's config.
     */
    val env: String = config.env
    val country: String = config.country
    val serviceUnit: String = config.serviceUnit
    val cardType: Int = config.cardType
    /**
     * Null unless the host sets it.
     */
    val context: Application? = config.context
    /**
     * This is the Config's own ArrayMap, read-only only through its type, so entries added through
     * the builder later appear here too.
     */
    val configInfo: Map<String, String> = config.configInfo
    val extras: Map<String, String> = config.extras
    val webWhiteList: Set<String> = config.webWhiteList
    val jsWhiteList: Set<String> = config.jsWhiteList
    val logInterceptor: LogInterceptor = config.logInterceptor
    val loginCall: MemberCardLoginCallback? = config.loginCall
    val dispatcher: Dispatcher? = config.dispatcher
    val interceptors: List<Interceptor> = config.interceptors
    val navigates: List<ChainHandler> = config.navigates
    val traceChannel: Int = config.traceChannel
    /**
     * The defaults are 4, 6 and 6; their val fields can only be set through the Config constructor
     * or copy.
     */
    val smallEquityNum: Int = config.smallEquityNum
    val mediumEquityNum: Int = config.mediumEquityNum
    val largeEquityNum: Int = config.largeEquityNum
    val smallShowLogin: Boolean = config.smallShowLogin
    val mediumShowLogin: Boolean = config.mediumShowLogin
    val largeShowLogin: Boolean = config.largeShowLogin
    /** The host's mall services; without them the member pages load mall links as plain pages. */
    val thirdAppService: Any? = config.thirdAppService
    /** The page id the card's trace events carry: the host's service unit. */
    val actualId: String = config.serviceUnit

    // Lazily falls back to the default image loader and remembers it in the config
    fun getImageAgent(): ImageAgent {
        // On the first call with no agent set, a GlideImageLoader is created and saved into the
        // Config, and later calls return that same instance.
        var imgAgent = config.imageAgent
        imgAgent ?: run {
            imgAgent = GlideImageLoader()
            config.imageAgent = imgAgent
        }
        // The local is a var, so it can't be smart-cast; it is non-null here because the run block
        // assigned it whenever it was null.
        return imgAgent!!
    }

    /**
     * Only creates a default Config; callers change its var fields before passing the builder to
     * SdkConfig.
     */
    class Builder {
        val config: Config = Config()
    }

    /**
     * Fields declared val, such as country or dispatcher, can't be changed on the builder's
     * instance, so through Builder they keep these defaults.
     */
    data class Config(
        var enableSdk: Boolean = true,
        var enableSn: Boolean = false,
        val enableLocation: Boolean = false,
        val enableGray: Boolean = false,
        var enableLog: Boolean = false,
        var enableGrowthPage: Boolean = false,
        val enableWebViewPool: Boolean = true,
        var env: String = "pro",
        val country: String = "CN",
        var serviceUnit: String = "NONE",
        var cardType: Int = 1,
        var context: Application? = null,
        val configInfo: MutableMap<String, String> = ArrayMap(),
        val extras: MutableMap<String, String> = ArrayMap(),
        val webWhiteList: MutableSet<String> = CopyOnWriteArraySet(),
        val jsWhiteList: MutableSet<String> = CopyOnWriteArraySet(),
        var logInterceptor: LogInterceptor = LogInterceptor(ConsoleLogger),
        var loginCall: MemberCardLoginCallback? = null,
        val locationCall: LocationCall? = null,
        var imageAgent: ImageAgent? = null,
        val webCall: WebFactory? = null,
        val traceCall: TraceCall? = null,
        val dispatcher: Dispatcher? = null,
        val interceptors: MutableList<Interceptor> = arrayListOf(),
        val navigates: MutableList<ChainHandler> = arrayListOf(),
        val traceChannel: Int = 1,
        val smallEquityNum: Int = 4,
        val mediumEquityNum: Int = 6,
        val largeEquityNum: Int = 6,
        val smallShowLogin: Boolean = true,
        val mediumShowLogin: Boolean = true,
        val largeShowLogin: Boolean = true,
        var thirdAppService: Any? = null,
    ) {

    }

    /**
     * The default printer for LogInterceptor, writing each message to Logcat at info level under
     * the given tag.
     */
    object ConsoleLogger : McLogPrinter {

        override fun log(tag: String, message: String) {
            Log.i(tag, message)
        }

    }
}
