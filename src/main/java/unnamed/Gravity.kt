package unnamed

import android.view.ViewGroup
import android.widget.TextView

object Gravity {
    /** Sets the gravity of each text view directly in the group. */
    fun applyGravity(gravity: Int, group: ViewGroup) {
        for (i in 0 until group.childCount) {
            (group.getChildAt(i) as? TextView)?.gravity = gravity
        }
    }
}
