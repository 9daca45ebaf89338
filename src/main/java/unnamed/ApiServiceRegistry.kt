/*
 * Keeps a per-interface registry of base URLs and lazily builds Retrofit service instances for
 * them, cached per class. Callers first register a URL with addApi. getOrCreateApi then blocks on
 * netInitLock until other code counts it down, returns a cached instance if there is one, and
 * otherwise builds one while holding a lock on apiFactory. The host type of the URL picks which of
 * apiFactory's three OkHttp clients the service uses. setUserInfo separately writes user
 * credentials into the shared secretInfo.
 */
package unnamed

import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import okhttp3.OkHttpClient

object ApiServiceRegistry {
    /**
     * Starts at count 1, so every getOrCreateApi call waits until countDown is called once; after
     * that, all waits return at once.
     */
    val netInitLock = CountDownLatch(1)

    /**
     * Must be assigned before the first uncached getOrCreateApi call, because its lazies supply
     * the Retrofit builder and the clients, and the object itself serves as the creation lock.
     */
    lateinit var apiFactory: ApiFactory

    val secretInfo = SecretInfo()

    /**
     * Stores userId as privateKey and userToken as encodedKey, stamping createdTime in between.
     * The logs record only whether each value is empty, or null when the value itself is null.
     */
    fun setUserInfo(userId: String?, userToken: String?) {
        AppLogger.logInfo("SecretInfo", "set userId, userId is empty=" + userId?.isEmpty())
        secretInfo.privateKey = userId
        AppLogger.logInfo("SecretInfo", "set userToken, userToken is empty=" + userToken?.isEmpty())
        secretInfo.createdTime = System.currentTimeMillis()
        secretInfo.encodedKey = userToken
    }

    /**
     * Holds the registered base URL for each service interface. A later addApi for the same class
     * overwrites the URL, but an instance already in apiCache keeps being returned.
     */
    val apiUrls = ConcurrentHashMap<Class<*>, String>()
    val apiCache = ConcurrentHashMap<Class<*>, Any>()

    fun addApi(clazz: Class<*>, url: String) {
        AppLogger.logInfo("NetCore", "addApi clazz:" + AppLogger.encodeMessage(clazz.name) + " url:" + AppLogger.encodeMessage(url))
        apiUrls[clazz] = url
    }

    fun <T> getOrCreateApi(clazz: Class<T>): T {
        AppLogger.logDebug("NetCore", "netInitLock=$netInitLock enter")
        netInitLock.await()
        AppLogger.logDebug("NetCore", "netInitLock=$netInitLock release")

        // A cache hit returns without taking the apiFactory lock.
        val cached = apiCache[clazz]
        if (cached != null) {
            return cached as T
        }
        val url = apiUrls[clazz]
        // An unregistered class fails here with IllegalArgumentException, so no service is built
        // without a base URL.
        if (url == null) {
            AppLogger.logError("NetCore", "url is null clazz: $clazz")
            throw IllegalArgumentException("no url found for api $clazz")
        }
        // 未缓存时由 Create 创建 Retrofit Service，再放入缓存
        val result = synchronized(apiFactory) {
            // With no provider installed, both host checks compare null and fall through to the
            // default okHttpClient branch.
            if (HostProviderRegistry.provider?.getHostType(url) == HostType.HONOR_HOST) {
                // All three branches reuse the one builder from gsonLazy, setting its base URL and
                // client each time. Holding the apiFactory lock keeps concurrent builds from
                // picking up another thread's settings.
                val retrofitBuilder = apiFactory.gsonLazy.value as RetrofitBuilder
                retrofitBuilder.setBaseUrl(url)
                val client = apiFactory.honorHostHttpClientLazy.value as OkHttpClient?
                Objects.requireNonNull(client, "client == null")
                retrofitBuilder.okHttpClient = client
                val retrofit = retrofitBuilder.build()
                AppLogger.logInfo("ApiFactory", " honorHostHttpClient create retrofit service=" + AppLogger.encodeMessage(clazz.name) + " url:" + AppLogger.encodeMessage(url) + " retrofit base:" + AppLogger.encodeMessage(retrofit.baseUrl().host))
                val t = retrofit.create(clazz)
                AppLogger.logInfo("ApiFactory", " honorHostHttpClient create t service=" + AppLogger.encodeMessage(clazz.name) + " url:" + AppLogger.encodeMessage(url) + " retrofit base:" + AppLogger.encodeMessage(retrofit.baseUrl().host))
                t
            } else if (HostProviderRegistry.provider?.getHostType(url) == HostType.NPS_HOST) {
                val retrofitBuilder = apiFactory.gsonLazy.value as RetrofitBuilder
                retrofitBuilder.setBaseUrl(url)
                val client = apiFactory.npsHttpClientLazy.value as OkHttpClient?
                Objects.requireNonNull(client, "client == null")
                retrofitBuilder.okHttpClient = client
                val retrofit = retrofitBuilder.build()
                AppLogger.logInfo("ApiFactory", " npsHttpClient create retrofit service=" + AppLogger.encodeMessage(clazz.name) + " url:" + AppLogger.encodeMessage(url) + " retrofit base:" + AppLogger.encodeMessage(retrofit.baseUrl().host))
                val t = retrofit.create(clazz)
                AppLogger.logInfo("ApiFactory", " npsHttpClient create t service=" + AppLogger.encodeMessage(clazz.name) + " url:" + AppLogger.encodeMessage(url) + " retrofit base:" + AppLogger.encodeMessage(retrofit.baseUrl().host))
                t
            } else {
                val retrofitBuilder = apiFactory.gsonLazy.value as RetrofitBuilder
                retrofitBuilder.setBaseUrl(url)
                val client = apiFactory.okHttpClientLazy.value as OkHttpClient?
                Objects.requireNonNull(client, "client == null")
                retrofitBuilder.okHttpClient = client
                val retrofit = retrofitBuilder.build()
                AppLogger.logInfo("ApiFactory", " okHttpClient create retrofit service=" + AppLogger.encodeMessage(clazz.name) + " url:" + AppLogger.encodeMessage(url) + " retrofit base:" + AppLogger.encodeMessage(retrofit.baseUrl().host))
                val retrofitApiService = retrofit.create(clazz)
                AppLogger.logInfo("ApiFactory", " okHttpClient create t service=" + AppLogger.encodeMessage(clazz.name) + " url:" + AppLogger.encodeMessage(url) + " retrofit base:" + AppLogger.encodeMessage(retrofit.baseUrl().host))
                retrofitApiService
            }
        }
        // The instance is cached by class, so later calls return it without rebuilding.
        apiCache[clazz] = result as Any
        AppLogger.logInfo("NetCore", "getOrCreateApi clazz:" + AppLogger.encodeMessage(clazz.name) + " url:" + AppLogger.encodeMessage(url))
        return result
    }
}
