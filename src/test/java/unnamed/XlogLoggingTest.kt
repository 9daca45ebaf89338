package unnamed

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.dorbebex.health.library.logger.XlogUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** After XlogUtils.initXlog (as CommonFirstStartup runs it), AppLogger lines land in the day's log file. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class XlogLoggingTest {
    @Test
    fun logLinesReachTheDailyLogFileAfterInit() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppContextHolder.context = app

        XlogUtils.initXlog(app, true, true, 10, "")
        AppLogger.logInfo("XlogLoggingTest", "joined study %s", "S-1")
        AppLogger.logDebug("XlogLoggingTest", "debug line")
        XlogUtils.flushLog(true)

        val day = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
        val text = File(XlogUtils.logDir, XlogUtils.logName + "_" + day + ".xlog").readText()
        assertTrue(text.contains("XlogLoggingTest") && text.contains("joined study S-1"))
        assertTrue(text.contains("debug line"))
    }

}
