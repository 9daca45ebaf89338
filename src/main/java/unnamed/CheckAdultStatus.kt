/*
 * Decides whether the stored account holder is an adult and emits the outcome on
 * CheckIsAdultManager.dismissEvents: false when the yyyyMMdd date in the age field plus 18 years
 * still lies in the future, and true otherwise, including when no age is stored.
 */
package unnamed

import com.dorbebex.health.library.account.repository.HnAccountRepository
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object CheckAdultStatus {

    suspend fun check() {

        val accountRepository: HnAccountRepository = CheckIsAdultManager.accountRepositoryLazy.value
        val info = accountRepository.queryAccountInfoEntity()
        AppLogger.logInfo("CheckIsAdultManager", "age: ${info?.age}")
        if (info?.age?.isNotEmpty() == true) {
            val ageStr = info?.age.toString()
            // The stored value is a birth date; adult once 18 years have passed since it
            val simpleDateFormat = SimpleDateFormat("yyyyMMdd")
            val date = simpleDateFormat.parse(ageStr)
            val cal = Calendar.getInstance()
            cal.time = date
            cal.add(Calendar.YEAR, 18)
            val targetDate = cal.time

            // For example, 20100615 becomes 20280615; before that moment compareTo is positive, so
            // false is emitted.
            if (targetDate.compareTo(Date()) > 0) {
                CheckIsAdultManager.dismissEvents.emit(false)
                return
            }
        }
        CheckIsAdultManager.dismissEvents.emit(true)
    }
}
