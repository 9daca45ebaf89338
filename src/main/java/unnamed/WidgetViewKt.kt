package unnamed

import android.view.View

/**
 * Widget helpers the dialogs and the title bar call as extensions.
 */
val View.isVisible: Boolean
    get() = visibility == View.VISIBLE

fun Int?.isNullOrZero(): Boolean = DateTimeUtils.isNullOrZero(this)

typealias TimeFormatUtils = DateTimeUtils

typealias StringResourceUtils = ResourceUtils
