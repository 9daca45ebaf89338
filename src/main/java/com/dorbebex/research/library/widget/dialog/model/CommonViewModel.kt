/*
 * Holds the settings for a CommonTitleAndBottomDialog as mutable fields: text as resource ids or
 * CharSequence values, lambdas that produce text, button colours and types, and callbacks for
 * clicks, destroy, resume and configuration changes. Each nullable field stays null until a caller
 * sets it.
 */
package com.dorbebex.research.library.widget.dialog.model

import androidx.lifecycle.ViewModel

import com.dorbebex.research.library.widget.dialog.CommonTitleAndBottomDialog

class CommonViewModel : ViewModel() {
    var mTitle: Int? = null
    var mSubTitle: Int? = null
    var mContentFormat: String? = null
    var mLeftText: Int? = null
    var mRightText: Int? = null
    var mCenterText: Int? = null
    /**
     * The left and right click callbacks receive the dialog, but the centre callback takes no
     * arguments.
     */
    var mLeftClickListener: ((dialog: CommonTitleAndBottomDialog) -> Unit)? = null
    var mRightClickListener: ((dialog: CommonTitleAndBottomDialog) -> Unit)? = null
    var mCenterClickListener: (() -> Unit)? = null
    var mContent: Int? = null
    var mContentCharSequence: CharSequence? = null
    var mLeftTextCharSequence: CharSequence? = null
    var mRightTextCharSequence: CharSequence? = null
    var mRightBtnColor: Int? = null
    var mLeftBtnColor: Int? = null

    var mDestroyListener: ((dialog: CommonTitleAndBottomDialog) -> Unit)? = null
    /**
     * The dialog is the receiver of this lambda, so it can read the dialog while it builds the
     * content; it may return null.
     */
    var mContentUnit: (CommonTitleAndBottomDialog.() -> CharSequence?)? = null
    /**
     * Both button types start at 1 until a caller changes them.
     */
    var mLeftBtnType = 1
    var mRightBtnType = 1

    var isThreeBtn = false
    var isSingle = false

    var btColor: IntArray? = null
    var btType: IntArray? = null

    var mContentUnitButtom: (() -> CharSequence)? = null
    var mSubTitleUnit: (() -> CharSequence)? = null
    var mTitleUnit: (() -> CharSequence)? = null

    var mLeftClickListenerButtom: (() -> Unit)? = null
    var mRightClickListenerButtom: (() -> Unit)? = null

    var mDestroyListenerButtom: (() -> Unit)? = null
    var mConfigurationChanged: ((dialog: CommonTitleAndBottomDialog) -> Unit)? = null
    var mResumeListener: (() -> Unit)? = null
}
