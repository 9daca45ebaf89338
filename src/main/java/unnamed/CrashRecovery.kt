package unnamed

import android.content.Intent

/** What the crash handler does after too many database crashes in one day. */
object SDKHelpTool {

    /** Deletes the app's databases, so the next start builds them again. */
    suspend fun freeAntDataBase() = kotlinx.coroutines.coroutineScope { DatabaseClearer.clearDatabases(this) }
}

object HealthUser {

    /** Forgets the stored privacy agreement, so the next start asks for it again. */
    fun resetHealthUser() = SpUtils.getDefault().putLong(AgreementState.key(), -1L)
}

object CommonNavigator {

    /** Starts the launcher splash in a new task; [startupPage] travels as an extra. */
    fun skipSplashAc(startupPage: String, startFlag: Boolean) {
        val context = AppContextHolder.getContext()
        val intent = Intent().setClassName(context, "com.dorbebex.research.startup.activity.ResearchSplashActivity")
            .putExtra("startupPage", startupPage)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (startFlag) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        context.startActivity(intent)
    }
}
