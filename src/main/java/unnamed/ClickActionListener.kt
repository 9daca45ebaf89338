/*
 * Click listener whose flag picks the action: flag 0 opens the system wireless settings page from
 * a BaseActivity, and any other flag reloads a MsgListActivity's data. Each branch first casts obj
 * to the activity type it expects, so a mismatched pairing throws ClassCastException. Each branch
 * also brackets its work between the instrumentation enter and exit hooks.
 */
package unnamed

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import com.hihonor.android.support.ui.BaseActivity
import com.dorbebex.research.module.mine.mainmodule.view.MsgListActivity
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation

class ClickActionListener(val obj: Activity, val flag: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (flag) {
            0 -> {
                val ac: Context = obj as BaseActivity
                NBSActionInstrumentation.onClickEventEnter(view)
                // 打开系统无线设置页
                val intent = Intent()
                intent.action = "android.settings.WIRELESS_SETTINGS"
                // Because the settings package is pinned, a device without it raises
                // ActivityNotFoundException, which is only logged.
                intent.setPackage("com.android.settings")
                intent.putExtra("use_magic_ui", true)
                try {
                    ac.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Log.d("open wifi setting", "exception")
                }
                NBSActionInstrumentation.onClickEventExit()
            }

            else -> {
                val ac = obj as MsgListActivity
                NBSActionInstrumentation.onClickEventEnter(view)
                ac.initData()
                NBSActionInstrumentation.onClickEventExit()
            }
        }
    }
}
