/*
 * Holds the settings of a CommonTitleAndBottomLyraDialog: title and content resource ids, a
 * content lambda and format string, and the left and right button texts, colors, display types and
 * click callbacks. It also has a single-button flag, the large-button layout and color arrays, and
 * a destroy callback. Each callback receives the dialog itself.
 */
package com.dorbebex.research.library.widget.dialog.model

import androidx.lifecycle.ViewModel
import com.hihonor.library.widget.dialog.commondialog.CommonTitleAndBottomLyraDialog

class CommonTitleAndButtomLyraViewModel : ViewModel() {
    //标题
    var mTitle: Int? = null

    //窗口内容
    var mContent: Int? = null

    /**
     * May return null, unlike the content lambdas in CommonContentButtonViewModel.
     */
    var mContentUnit: ((commonTitleAndBottomLyraDialog: CommonTitleAndBottomLyraDialog) -> CharSequence?)? =
            null

    /**
     * A nullable String with no default; unlike the resource-id fields, it holds the text
     * directly.
     */
    var mContentFormat: String? = null

    //左按钮文字
    var mLeftText: Int? = null
    //左按钮文字颜色
    var mLeftBtnColor: Int? = null

    //点击回调
    var mLeftClickListener: ((commonTitleAndBottomLyraDialog: CommonTitleAndBottomLyraDialog) -> Unit)? =
            null

    //右按钮文字
    var mRightText:Int? = null
    //右按钮文字颜色
    var mRightBtnColor: Int? = null

    //点击回调
    var mRightClickListener: ((commonTitleAndBottomLyraDialog: CommonTitleAndBottomLyraDialog) -> Unit)? =
            null

    //左按钮显示细节
    var mLeftBtnType: Int = 1

    //右按钮显示细节
    var mRightBtnType: Int = 1

    //是否单按钮
    var isSingle:Boolean = false

    //大按钮排版
    var btType:IntArray? = null

    //大按钮颜色
    var btColor:IntArray? = null

    /**
     * Receives the dialog when invoked; null leaves no handler set.
     */
    var mDestroyListener: ((commonTitleAndBottomLyraDialog: CommonTitleAndBottomLyraDialog) -> Unit)?   =
            null

}
