/*
 * Runs the start-up work that an agreement unlocks: it builds the network layer and DNS from the
 * GRS URLs, starts the sensors and the health device sync, schedules the daily config sync, and
 * sets up the account and push services. baseInitAction launches three independent IO coroutines,
 * and nothing orders one against another. Inside the second coroutine, the GRS sync runs before
 * initNetwork, and initNetwork runs before the research stack starts. initNetwork is called again
 * by ServerCountryListener when the account's server country changes. That call rebuilds the API
 * registry against the new URLs.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.research.R
import com.dorbebex.research.push.PushLocaleChangeReceiver
import com.dorbebex.research.push.PushManager
import com.hihonor.mcs.fitness.researchkit.sensor.SensorManager
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.dorbebex.research.library.remoteconfig.workmanager.SetupPeriodicWork
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.net.URL
import java.util.Arrays
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.random.Random

object InitManager {
    /**
     * Read at the start of baseInitAction and set only at its end, after every coroutine has been
     * launched, so a later call returns early and does no second registration.
     */
    @JvmField
    val baseInitDone = AtomicBoolean(false)

    /**
     * Read by initAfterAgreement to decide whether to launch the TingYun init. Being Volatile, a
     * write made on another thread is seen there.
     */
    @Volatile
    @JvmField
    var tingyunInitFlag = false

    /**
     * These listeners are built once with the object and then reused on every call. initNetwork
     * passes the same login, token and notify listeners into each new LoadRequest, and
     * baseInitAction registers the same account and login callbacks.
     */
    @JvmField
    val loginListener = CodeListener()
    @JvmField
    val tokenListener = TokenListener()
    @JvmField
    val notifyListener = NotifyListener()
    @JvmField
    val accountInitListener = AccountInitListener()
    @JvmField
    val countryListener = ServerCountryListener()
    @JvmField
    val tokenCallback = TaskListener()
    @JvmField
    val loginCallback = LoginListener()

    /**
     * Builds the network stack from the current GRS URLs. It makes a host list for the DNS
     * pre-check, configures an HTTPS DNS resolver, sets up HttpDns once, and then clears and
     * refills ApiServiceRegistry. Each base URL is mapped to the API interfaces that use it. It
     * must run after the GRS URLs are fetched, because both loops read HnGrsManager.getGrsUrls.
     */
    @JvmStatic
    fun initNetwork(context: Context) {
        // The tags go into a fresh ArrayList in the LoadRequest, next to a list that holds only
        // notifyListener.
        val tags = listOf("4001", "20155", "20156", "30002", "31202", "66666", "30003")
        val env = AppContextHolder.getEnvironment()
        // An environment of "dev" or "sit" selects the dev product id; any other value selects the
        // other id.
        val newProductId = if (env == "dev" || env == "sit") "YOUR_DEV_PRODUCT_ID" else "YOUR_PRODUCT_ID"
        val grsParams =
            DeviceInfoProvider(context, newProductId)
        val loadRequest = LoadRequest(
            ArrayList<String>().apply { addAll(tags) },
            ArrayList<Any>().apply {
                add(notifyListener)
            },
            loginListener,
            tokenListener
        )

        //获取灰区准入域名
        val mDomesticAreasList: MutableList<String> = java.util.ArrayList()
        // The developer host string is always the first entry. GRS hosts are added after it, one
        // per URL that passes the filter.
        mDomesticAreasList.add(AppContextHolder.getContext().getString(R.string.developer_hihonor))
        for ((_, value) in HnGrsManager.getGrsUrls(true)) {
            // A URL that contains the ctyun or tingyun host string is left out of the pre-check
            // list.
            if (!value.contains(
                    ResourceUtils.getString(
                        R.string.ctyun_host
                    )
                )
                && !value.contains(
                    ResourceUtils.getString(
                        R.string.tingyun_host
                    )
                )
            ) {
                try {
                    // Only the host part of the URL is kept, without scheme, port or path. A URL
                    // that can't be parsed is logged and skipped, so one bad entry does not stop
                    // the loop.
                    val domainName = URL(value).host
                    mDomesticAreasList.add(domainName)
                } catch (ignore: Exception) {
                    AppLogger.logException(
                        ignore
                    )
                }
            }
        }
        val enc = AppContextHolder.getContext().getString(R.string.https_token_enc)
        // The DNS token is stored in encrypted form as a string resource and is decrypted just
        // before the resolver is built.
        val tokenTmp: String = AppLog.decrypt(enc)

        /* init netcore middleware */
        val builder: AppComponents.DnsConfig.Builder =
            AppComponents.DnsConfig.Builder()
            .apply {
                // This is the only resolver in the list, and disableDefaultDnsResolver turns off
                // the default one. Lookups therefore go through this HTTPS resolver with the
                // decrypted token and a 2000 ms timeout.
                val dnsResolver = TencentDnsResolver()
                dnsResolver.setHttpsSwitch(true)
                dnsResolver.setToken(tokenTmp)
                dnsResolver.setTimeoutMills(
                    try {
                        TimeUnit.MILLISECONDS.toMillis(
                            2000L
                        ).toInt()
                    } catch (e: Exception) {
                        AppLog.error("TencentDns", e.message)
                        2000
                    }
                )
                setDnsResolver(Arrays.asList(dnsResolver))
                disableDefaultDnsResolver()
                setConfigHosts(*mDomesticAreasList.toTypedArray()) //设置前置校验host列表
                setDataReporter(DataReporter())
            }

        val coreConfig = builder.build()
        val isDebug = !AppLogger.isRelease
        // The log switch is changed under its own lock. It is on for any build that is not a
        // release build.
        synchronized(AppLog.logSwitch) {
            AppLog.logSwitch.enabled = isDebug
        }

        // HttpDns initialisation: only the first call sets up the cache and the resolver configuration
        val httpDns = AppComponents.instance
        // The compareAndSet lets only the first call fill in the context, cache and DnsManager
        // settings. Later calls, such as the one made after a server country change, skip this
        // block, so the resolver settings from the first call stay in force.
        if (httpDns.initialized.compareAndSet(false, true)) {
            // An Activity or Service is replaced by its application context. Any other Context is
            // kept as given.
            val appContext = if (context !is Activity && context !is Service) context else context.applicationContext
            httpDns.context = appContext
            val dnsCache = try {
                // Double-checked locking creates one shared DnsCacheStore. If creating or reading
                // it throws, the in-memory cache is used instead, and the error is logged.
                if (DnsCacheStore.instance == null) {
                    synchronized(DnsCacheStore::class.java) {
                        if (DnsCacheStore.instance == null) {
                            DnsCacheStore.instance = DnsCacheStore(appContext)
                        }
                    }
                }
                DnsCacheStore.instance
            } catch (e: Exception) {
                AppLog.error("HttpDns", "[getDnsCache]:" + e.message)
                MemoryDnsCache.instance
            }
            httpDns.dnsManager = DnsManager(dnsCache)
            check(httpDns.initialized.get()) {
                "HttpDns is not initialized, call HttpDns.getInstance().init() first."
            }
            val dnsManager = httpDns.dnsManager
            // All four settings are copied under the DnsManager lock, so another thread holding
            // that lock never sees a mix of old and new values.
            synchronized(dnsManager) {
                dnsManager.useDefaultResolver = coreConfig.useDefaultResolver
                dnsManager.dataReporter = coreConfig.dataReporter
                dnsManager.dnsResolvers = coreConfig.dnsResolvers
                dnsManager.configHosts = coreConfig.configHosts
            }
        }

        AppLogger.debug("NetCore", "clearMap")
        ApiServiceRegistry.apiCache.clear()//必须先清空ApiMap，才能使下方的新的retrofit设置生效
        ApiServiceRegistry.apiUrls.clear()
        // The secret info from the registry is also stored on loadRequest before the factory is
        // built, so the factory and the request carry the same object.
        ApiServiceRegistry.apiFactory =
            ApiFactory(
                context.applicationContext, grsParams,
                ApiServiceRegistry.secretInfo.also {
                    loadRequest.secretInfo = it
                }, loadRequest
            )//这里一定要用ApplicationContext

        // Each GRS entry is matched by key. The ROOT URL becomes the base for eleven API
        // interfaces, and for addApi2 on the current dialog holder if there is one. PLUGIN and
        // POINTS each register one interface. Any other key is ignored.
        for ((key, value) in HnGrsManager.getGrsUrls(true)) {
            if (key == ApmVendor.ROOT.getKey()) {
                ApiServiceRegistry.addApi(
                    CloudKeyApi::class.java,
                    value
                )
                ApiServiceRegistry.addApi(
                    MineApiService::class.java,
                    value
                )
                ApiServiceRegistry.addApi(
                    ConfigApi::class.java,
                    value
                )
                ApiServiceRegistry.addApi(
                    AccountApi::class.java,
                    value
                )
                ApiServiceRegistry.addApi(
                    PointsApi::class.java,
                    value
                )
                ApiServiceRegistry.addApi(
                    DiscoverFeedApi::class.java,
                    value
                )
                ApiServiceRegistry.addApi(
                    ConfigInfoApi::class.java,
                    value
                )
                ApiServiceRegistry.addApi(
                    DeviceApi::class.java,
                    value
                )
                ApiServiceRegistry.addApi(
                    ResearchApiService::class.java,
                    value
                )
                ApiServiceRegistry.addApi(
                    MetaDataApi::class.java,
                    value
                )
                ApiServiceRegistry.addApi(
                    DataCollectorApi::class.java,
                    value
                )
                ChildDialogHolder.current?.addApi2(
                    value
                )
            } else if (key == ApmVendor.PLUGIN.getKey()) {
                ApiServiceRegistry.addApi(
                    PluginVersionApi::class.java,
                    value
                )
            } else if (key == ApmVendor.POINTS.getKey()) {
                ApiServiceRegistry.addApi(
                    PointsBalanceApi::class.java,
                    value
                )
            }
        }
    }


    /**
     * Reacts when the account reports a new server country. It stores the country, fetches the GRS
     * URLs for it, rebuilds the network and research stack, and then points analytics at the new
     * BI host. These steps run in order on the listener's calling thread.
     */
    class ServerCountryListener : AccountServerCountryListener {
        override fun onServerCountryChanged(newServerCountry: String) {
            // The region name is captured before the update, so that it can be compared with the
            // region afterwards.
            val country = AppContextHolder.region.name
            AppLogger.info(
                "HnGrsManager",
                "PrivacyCore :HnGrsManager onServerCountryChange " + AppContextHolder.getCurrentCountry() + " -> " + newServerCountry + ", Account registerCountry:" + newServerCountry
            )
            HnGrsManager.updateServerCountry(newServerCountry)
            HnGrsManager.syncGetGrsUrls(newServerCountry)
            // initGrsSuccess only feeds the log line below. An empty URL map does not stop the
            // re-initialisation.
            val initGrsSuccess = !HnGrsManager.grsUrls.isEmpty()
            AppLogger.info("InitManager", "onAccountCountryChange initGrsSuccess=$initGrsSuccess 地区变化 old= $country  new= ${AppContextHolder.region}------->")
            // A region change is only logged here. The steps below run whether or not the region
            // changed.
            if (AppContextHolder.region.name != country) {
                AppLogger.info(
                    "InitManager",
                    "RegionChange"
                )
            }
            // This call rebuilds the API registry from the new URLs. The HttpDns block inside it
            // is skipped because it was set up earlier.
            initNetwork(AppContextHolder.getContext())
            ResearchStack.initResearchStack(
                AppContextHolder.getContext(),
                true
            )
            val analytics = AnalyticsBridge
            val context = AppContextHolder.getContext()
            // A missing BI URL becomes an empty host string instead of null.
            var appId = HnGrsManager.getGrsUrl(ApmVendor.BI)
            if (appId == null) appId = ""
            // If analytics already runs, its existing instance is refreshed with arguments 0 and 1
            // using the same config, which has UUID on and the stored device id. Otherwise
            // analytics is started with the new host.
            if (AnalyticsBridge.hiAnalyticsInstance != null) {
                val configBuilder = AnalyticsConfig.InitBuilder()
                configBuilder.setHost(appId)
                SdkLogger.debug(
                    "HiAnalyticsConfig",
                    "setEnableUUID isEnableUUID=true"
                )
                configBuilder.enableUUID = true
                configBuilder.setDeviceId(
                    AnalyticsBridge.deviceId.value as String
                )
                val config = configBuilder.build()
                AnalyticsBridge.requireInstance().refresh(0, config)
                AnalyticsBridge.requireInstance().refresh(
                    1,
                    config
                )
            } else {
                AppLogger.info("BiUtils", "HiAnalytics not init")
                analytics.initAnalytics(context, appId)
            }
        }
    }

    /**
     * Runs the base start-up once per process after consent. Sensor and health device init, GRS
     * plus network plus config sync, and account login each run on their own IO coroutine. Push
     * setup and the locale receiver registration happen on the calling thread. Only the final flag
     * stops a second full run.
     */
    @JvmStatic
    fun baseInitAction(app: Application) {
        if (baseInitDone.get()) {
            AppLogger.info(
                "InitManager",
                "[onBaseAgreeStatementInit]-----> 跳过BaseInit"
            )
            return
        }

        // The sensor init and the health device init are timed separately and logged with their
        // costs in milliseconds.
        CoroutineScope(Dispatchers.IO).launch {
            AppLogger.info(
                "InitManager",
                "[onBaseAgreeStatementInit]----->, SensorManager init start"
            )
            var mStartTime = System.currentTimeMillis()
            SensorManager.init()
            var mCostTime = System.currentTimeMillis() - mStartTime
            AppLogger.info(
                "InitManager",
                "[onBaseAgreeStatementInit]----->, SensorManager init cost time=$mCostTime"
            )

            AppLogger.info(
                "InitManager",
                "[onBaseAgreeStatementInit]----->, initHealthDeviceService start"
            )
            mStartTime = System.currentTimeMillis()
            // Both sync flags are reset to false after initService and before syncData starts.
            HealthDeviceProxy.initService()
            //首次同步标识
            HealthDeviceProxy.firstSyncFlag.set(false)
            //后台发起的同步任务
            HealthDeviceProxy.backgroundSyncFlag.set(false)
            HealthDeviceProxy.syncData()
            mCostTime = System.currentTimeMillis() - mStartTime
            AppLogger.info(
                "InitManager",
                "[onBaseAgreeStatementInit]----->, initHealthDeviceService cost time=$mCostTime"
            )
        }

        val remoteConfigManager = RemoteConfigManager.getInstance()
        AppLogger.info("ConfigManger", "set plugins update task")
        // The plugin-update callback is set on the calling thread before the GRS coroutine
        // launches.
        remoteConfigManager.callback = IoLaunchAction

        CoroutineScope(Dispatchers.IO).launch {
            val mStartSyncGrsTime = System.currentTimeMillis()
            AppLogger.info(
                "HnGrsManager",
                "syncGetGrsUrls() before start----> mCurrentCountry=" + AppContextHolder.getCurrentCountry()
            )
            // The GRS sync comes first in this coroutine. The latch is counted down right after
            // it, and initNetwork, which reads the fetched URLs, runs next.
            HnGrsManager.syncGetGrsUrls(AppContextHolder.getCurrentCountry())
            HnGrsManager.grsLatch.countDown()
            val mGrsUrlTakeTime = System.currentTimeMillis() - mStartSyncGrsTime

            AppLogger.info(
                "InitManager",
                "[onBaseAgreeStatementInit]-----> grsTakeTime=$mGrsUrlTakeTime"
            )

            val mStartTime = System.currentTimeMillis()
            initNetwork(app)
            val mNetworkTakeTime = System.currentTimeMillis() - mStartTime

            // netInitLock is counted down only after initNetwork has returned, so it marks a
            // registry that has been filled.
            ApiServiceRegistry.netInitLock.countDown()
            AppLogger.info(
                "InitManager",
                "[onBaseAgreeStatementInit]-----> networkTakeTime=$mNetworkTakeTime"
            )

            RemoteConfigManager.getInstance()
            // get() blocks this IO thread until WorkManager returns the work list for the tag.
            val workInfos: MutableList<WorkInfo> =
                WorkManager.getInstance(AppContextHolder.getContext())
                    .getWorkInfosByTag("SyncConfigInfoWork").get()
            // A pending or running sync work means no new work is scheduled
            var hasPendingWork = false
            for (workInfo in workInfos) {
                // Any work in the ENQUEUED, RUNNING or BLOCKED state counts as pending. The loop
                // stops at the first match.
                if (workInfo.state == WorkInfo.State.ENQUEUED || workInfo.state == WorkInfo.State.RUNNING || workInfo.state == WorkInfo.State.BLOCKED) {
                    AppLogger.debug(
                        "SyncConfigInfoWorkManager",
                        "syncConfigInfoWork tags: " + workInfo.tags + ", state: " + workInfo.state
                    )
                    hasPendingWork = true
                    break
                }
            }

            if (!hasPendingWork) {
                //获取配置拉取任务随机时间
                var syncConfigInfoRequestTime = SpUtils.getInstance().getLong(
                    "KEY_SYNC_CONFIG_RANDOM_TIME", -1L
                )
                // The random offset is made once, stored under KEY_SYNC_CONFIG_RANDOM_TIME, and
                // reused on later starts, so each install keeps the same daily time.
                if (syncConfigInfoRequestTime < 0) {
                    //随机一个时间作为配置同步的间隔时间
                    val nextSyncTimeInMinutes: Int =
                        Random.nextInt(1, 1440)
                    // A draw of 1 to 1439 minutes gives an hour from 0 to 23, and a separate
                    // random minute from 0 to 59 is added. For example, a draw of 125 gives hour
                    // 2; with minute 30 that is 7,200,000 + 1,800,000 = 9,000,000 ms, or 02:30. At
                    // most 23 × 3,600,000 = 82,800,000, which fits in an Int.
                    val hourInMinutes = nextSyncTimeInMinutes / 60
                    val minuteInMinutes = (0 until 60).random(Random)
                    val nextSyncHourInMillis =
                        3600000 * hourInMinutes + 60 * 1000L * minuteInMinutes
                    //保存配置
                    syncConfigInfoRequestTime = nextSyncHourInMillis.toLong()
                    SpUtils.putValue(
                        SpUtils.getInstance(),
                        "KEY_SYNC_CONFIG_RANDOM_TIME",
                        syncConfigInfoRequestTime
                    )
                }

                //当天任务时间点：当天0点 + 同步随机时间间隔
                syncConfigInfoRequestTime += DateTimeUtils.getStartOfDayInMilliseconds(
                    System.currentTimeMillis()
                )
                //如果是已过期的任务，则设置为明天执行
                if (syncConfigInfoRequestTime < System.currentTimeMillis()) {
                    // Example: with an offset of 02:30 and a current time of 10:00, today's slot
                    // has passed, so a day is added. The initial delay below is then about 16.5
                    // hours.
                    syncConfigInfoRequestTime = syncConfigInfoRequestTime + 86400000L
                }

                AppLogger.info(
                    "SyncConfigInfoWorkManager",
                    "syncConfigInfoRequestTime: $syncConfigInfoRequestTime"
                )

                val oneTimeWorkRequest: OneTimeWorkRequest = OneTimeWorkRequest.Builder(
                    SetupPeriodicWork::class.java
                )
                    .addTag("SetupPeriodicWork")
                    .setInitialDelay(
                        syncConfigInfoRequestTime - System.currentTimeMillis(),
                        TimeUnit.MILLISECONDS
                    )
                    .build()
                // KEEP leaves an unfinished unique work named SetupPeriodicWork in place and drops
                // this new request.
                WorkManager.getInstance(
                    AppContextHolder.getContext()
                )
                    .enqueueUniqueWork(
                        "SetupPeriodicWork",
                        ExistingWorkPolicy.KEEP,
                        oneTimeWorkRequest
                    )
            }

            // The research stack starts last in this coroutine, after the network has been built,
            // and is passed false.
            ResearchStack.initResearchStack(
                app, false
            )
        }

        // This is registered on the calling thread, so the login callback is in place before the
        // coroutine below runs autoLogin.
        HnAccountManager.registerLoginListener(loginCallback)

        CoroutineScope(Dispatchers.IO).launch {
            val hnAccountManager = HnAccountManager

            // The account manager is initialised first. The country and token listeners are then
            // registered before autoLogin, so a country or token change that the login causes
            // reaches them.
            hnAccountManager.init(accountInitListener)

            hnAccountManager.registerAccountServerCountryListener(countryListener)

            //注册token回调
            hnAccountManager.registerTokenListener(tokenCallback)

            hnAccountManager.autoLogin(app)

            AppLogger.debug(
                "InitManager",
                "[onBaseAgreeStatementInit]-----> HnAccountManager.init done"
            )
        }

        AppLogger.debug("InitManager", "[onBaseAgreeStatementInit]-----> PushManager.init")
        val pushManager = PushManager.getInstance()
        pushManager.context = app.applicationContext
        // Pick the push channel matching the device maker
        val pushHelper = when {
            DeviceUtils.isHonor() -> PushHelper(HonorPushClient())
            DeviceUtils.isVivo() -> PushHelper(VivoPushClient())
            DeviceUtils.isOppo()
                    || Build.MANUFACTURER.lowercase().contains("realme")
                    || Build.MANUFACTURER.lowercase().contains("oneplus") -> PushHelper(OppoPushClient())
            DeviceUtils.isXiaomi() -> PushHelper(XiaomiPushClient())
            else -> PushHelper(DefaultPushClient())
        }
        pushManager.helper = pushHelper
        // Only a supported client is registered. In that case PushManager also listens for login
        // and token changes; otherwise a warning is logged and push stays unregistered.
        if (pushHelper.isSupported(app)) {
            pushManager.helper.register(app)
            HnAccountManager.registerLoginListener(pushManager)
            HnAccountManager.registerTokenListener(pushManager)
        } else {
            AppLogger.warn("PushManager", "PushManager not supported for push")
        }
        //设备语言变化监听器
        val pushLocaleChangeReceiver: PushLocaleChangeReceiver = PushManager.getInstance().localeChangeReceiver.value
        AppLogger.info(
            "PushLocaleChangeReceiver",
            "register! $pushLocaleChangeReceiver"
        )
        val filter = IntentFilter().also {
            it.addAction(Intent.ACTION_LOCALE_CHANGED)
        }
        // The locale receiver is registered on the application context obtained from
        // AppContextHolder, and is set to hear only ACTION_LOCALE_CHANGED.
        AppContextHolder.getContext().registerReceiver(
            pushLocaleChangeReceiver, filter
        )

        baseInitDone.set(true)

    }

    /**
     * Calls the static setUserIdentifier of the TingYun agent by reflection, with the given
     * string. If the class or method can't be reached, the exception is caught and only logged, so
     * callers never see it.
     */
    @JvmStatic
    fun setTingYunIdentifier(languageType: String) {
        AppLogger.debug("InitManager", "tingYunSetIdentifier")
        try {
            com.blankj.utilcode.util.ReflectUtils.reflect("com.networkbench.agent.impl.NBSAppAgent")
                .method("setUserIdentifier", languageType)
            AppLogger.debug(
                "NBSAgent",
                "NBSAgent TingYun SetIdentifier success"
            )
        } catch (e: Exception) {
            AppLogger.error(
                "NBSAgent",
                "NBSAgent TingYun SetIdentifier fail"
            )
        }
    }

    /**
     * The start-up work an agreement already stored allows before any page shows: the auto-start
     * receivers follow the step-count switch.
     */
    @JvmStatic
    fun initBaseAgreement(app: Application) {
        AppLogger.info("InitManager", "initBaseAgreement app=$app")
        AgreementState.checkAndUpdateAutoStart()
    }

    /**
     * After the agreement: analytics starts with its host from GRS, unless it already runs; then
     * the module services hear that the basic work is ready (RN bundles, device images, the
     * message centre, the web allow-list sync).
     */
    suspend fun initCoroutine(app: Application) {
        if (AnalyticsBridge.hiAnalyticsInstance == null) {
            AnalyticsBridge.initAnalytics(app, HnGrsManager.getGrsUrl(ApmVendor.BI) ?: "")
        }
        // Each holder field may be null; a null one is skipped without error, and the rest are
        // called in this fixed order.
        AppServiceHolder.mAppService?.onBasicWorkReady(app)
        AppServiceHolder.mAppServiceA?.onBasicWorkReady(app)
        AppServiceHolder.moduleLifecycle?.onBasicWorkReady(app)
        AppServiceHolder.mAppServiceC?.onBasicWorkReady2(app)
        AppServiceHolder.webRouter?.startWhiteUrlSync(app)
    }

    /**
     * Runs the base init first; on any later call it returns at once. TingYun init is launched on
     * IO only when TingYun is enabled and the flag has not been set, and initCoroutine then runs
     * on its own IO coroutine.
     */
    @JvmStatic
    fun initAfterAgreement(app: Application) {
        baseInitAction(app)

        if (AppContextHolder.useTingYun) {
            AppLogger.info(
                "InitManager",
                "NBSAgent TingYun sUseTingYun"
            )
            if (tingyunInitFlag) {
                // 用于判断是否已经触发过ty的初始化动作
                AppLogger.info(
                    "InitManager",
                    "NBSAgent TingYun mTingyunInitFlag"
                )
            } else {
                CoroutineScope(Dispatchers.IO).launch {
                    TingYunInitAction(app)()
                }
            }
        }

        CoroutineScope(Dispatchers.IO).launch {
            initCoroutine(app)
        }
    }
}
