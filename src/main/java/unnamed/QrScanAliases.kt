package unnamed

import androidx.annotation.StringRes

/** Names the add-a-relative QR scan page uses for the classes that hold them. */
typealias CommonAlertDialog = CommonBottomTipDialog

typealias DensityUtil = DensityUtils

typealias NavigationBarUtil = NavigationBarHelper

typealias HnResourceUtil = ResourceUtils

/** A string resource, formatted with the given arguments. */
fun hnString(@StringRes id: Int, vararg formatArgs: Any): String = ResourceUtils.getString2(id, *formatArgs)
