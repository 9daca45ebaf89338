/*
 * Gathers device, app and account details into request headers for member-card calls, and answers
 * capability checks about the phone-service package and the device. In buildHeaders, the language,
 * country, app version, serial number, model, user id and a per-install random id go into one map.
 * The serial number and user id are each sent both unchanged and after passing through
 * SecureHashHelper.sha256Hex. The version fields are shared mutable state: loadAppVersion and
 * loadPhoneServiceVersion fill them lazily, and callers read them afterwards. isMemberSdkSupported
 * chains package, version and deep-link checks.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import com.dorbebex.health.library.account.HnAccountManager
import com.hihonor.membercard.McSingle
import java.util.Locale
import java.util.UUID

object MemberInfoUtil {
    private val WHITE_DOMAINS = arrayListOf("member.example")

    @JvmField
    var appVersionCode = 0

    @JvmField
    var appVersionName: String? = null

    /**
     * Overwritten on every loadPhoneServiceVersion call, and isMemberSdkSupported compares it
     * against its minimum version.
     */
    @JvmField
    var phoneServiceVersionCode = 0

    @JvmField
    var phoneServiceVersionName: String? = null

    private var mLocale = Locale.getDefault()

    @JvmStatic
    fun buildHeaders(includeCanaryHeader: Boolean): HashMap<String, String?> {
        // Any exception below stops the filling and is logged, and the headers set so far are
        // still returned, so callers can receive a partial map.
        val headers = HashMap<String, String?>()
        try {
            headers["lang"] = LanguageTagUtil.getLanguageTag()
            headers["country"] = Resources.getSystem().configuration.locales[0].country
            // loadAppVersion queries the package manager only while appVersionName is null, so the
            // second call normally returns at once.
            loadAppVersion(McSingle.application)
            headers["appVersionCode"] = appVersionCode.toString()
            loadAppVersion(McSingle.application)
            headers["appVersionName"] = appVersionName
            headers["AppId"] = McSingle.application.packageName
            headers["Brand"] = "ACME"
            headers["MemberSdkVersion"] = McSingle.getVersionName()
            val userId = AccountState.session.userId
            headers["HonorSN"] = SecureHashHelper.sha256Hex(MemberCardUtils.serialNumber())
            headers["HonorSNVisual"] = MemberCardUtils.serialNumber()
            headers["HonorModel"] = Build.MODEL
            headers["HonorUserID"] = SecureHashHelper.sha256Hex(userId)
            headers["HonorUid"] = userId
            headers["HonorTdid"] = getOrCreateTdid()
            headers["gradeVersion"] = "V2"
            // Without the flag the canary key is absent from the map, not empty.
            if (includeCanaryHeader) {
                headers["x-honor-canary"] = "gray"
            }
        } catch (e: Exception) {
            McCardLogger.logSerializableValue(e)
        }
        return headers
    }

    @JvmStatic
    fun getOrCreateTdid(): String {
        // The stored id is read with both file and key set to recommend_randomUUID_forYou,
        // defaulting to "". A null context also yields "", which forces a new id.
        val application = McSingle.config.context
        var tdid = if (application != null) {
            SharePrefUtil.getString(application, "recommend_randomUUID_forYou", "recommend_randomUUID_forYou", "")
        } else {
            null
        } ?: ""
        if (TextUtils.isEmpty(tdid)) {
            try {
                // New ids are serviceapp followed by a 36-character random UUID.
                tdid = String.format("serviceapp%s", UUID.randomUUID().toString())
            } catch (e: Exception) {
                McCardLogger.logSerializableValue(e)
            }
            val context = McSingle.config.context
            // Without a context the new id is returned but not stored, so the next call creates
            // another one.
            if (context != null) {
                val fileName = if (TextUtils.isEmpty("recommend_randomUUID_forYou")) "common_file" else "recommend_randomUUID_forYou"
                try {
                    context.getSharedPreferences(fileName, 0).edit().apply {
                        putString("recommend_randomUUID_forYou", tdid)
                        // apply() writes asynchronously, so the id is returned before the write
                        // necessarily finishes.
                        apply()
                    }
                } catch (e: Exception) {
                    McCardLogger.logSerializableValue(e)
                }
            }
        }
        return tdid!!
    }

    @JvmStatic
    fun isNetworkConnected(context: Context?): Boolean {
        // A null context or a missing service gives false rather than throwing, and each result is
        // logged.
        val connectivityManager = context?.applicationContext?.getSystemService("connectivity") as ConnectivityManager?
        val isConnected = connectivityManager?.activeNetworkInfo?.isConnected ?: false
        McCardLogger.logSerializableValue("network status:$isConnected")
        return isConnected
    }

    @JvmStatic
    fun isMemberSdkSupported(context: Context?): Boolean {
        // Each check runs only if the previous one passed. The app must not be the phone-service
        // package itself, and that package must be installed. Its version code must exceed
        // 110000257. Some activity must resolve the openMemberSdk deep link.
        if (context == null) return false
        val isNotServiceApp: Boolean = !TextUtils.equals(context.packageName, "com.hihonor.phoneservice")
        val isInstallServiceApp: Boolean = isNotServiceApp &&
                !TextUtils.isEmpty("com.hihonor.phoneservice") &&
                try {
                    // getPackageInfo throws when the package is absent, and the catch turns that
                    // into false.
                    context.packageManager.getPackageInfo("com.hihonor.phoneservice", 0) != null
                } catch (ignored: Exception) {
                    false
                }
        var isSuitVersion = false
        if (isInstallServiceApp) {
            // As a side effect, this refreshes the shared phoneService version fields right before
            // they are compared.
            loadPhoneServiceVersion(context)
            isSuitVersion = phoneServiceVersionCode > 110000257
        }
        var isScheme = false
        if (isSuitVersion) {
            isScheme = try {
                val intent = Intent("android.intent.action.VIEW")
                intent.addCategory("android.intent.category.DEFAULT")
                intent.data = Uri.parse("honorphoneservice://dispatchapp/openMemberSdk")
                // MATCH_DEFAULT_ONLY counts only activities that accept the DEFAULT category,
                // which matches the category added above.
                !context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty()
            } catch (e: Exception) {
                McCardLogger.logSerializableValue(e)
                false
            }
        }
        McCardLogger.logSerializable(
            String.format(
                "isNotServiceApp:%s, isInstallServiceApp:%s, isSuitVersion:%s, isScheme:%s",
                isNotServiceApp,
                isInstallServiceApp,
                isSuitVersion,
                isScheme
            )
        )
        return isInstallServiceApp && isSuitVersion && isScheme
    }

    @JvmStatic
    fun isLocationEnabled(context: Context): Boolean {
        // True when either the gps or the network provider is on. A null LocationManager yields
        // false.
        val locationManager = context.getSystemService("location") as LocationManager?
        var isGpsEnabled = false
        if (locationManager != null) {
            isGpsEnabled = locationManager.isProviderEnabled("gps")
        }
        var isNetworkEnabled = false
        if (locationManager != null) {
            isNetworkEnabled = locationManager.isProviderEnabled("network")
        }
        return isGpsEnabled || isNetworkEnabled
    }

    @JvmStatic
    fun loadPhoneServiceVersion(context: Context) {
        // Unlike loadAppVersion, nothing is cached here: each call re-reads the package, and a
        // missing package resets the fields to "" and 0.
        try {
            val packageInfo = context.packageManager.getPackageInfo("com.hihonor.phoneservice", 0)
            phoneServiceVersionCode = packageInfo.versionCode
            phoneServiceVersionName = packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            phoneServiceVersionName = ""
            phoneServiceVersionCode = 0
        }
    }

    @JvmStatic
    fun loadAppVersion(context: Context) {
        // Once appVersionName is non-null, including the "" set on failure, later calls skip the
        // lookup. A null versionName from the package manager leaves it open to another lookup.
        if (appVersionName != null) return
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            appVersionName = packageInfo.versionName
            appVersionCode = packageInfo.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            appVersionName = ""
            appVersionCode = 0
            McCardLogger.logSerializableValue("Failed to obtain app version info")
        }
    }

    @JvmStatic
    fun getAccountModelUserId(manager: HnAccountManager): String? = AccountUtils.getAccountModelUserId(manager)
}
