/*
 * Adapts a TextView listener to a (HwButton) -> Unit for the left button; it compiles because
 * HwButton is a TextView subtype.
 */
package com.dorbebex.research.library.widget.dialog.base

import android.widget.TextView
import com.hihonor.uikit.hwbutton.widget.HwButton

/**
 * 定义 LeftButtonClickWrapper 类来封装左按钮点击事件监听器
 */
class LeftButtonClickWrapper(private val leftClickListener: (TextView) -> Unit) :
    (HwButton) -> Unit {

    override fun invoke(button: HwButton) {
        leftClickListener(button)
    }
}
