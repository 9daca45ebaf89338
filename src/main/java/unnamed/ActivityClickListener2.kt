/*
 * Routes a view click by the index given at construction: 0 goes to ArticlesFieldActivity's
 * handler, 1 reloads MsgCenterActivity's data between click-instrumentation enter and exit calls,
 * and any other index goes to PrivacyStatementActivity's handler.
 */
package unnamed

import android.view.View
import com.dorbebex.research.contract.activitty.BaseBVMActivity
import com.dorbebex.research.module.discover.view.ArticlesFieldActivity
import com.dorbebex.research.module.mine.mainmodule.view.MsgCenterActivity
import com.dorbebex.research.privacy.display.view.PrivacyStatementActivity
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation

class ActivityClickListener2(private val activity: BaseBVMActivity, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // Each branch casts the stored activity, so an index that does not match the activity's
        // real type throws ClassCastException.
        when (this.index) {
            0 -> {
                ArticlesFieldActivity.onViewClicked(activity as ArticlesFieldActivity, v)
            }

            1 -> {
                val msgCenterActivity = activity as MsgCenterActivity
                NBSActionInstrumentation.onClickEventEnter(v)
                msgCenterActivity.initData()
                NBSActionInstrumentation.onClickEventExit()
            }

            else -> {
                PrivacyStatementActivity.onViewClicked(activity as PrivacyStatementActivity, v)
            }
        }
    }
}
