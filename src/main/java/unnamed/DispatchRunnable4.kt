/*
 * Runnable whose reporter value picks the action: 0 passes the target as a Context to
 * AppCompatDelegate.a, anything else calls runTask on it as a DelegateHost.
 */
package unnamed

import android.content.Context

import androidx.appcompat.app.AppCompatDelegate

    class DispatchRunnable4(target: Any, reporter: Int) : Runnable {
        val target: Any

        val type: Int

        override fun run() {
            when (type) {
                0 -> AppCompatDelegate.a(target as Context)
                else -> (target as DelegateHost).runTask()
            }
        }

        init {
            this.target = target
            this.type = reporter
        }
    }
