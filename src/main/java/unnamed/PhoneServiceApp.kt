package unnamed

import android.content.Context

/** The phone-service app as the Mine tab asks about it; its version is the one MemberInfoUtil loads and keeps. */
object PhoneServiceApp {
    val versionCode: Int
        get() = MemberInfoUtil.phoneServiceVersionCode

    /** An absent package throws NameNotFoundException, caught here as false. */
    fun isInstalled(context: Context): Boolean = try {
        context.packageManager.getPackageInfo("com.hihonor.phoneservice", 0) != null
    } catch (ignored: Exception) {
        false
    }

    fun loadVersionCode(context: Context) = MemberInfoUtil.loadPhoneServiceVersion(context)
}
