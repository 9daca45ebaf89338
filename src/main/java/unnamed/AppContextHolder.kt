package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import java.lang.ref.WeakReference

/**
 * The app-wide holder of the Application context and of the start parameters: environment,
 * country/region, version and the current activity. BaseDIApplication sets the context first,
 * CommonFirstStartup and HnGrsManager the rest. AppContext is the same holder under a second name.
 */
object AppContextHolder {

    private var contextRef: Context? = null

    var context: Context
        @JvmName("contextValue")
        get() = checkNotNull(contextRef) { "AppContextHolder.context is not set yet" }
        set(value) {
            contextRef = value
        }

    lateinit var application: Application

    /** "prd", "sit", "dev" or "demo"; CommonFirstStartup reads it from SP, default "prd". */
    @get:JvmName("environmentValue")
    var environment: String = "prd"

    /** Country code of the service country (current, cached GRS or issue country). */
    var country: String = ""

    var region: Region = Region.UNKNOWN

    /** Set when the country resolves to Region.CHINA. */
    var isCnVersion: Boolean? = null

    var versionName: String = ""

    var startTime: Long = 0L

    var paramsReady: Boolean = false

    var isDebug: Boolean = false

    var isOverseas: Boolean = false

    var isWearBeta: Boolean = false

    var useTingYun: Boolean = false

    var useDemoPlugin: Boolean? = false

    /** Whether the databases are opened with a passphrase (only logged). */
    var encryptDb: Boolean = false

    /** The resumed activity, set by AppLifecycleTracker. */
    var currentActivity: WeakReference<Activity>? = null

    @JvmStatic
    fun getContext(): Context = context

    @JvmStatic
    fun get(): Context = context

    @JvmStatic
    fun context(): Context = context

    @JvmStatic
    fun current(): Context = context

    @JvmStatic
    fun currentContext(): Context? = context

    @JvmStatic
    fun getAppContext(): Context = context

    @JvmStatic
    fun appContext(): Context = context

    @JvmStatic
    fun applicationContext(): Context = context

    @get:JvmName("appContextOrNull")
    val appContext: Context?
        get() = contextRef

    val sApp: Context
        get() = context

    @JvmStatic
    fun getEnvironment(): String = environment

    @JvmStatic
    fun environment(): String = environment

    @JvmStatic
    fun getCurrEnvironment(): String = environment

    @JvmStatic
    fun getEnv(): String = environment

    @JvmStatic
    fun getBuildEnv(): String = environment

    @JvmStatic
    fun getBuildType(): String = environment

    @JvmStatic
    fun isTestEnv(): Boolean = environment == "sit"

    @get:JvmName("envValue")
    val env: String
        get() = environment

    @get:JvmName("buildEnvValue")
    val buildEnv: String
        get() = environment

    @JvmStatic
    fun getCurrentCountry(): String = country

    var countryCode: String
        get() = country
        set(value) {
            country = value
        }

    val grsCountry: String
        get() = country

    val currentRegion: OverseasRegion?
        get() = OverseasRegion.values().firstOrNull { it.name == country }

    val regionOfCountry: Region
        get() = region

    val isChinaMainland: Boolean?
        get() = isCnVersion

    val isChinaVersion: Boolean?
        get() = isCnVersion

    /** The China-only entries (medals) act on it. */
    val flag: Boolean?
        get() = isCnVersion

    val enabled: Boolean?
        get() = isCnVersion

    val supportState: Boolean?
        get() = isCnVersion

    @JvmStatic
    fun serviceState(): Region = region

    val isSdkReady: Boolean
        get() = paramsReady

    val debugEnabled: Boolean
        get() = isDebug

    val isDebugEnabled: Boolean
        get() = isDebug

    val isTingYun: Boolean
        get() = useTingYun

    val appTag: Boolean
        get() = encryptDb

    @JvmStatic
    fun getAppVersionName(): String = versionName

    @JvmStatic
    fun versionName(): String = versionName

    val currentActivityRef: WeakReference<Activity>?
        get() = currentActivity

    val activityRef: WeakReference<Activity>?
        get() = currentActivity

    val topActivityRef: WeakReference<Activity>?
        get() = currentActivity

    @JvmStatic
    fun getTopRef(): WeakReference<Activity>? = currentActivity

    /** Database passphrase when the config provider gives none: none, the file is not encrypted. */
    @JvmStatic
    fun getPassphrase(dbName: String): String? = null

    @JvmStatic
    fun getPassphraseFor(dbName: String): String? = getPassphrase(dbName)

    @JvmStatic
    fun getDefaultPassphrase(dbName: String): String? = getPassphrase(dbName)

    @JvmStatic
    fun getDbPassphrase(dbName: String): String? = getPassphrase(dbName)

    @JvmStatic
    fun getProcessName(): String? = ProcessInfoUtil.getProcessName()

    @JvmStatic
    fun formatThrowable(e: Throwable?): String = AppLogger.describeError(e)
}

/** The second name of [AppContextHolder]. */
typealias AppContext = AppContextHolder
typealias GlobalContextProvider = AppContextHolder
