/*
 * Resolves and caches service host URLs for the current environment and country, and sorts URLs by
 * which host they match. On first access the singleton registers itself as the global host
 * provider. createHostMap fills mHostMap from local string resources for demo and dev, or from a
 * GRS lookup in createPrdHostMap for prd and sit, with local values for IAP, NPS and points.
 * getHostUrl and getGrsHostMap(true) block on initLatch, so some caller must count it down once
 * the map is built or those readers wait forever. A country's region comes from cached preferences
 * or the bundled route asset, and it sets the CN-version flag that createHostMap and
 * isSupportedCountry read.
 */
package unnamed

import com.hihonor.framework.network.grs.GrsBaseInfo
import com.hihonor.framework.network.grs.GrsClient
import com.dorbebex.research.R
import com.dorbebex.research.grs.entity.GrsConfigModel
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import java.util.concurrent.CountDownLatch
import okhttp3.internal.toImmutableMap

object HnGrsManager : HostUrlProvider {

    private var TAG = "HnGrsManager"
    /**
     * Keyed by ApmVendor.key(). Demo and dev add entries to the existing map, so entries from an
     * earlier call survive unless overwritten, while createPrdHostMap replaces the whole map with
     * the GRS result.
     */
    var mHostMap: MutableMap<String, String> = mutableMapOf<String, String>()
    /**
     * Count of one: every await blocks until another party calls countDown, and after that each
     * await returns at once.
     */
    val initLatch = CountDownLatch(1)

    init {
        // Register this instance as the global host provider, only once.
        synchronized(HostProviderRegistry.lock) {
            // The check and both writes sit under the shared registry lock, so two providers
            // racing cannot both see isRegistered as false; the first one wins and later ones
            // change nothing.
            if (!HostProviderRegistry.isRegistered) {
                HostProviderRegistry.provider = this
                HostProviderRegistry.isRegistered = true
            }
        }
    }

    fun createHostMap(country: String): Unit {
        AppLogger.logInfo(TAG, ("createHostMap() sEnvironment=" + AppContextHolder.getCurrEnvironment()))
        // The country only affects the OBS entry and the GRS lookup. An environment string other
        // than these four leaves the map as it was.
        when (AppContextHolder.getCurrEnvironment()) {
            "demo" -> {
                // Demo mixes the China demo root, BI and plugin URLs with production IAP and OAuth
                // and test or SIT NPS and choice URLs; it sets no POINTS entry.
                mHostMap.put(ApmVendor.ROOT.key(), ResourceUtils.getString2(R.string.china_demo_root_url));
                mHostMap.put(ApmVendor.BI.key(), ResourceUtils.getString2(R.string.china_demo_bi_url));
                mHostMap.put(ApmVendor.OBS.key(), ObsUrlConfigUtil.getObsUrlConfig(country));
                mHostMap.put(ApmVendor.TING_YUN.key(), ResourceUtils.getString2(R.string.ting_yun_url));
                mHostMap.put(ApmVendor.IAP_ROOT.key(), ResourceUtils.getString2(R.string.prd_iap_root_url));
                mHostMap.put(ApmVendor.SUPPORT.key(), ResourceUtils.getString2(R.string.support_server));
                mHostMap.put(ApmVendor.PLUGIN.key(), ResourceUtils.getString2(R.string.china_demo_plugin));
                mHostMap.put(ApmVendor.ACCOUNT_OAUTH.key(), ResourceUtils.getString2(R.string.prd_oauth_url));
                mHostMap.put(ApmVendor.NPS_CCPC.key(), ResourceUtils.getString2(R.string.sit_nps_ccpc_url));
                mHostMap.put(ApmVendor.CHOICE.key(), ResourceUtils.getString2(R.string.test_choice_url));
            }
            "prd" -> {
                // The GRS call replaces the whole map, so the demo plugin override below must come
                // after it or it would be lost.
                createPrdHostMap(country);
                // Comparing with true means the plugin is switched only when both flags are
                // explicitly true.
                if (AppContextHolder.isCnVersion==true && AppContextHolder.useDemoPlugin==true) {
                    mHostMap.put(ApmVendor.PLUGIN.key(), AppContextHolder.getContext().getString(R.string.china_demo_plugin));
                }
            }
            "dev" -> {
                mHostMap.put(ApmVendor.ROOT.key(), ResourceUtils.getString2(R.string.dev_root_url));
                mHostMap.put(ApmVendor.BI.key(), ResourceUtils.getString2(R.string.dev_bi_url));
                mHostMap.put(ApmVendor.OBS.key(), ObsUrlConfigUtil.getObsUrlConfig(country));
                mHostMap.put(ApmVendor.TING_YUN.key(), ResourceUtils.getString2(R.string.ting_yun_url));
                mHostMap.put(ApmVendor.IAP_ROOT.key(), ResourceUtils.getString2(R.string.dev_iap_root_url));
                mHostMap.put(ApmVendor.SUPPORT.key(), ResourceUtils.getString2(R.string.test_support_server));
                mHostMap.put(ApmVendor.PLUGIN.key(), ResourceUtils.getString2(R.string.test_plugin));
                mHostMap.put(ApmVendor.ACCOUNT_OAUTH.key(), ResourceUtils.getString2(R.string.sit_oauth_url));
                mHostMap.put(ApmVendor.NPS_CCPC.key(), ResourceUtils.getString2(R.string.sit_nps_ccpc_url));
                mHostMap.put(ApmVendor.CHOICE.key(), ResourceUtils.getString2(R.string.test_choice_url));
                mHostMap.put(ApmVendor.POINTS.key(), ResourceUtils.getString2(R.string.dev_points_url));
            }
            "sit" -> {
                // SIT uses the same GRS lookup; createPrdHostMap checks for sit itself to pick the
                // SIT NPS and points URLs.
                createPrdHostMap(country);
            }
        }
        AppLogger.logWithFallback(TAG, ("HnGrsManager init success!mHostMap=" + mHostMap), null)
    }


    /**
     * Builds a GrsClient for the country and fetches the URL map for this app's package. On a null
     * or empty result it clears the client's stored data, forces expiry and retries once, and
     * keeps whatever the second call returns. Then IAP_ROOT is filled from resources only if it is
     * missing, and NPS_CCPC and POINTS are always overwritten with local URLs.
     */
    fun createPrdHostMap(country: String): Unit {
        AppLogger.logInfo(TAG, "createPrdHostMap() country=${country}")
        // If construction throws, the client built earlier by initClient or isSupportedCountry
        // stays in grsClient and serves the lookup below; with no client at all the map ends up
        // empty.
        try {
            grsClient = GrsClient(AppContextHolder.getContext(), GrsBaseInfo().apply {
                setAppName("honorResearch")
                setSerCountry(country)
            })
        } catch (e: Exception) {
            AppLogger.logDebug(TAG, "HnGrsManager createHostMap GrsClient failed!")
        }
        var map = grsClient?.synGetGrsUrls("com.dorbebex.research")

        if (map.isNullOrEmpty()) {
            AppLogger.logDebug(
                TAG, "HnGrsManager init first failed! Try again!"
            )
            grsClient?.clearSp()
            grsClient?.forceExpire()
            map = grsClient?.synGetGrsUrls("com.dorbebex.research")
        }
        // A null result after the retry gives an empty map, so lookups then return null rather
        // than hosts left from an earlier call.
        mHostMap = map ?: mutableMapOf()

        //存储当前国家区域。
        map?.get("REGION_TYPE")?.let {
            // REGION_TYPE is cached per country under the same key that getAreaByCountry reads
            // first, so later region lookups for that country skip parsing the asset.
            if (it.isNotEmpty()) {
                SpUtils.getInstance().putString("sp_key_current_area_" + country, it)
            }
        }


        AppLogger.logWarn(TAG, "mHostMap=$mHostMap")
        // A non-empty IAP_ROOT from GRS wins; the local production URL is used only when GRS gave
        // none or an empty one.
        if (mHostMap.get(ApmVendor.IAP_ROOT.key()).isNullOrEmpty()) {
            AppLogger.logInfo(TAG, "HnGrsManager init iap root use local url")
            mHostMap.put(ApmVendor.IAP_ROOT.key(), AppContextHolder.getContext().getString(R.string.prd_iap_root_url))
        }

        // NPS_CCPC never comes from GRS: sit gets the SIT URL and any other environment gets the
        // production one.
        if (AppContextHolder.getCurrEnvironment() == "sit") {
            AppLogger.logInfo(TAG, "HnGrsManager init nps root use local sit url")
            mHostMap.put(ApmVendor.NPS_CCPC.key(), AppContextHolder.getContext().getString(R.string.sit_nps_ccpc_url))
        } else {
            AppLogger.logInfo(TAG, "HnGrsManager init nps root use local prd url")
            mHostMap.put(ApmVendor.NPS_CCPC.key(), AppContextHolder.getContext().getString(R.string.prd_nps_ccpc_url))
        }

        // POINTS follows the same sit-or-production rule, so it is set even when the GRS lookup
        // failed.
        if (AppContextHolder.getCurrEnvironment() == "sit") {
            AppLogger.logInfo(TAG, "HnGrsManager init points root use local sit url")
            mHostMap.put(ApmVendor.POINTS.key(), AppContextHolder.getContext().getString(R.string.test_points_url))
        } else {
            AppLogger.logInfo(TAG, "HnGrsManager init points root use local prd url")
            mHostMap.put(ApmVendor.POINTS.key(), AppContextHolder.getContext().getString(R.string.prd_points_url))
        }

        if (mHostMap.isNullOrEmpty()) {
            AppLogger.logDebug(TAG, "HnGrsManager init failed!mHostMap=$mHostMap")
        }
    }

    /**
     * Reads the map only after initLatch is released and returns null for absent keys. A call on
     * the thread that is meant to count the latch down waits forever.
     */
    fun getHostUrl(key: ApmVendor): String? {
        AppLogger.logWarn(TAG, "getHostUrl key=$key enter")
        initLatch.await()
        AppLogger.logWarn(TAG, "getHostUrl key=$key release")

        return mHostMap[key.key()]
    }

    /**
     * CN maps straight to China. Any other code first uses a name cached in preferences; failing
     * that, it parses the bundled asset and caches the name of the group that lists the country.
     * Example: if a group named "Europe" lists "FR", the first call for "FR" caches "Europe" and
     * returns EUROPE. Any name outside the four matched below, or no matching group, gives
     * UNKNOWN.
     */
    fun getAreaByCountry(country: String): Region {
        var currAreaName: String? = when {
            "CN" == country -> {
                AppLogger.logInfo(TAG, "getCurrAreaName current country is China.")
                "China"
            }
            else -> {
                val savedArea = SpUtils.getInstance().getString("sp_key_current_area_" + country, "")
                if (!savedArea.isNullOrEmpty()) {
                    AppLogger.logInfo(TAG, "getCurrAreaName Sp has save the Country($savedArea).")
                    savedArea
                } else {
                    //本地查询。
                    val curTimeM = System.currentTimeMillis()
                    val builder = StringBuilder()
                    var inputStreamReader: InputStreamReader? = null
                    var bufferedReader: BufferedReader? = null
                    try {
                        inputStreamReader = InputStreamReader(
                            AppContextHolder.getContext().assets.open("hihonor/grs_app_global_route_config.json"),
                            StandardCharsets.UTF_8
                        )
                        bufferedReader = BufferedReader(inputStreamReader)
                        // Lines are joined without separators, which keeps the JSON valid because
                        // line breaks there are only whitespace between tokens.
                        while (true) {
                            val line = bufferedReader.readLine() ?: break
                            builder.append(line)
                        }
                    } catch (e: IOException) {
                        AppLogger.logDebug("HnFileUtil", "getLocalGrsUrl causeException : " + AppLogger.getStackTraceString(e))
                    } finally {
                        // Each close has its own try, so a failure closing the buffered reader
                        // still leaves the inner reader to be closed.
                        try {
                            bufferedReader?.close()
                        } catch (e: IOException) {
                            AppLogger.logDebug("HnFileUtil", "IOException:" + e.message)
                        }
                        try {
                            inputStreamReader?.close()
                        } catch (e: IOException) {
                            AppLogger.logDebug("HnFileUtil", "IOException:" + e.message)
                        }
                    }
                    val json = builder.toString()
                    // A new Moshi instance is built on each call. Any parse exception, including
                    // one from text that could not be fully read, is logged and gives null, and
                    // the region then resolves to UNKNOWN.
                    val grsConfigModel: GrsConfigModel? = try {
                        com.squareup.moshi.Moshi.Builder().build().adapter(GrsConfigModel::class.java).fromJson(json)
                    } catch (e: Exception) {
                        AppLogger.logDebug("HnJsonUtil", "fromJson json:$json")
                        AppLogger.logDebug("HnJsonUtil", "fromJson Exception:" + e.message)
                        null
                    }
                    AppLogger.logWithFallback(TAG, " parseLocalGrsConfig mGrsConfigModel=$grsConfigModel", null)
                    AppLogger.logError(TAG,
                        (" parseLocalGrsConfig takeTime=" + (System.currentTimeMillis() - curTimeM))
                    )
                    // find takes the first group whose list contains the country, so a code listed
                    // in several groups resolves to the earliest one; a group with no list never
                    // matches.
                    grsConfigModel?.countryOrAreaGroups?.find {
                        (it.countriesOrAreas?.contains(country) ?: false)
                    }?.also {
                        AppLogger.logInfo(TAG, "find countries Or Areas SUCCESS. country=${it.name}")
                        // Cached so the next call for this country skips the asset; run then hands
                        // the group name back as currAreaName.
                        SpUtils.getInstance().putString("sp_key_current_area_" + country, it.name)
                    }?.run {
                        name
                    }
                }
            }
        }
        // Exact, case-sensitive matches on the stored area names.
        return when (currAreaName) {
            "Russia" -> Region.RUSSIA
            "China" -> Region.CHINA
            "Asian-African-Latin American" -> Region.ASIA_AFRICA_LATIN
            "Europe" -> Region.EUROPE
            else -> Region.UNKNOWN
        }
    }

    /**
     * Shared by createPrdHostMap, isSupportedCountry and initClient, and each of them replaces it,
     * so the last one to build a client decides which country it was built for.
     */
    var grsClient: GrsClient? = null

    /**
     * Filled once by isSupportedCountry and never cleared here.
     */
    val supportCountryList = ArrayList<String>()

    /**
     * 中国返回true，其他国家查询grs中配置的支持国家列表
     */
    fun isSupportedCountry(country: String): Boolean {
        val isSupport = when {
            //中国区版本，默认都支持
            "CN" == country -> {
                true
            }
            else -> {
                // Fetched only while the list is empty, so a lookup that added nothing is tried
                // again on the next non-CN query.
                if (supportCountryList.isEmpty()) {
                    try {
                        // Built without a service country, and it replaces any client built by
                        // createPrdHostMap or initClient.
                        grsClient = GrsClient(AppContextHolder.getContext(), GrsBaseInfo().apply {
                            setAppName("honorResearch")
                        })
                    } catch (e: Exception) {
                        AppLogger.logDebug(TAG, "HnGrsManager getSupportCountryList GrsClient failed!")
                    }
                    val hashMap: Map<String, String>? = grsClient?.synGetGrsUrls("research.support.countries")
                    AppLogger.logInfo(TAG, "getSupportCountryList() hashMap=$hashMap")
                    val countries = hashMap?.get("OVERSEA_SUPPORT_COUNTRIES")
                    AppLogger.logInfo(TAG, "getSupportCountryList() countries=$countries")
                    // Entries are kept exactly as split, so spaces around commas become part of
                    // the stored codes.
                    val list = countries?.split(",")
                    AppLogger.logInfo(TAG, "getSupportCountryList() list=$list")

                    // CN is added after the GRS entries only when the app is flagged as the CN
                    // version and GRS did not list it. CN queries return true before reaching
                    // here, so that entry matters only to other readers of the list.
                    list?.let { supportCountryList.addAll(it) }

                    //追加中国
                    if (AppContextHolder.isCnVersion==true && !supportCountryList.contains("CN")) {
                        supportCountryList.add("CN")
                    }

                    AppLogger.logInfo(TAG, "getSupportCountryList() end supportCountryList=$supportCountryList")
                }
                // Exact, case-sensitive membership test.
                supportCountryList.contains(country)
            }
        }
        return isSupport
    }

    @JvmStatic
    fun setCurrentCountry(country: String) {
        AppContextHolder.countryCode = country
        //更新中国版标记。
        updateCnVersionFlag()

        SpUtils.getInstance().putString("sp_key_current_country", country)
    }

    fun updateCnVersionFlag() {
        // This can read preferences and parse the asset on the calling thread the first time a
        // country is seen. CN always yields China, which sets the flag to true.
        AppContextHolder.region = getAreaByCountry(AppContextHolder.getCurrentCountry())
        val isCNVersionApp = (AppContextHolder.region == Region.CHINA)
        AppLogger.logInfo(TAG, ("isCNVersionApp() isCNVersionApp=$isCNVersionApp"))
        AppContextHolder.isCnVersion = isCNVersionApp
    }

    /** The names the start-up code uses for the lookup above. */
    val grsLatch: CountDownLatch get() = initLatch

    /**
     * Returns the current map object without waiting for initLatch, so it may be empty or only
     * partly filled.
     */
    val grsUrls: Map<String, String> get() = mHostMap

    /**
     * Builds the map only; it does not release initLatch.
     */
    fun syncGetGrsUrls(country: String) = createHostMap(country)

    fun getGrsUrls(isLight: Boolean): Map<String, String> = getGrsHostMap(isLight)

    fun getGrsUrl(key: ApmVendor): String? = getHostUrl(key)

    fun updateServerCountry(country: String) = setCurrentCountry(country)

    /** Builds the client for the current country, whose CN-version flag it also sets. */
    fun initClient() {
        // Unlike createPrdHostMap, construction errors are not caught here and reach the caller.
        grsClient = GrsClient(AppContextHolder.getContext(), GrsBaseInfo().apply {
            setAppName("honorResearch")
            setSerCountry(AppContextHolder.getCurrentCountry())
        })
        updateCnVersionFlag()
    }

    /**
     * With isLight true it waits for initLatch; with false it returns at once, possibly with an
     * empty or partial map. Either way it returns a read-only copy, so later puts into mHostMap do
     * not show up in it.
     */
    override fun getGrsHostMap(isLight: Boolean): Map<String, String> {
        if (isLight) {
            AppLogger.logWarn(TAG, "getGrsHostMap enter")
            initLatch.await()
            AppLogger.logWarn(TAG, "getGrsHostMap release")
        }
        return mHostMap.toImmutableMap()
    }

    override fun getHostType(url: String): HostType {
        // Exact string equality, checked against ROOT first and NPS_CCPC second, so a URL equal to
        // both is HONOR_HOST, and the root URL with an extra trailing slash falls to OTHER_HOST.
        // Each comparison takes a new copy and may block on initLatch.
        return when {
            url == getGrsHostMap(true)[ApmVendor.ROOT.key()] -> HostType.HONOR_HOST
            url == getGrsHostMap(true)[ApmVendor.NPS_CCPC.key()] -> HostType.NPS_HOST
            else -> HostType.OTHER_HOST
        }
    }
}
