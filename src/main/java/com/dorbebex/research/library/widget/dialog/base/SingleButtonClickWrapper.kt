/*
 * Adapts a TextView listener into a (HwButton) -> Unit for the single button by passing the
 * clicked button straight through.
 */
package com.dorbebex.research.library.widget.dialog.base

import android.widget.TextView
import com.hihonor.uikit.hwbutton.widget.HwButton

class SingleButtonClickWrapper(private val singleClickListener: (TextView) -> Unit) :
    (HwButton) -> Unit {

    override fun invoke(button: HwButton) {
        singleClickListener(button)
    }
}
