/*
 * Holds a lambda that formats the child tips resource string with 14 each time it is called.
 */
package unnamed

import com.dorbebex.research.R

val CHILD_TIPS =
    { String.format(ResBridge.getString(R.string.you_are_child_tips)!!, 14) }
