/*
 * Closes the ChildDialog held by a fragment manager, except when that dialog is showing and the
 * stored account birthday shows the user is not yet 18. The dialog's listener is told to navigate
 * only when the dialog really closes. A replaying shared flow of Boolean dismiss events is also
 * kept here.
 */
package unnamed

import androidx.fragment.app.FragmentManager
import com.dorbebex.health.library.account.repository.HnAccountRepository
import com.dorbebex.research.module.home.widget.ChildDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object CheckIsAdultManager {

    /**
     * replay = 1 hands the most recent value to a collector that subscribes late.
     */
    val dismissEvents = MutableSharedFlow<Boolean>(replay = 1)
    val dismissEventsFlow: SharedFlow<Boolean> = dismissEvents.asSharedFlow()
    /**
     * The repository is built on the first age check, not when the object loads.
     */
    val accountRepositoryLazy = lazy { HnAccountRepository() }

    suspend fun dismissDialog(fragmentManager: FragmentManager) {
        AppLogger.logInfo("CheckIsAdultManager", "dismissDialog")
        // With no dialog under this tag, the method returns without calling the listener.
        val dialog = fragmentManager.findFragmentByTag("ChildDialog") as? ChildDialog
            ?: return
        if (dialog.isShowing()) {
            AppLogger.logInfo("CheckIsAdultManager", "dismissDialog    show")
            val result = accountRepositoryLazy.value.queryAccountInfoEntity()
            // A missing or empty birthday skips the age check, so the dialog is closed.
            if (!result?.birthday.isNullOrEmpty()) {
                val birthday = result?.birthday.toString()
                // A birthday that is not in yyyyMMdd form makes parse throw ParseException, which
                // leaves this method.
                val sdf = SimpleDateFormat("yyyyMMdd")
                val sdfDate = sdf.parse(birthday)
                val calendar = Calendar.getInstance()
                calendar.time = sdfDate
                calendar.add(Calendar.YEAR, 18)
                val currentDate = calendar.time
                // Example: a birthday of 20100315 plus 18 years gives 20280315; while that is
                // still in the future the method returns and the dialog stays open.
                if (currentDate > Date()) {
                    return
                }
            }
            AppLogger.logInfo("CheckIsAdultManager", "result    $result")
        }
        ChildDialogHolder.dismissListener?.navigateAfterAdultCheck()
        dialog.dismiss()
    }
}
