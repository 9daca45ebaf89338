/*
 * Runs one of four actions chosen by type, casting model to the class that action needs; a model
 * of another class fails with ClassCastException.
 */
package unnamed

import androidx.room.MultiInstanceInvalidationClient
import com.dorbebex.research.library.widget.dialog.base.BottomButtonButtonLayout

class DispatchRunnable2(val model: Any, val type: Int) : Runnable {
    override fun run() {
        when(type) {
            0 -> {
                MultiInstanceInvalidationClient.b(model as MultiInstanceInvalidationClient)
            }
            1 -> {
                val icf = model as InputConsumerController
                val tx = icf.fragmentManager!!.beginTransaction()
                // Removes each pending tag's fragment that still exists in one transaction,
                // committed at once even after state is saved, then empties the list; tags without
                // a fragment are skipped.
                for (k in icf.mPendingFragments) {
                    val frag = icf.fragmentManager!!.findFragmentByTag(k)
                    if (frag != null) {
                        tx.remove(frag)
                    }
                }
                tx.commitNowAllowingStateLoss()
                icf.mPendingFragments.clear()
            }
            2 -> {
                BottomButtonButtonLayout.forceActivateButton(model as BottomButtonButtonLayout)
            }
            else -> {
                val cph = model as CameraPermissionHandler
                cph.cameraPermission = PermissionUtil.check(cph.activity, "CAMERA")
            }
        }
    }
}
