/*
 * Reports the current process's name and kind for log tags. getProcessName looks up the pid among
 * ActivityManager's running processes and caches a match in lastProcessName, which getThreadInfo
 * and getProcessTag reuse. isAppProcessRunning scans the same list for a process named exactly
 * after the package.
 */
package unnamed

import android.app.ActivityManager
import android.content.Context
import android.os.Process

object ProcessInfoUtil {

    //  获取打印的线程信息
    fun getThreadInfo(): String =
        " P:" + getProcessName() + " T:" + Thread.currentThread().name + " id:" + Thread.currentThread().id + " "

    //  保存进程信息。
    var lastProcessName: String = ""




    // 获取当前进程的进程名
    fun getProcessName(): String? {
        // A non-empty lastProcessName is returned without a system query. A miss returns null and
        // caches nothing, so the next call queries again.
        return if (lastProcessName.isNotEmpty()) {
            lastProcessName
        } else {

            val pid = Process.myPid()
            val manager =
                AppContextHolder.getContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            manager.runningAppProcesses?.let { itemList ->
                itemList.forEach { processInfo ->
                    if (processInfo.pid == pid) {
                        lastProcessName = processInfo.processName
                        // forEach is inline, so this return leaves getProcessName itself.
                        return lastProcessName
                    }

                }
            }
            null
        }

    }



    //  获取进程标记。
    fun getProcessTag(): String {
        val processName =
            getProcessName()?:""
        // E.g. a name containing :DaemonService gives DaemonService, while a name with no colon,
        // or an unknown name read as empty, gives MAIN.
        val processType = when {
            !processName.contains(":") -> {
                ProcessType.MAIN
            }

            processName.contains(":DaemonService") -> {
                ProcessType.DaemonService
            }

            else -> {
                ProcessType.OTHER
            }
        }
        return "${processType}_${System.currentTimeMillis().toCalendar().formatTimestamp()}"
    }



    fun isAppProcessRunning(): Boolean {
        var isAppProcessRunning = false
        val am = AppContextHolder.getContext().getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        val packageName: String = AppContextHolder.getContext().packageName
        val procInfos: List<ActivityManager.RunningAppProcessInfo>? = am?.runningAppProcesses
        if (procInfos != null) {
            for (i in procInfos) {
                // The match is exact, so a process named package:other does not count.
                if (i.processName == packageName) {
                    isAppProcessRunning = true
                }
            }
        }
        return isAppProcessRunning
    }
}
