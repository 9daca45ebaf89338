/*
 * Holds the settings of a CommonContentButtonDialog. Each text can be given as an optional string
 * resource id, as an optional CharSequence, or, for the content, second content and description,
 * as a lambda. It also carries button colors, the large-button layout and color arrays, and click
 * and lifecycle callbacks. Every callback takes the dialog as its argument, so a handler can act
 * on the dialog without capturing it. All fields are nullable or have defaults, so a caller sets
 * only what it needs.
 */
package com.dorbebex.research.library.widget.dialog.model

import androidx.lifecycle.ViewModel
import com.dorbebex.research.library.widget.dialog.CommonContentButtonDialog

/**
 * 通用对话框,带内容和按钮. 左右两个按钮的数据模型
 */
class CommonContentButtonViewModel : ViewModel() {

    //内容
    var mContent: Int? = null

    //内容 CharSequence
    var mContentCharSequence: CharSequence? = null

    //描述
    var mDesc: Int? = null

    //描述 CharSequence
    var mDescCharSequence: CharSequence? = null


    //内容2
    var mContent2: Int? = null

    //内容2 CharSequence
    var mContent2CharSequence: CharSequence? = null


    //左按钮文字
    var mLeftText: Int? = null

    //左按钮文字 CharSequence
    var mLeftTextCharSequence: CharSequence? = null

    //左按钮文字颜色
    var mLeftBtnColor: Int? = null

    //右按钮文字
    var mRightText:Int? = null

    //右按钮文字 CharSequence
    var mRightTextCharSequence: CharSequence? = null

    //右按钮文字颜色
    var mRightBtnColor: Int? = null


    //点击回调
    var mLeftClickListener: ((commonContentButtonDialog: CommonContentButtonDialog) -> Unit)? =
            null

    //点击回调
    var mRightClickListener: ((commonContentButtonDialog: CommonContentButtonDialog) -> Unit)? =
            null

    //是否单按钮
    var isSingle:Boolean = false

    //大按钮排版
    var btType:IntArray? = null

    //大按钮颜色
    var btColor:IntArray? = null

    //加强版扩展
    var mContentUnit: ((commonContentButtonDialog: CommonContentButtonDialog) -> CharSequence)? =
            null

    /**
     * Like mContentUnit, this computes the second content text from the dialog when it is called,
     * instead of storing fixed text.
     */
    var mContent2Unit: ((commonContentButtonDialog: CommonContentButtonDialog) -> CharSequence)? =
            null

    /**
     * Computes the description text from the dialog when it is called.
     */
    var mDescUnit: ((commonContentButtonDialog: CommonContentButtonDialog) -> CharSequence)? =
            null



    /**
     * The cancel, resume and destroy hooks each receive the dialog; null means no handler is set.
     */
    var mCancelListener: ((commonContentButtonDialog: CommonContentButtonDialog) -> Unit)?   =
            null

    var mResumeListener: ((commonContentButtonDialog: CommonContentButtonDialog) -> Unit)?   =
            null

    var mDestroyListener: ((commonContentButtonDialog: CommonContentButtonDialog) -> Unit)?   =
            null
}
