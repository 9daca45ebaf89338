package unnamed

import com.dorbebex.health.library.account.HnAccountManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher

/** The child-mode state kept per user: the account-centre birth date (yyyyMMdd) and whether it is under 14. */
class ChildModeRepository(val dispatcher: CoroutineDispatcher) {

    fun birthDateKey(): String = "account_center_birth_date_" + HnAccountManager.accountModel.value?.userId

    fun isChildMode(): Boolean {
        val birthDate = SpUtils.getInstance().getString(birthDateKey(), null)
        if (birthDate.isNullOrEmpty()) return false
        return try {
            val calendar = Calendar.getInstance()
            calendar.time = SimpleDateFormat("yyyyMMdd").parse(birthDate)!!
            calendar.add(Calendar.YEAR, 14)
            Date().before(calendar.time)
        } catch (e: Exception) {
            AppLogger.logError("ChildModeRepository", "birth date: ${e.message}")
            false
        }
    }
}
