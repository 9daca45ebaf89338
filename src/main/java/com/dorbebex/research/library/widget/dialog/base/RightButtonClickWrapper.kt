/*
 * Adapts a TextView listener into a (HwButton) -> Unit for the right button by passing the clicked
 * button straight through.
 */
package com.dorbebex.research.library.widget.dialog.base

import android.widget.TextView
import com.hihonor.uikit.hwbutton.widget.HwButton

class RightButtonClickWrapper(private val rightClickListener: (TextView) -> Unit) :
    (HwButton) -> Unit {

    override fun invoke(button: HwButton) {
        rightClickListener(button)
    }
}
