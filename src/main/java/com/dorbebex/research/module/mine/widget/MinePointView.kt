/*
 * Compound view that inflates the point layout into itself and shows a point total in pointTv.
 * Every constructor chains to the three-argument one, so mBinding is ready once construction ends.
 */
package com.dorbebex.research.module.mine.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorbebex.research.module.mine.databinding.LayoutMinePointBinding

class MinePointView : ConstraintLayout {
    lateinit var mBinding: LayoutMinePointBinding

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        // The layout is inflated without a parent, so the root gets its wrap-content size set
        // explicitly after it is added.
        mBinding = LayoutMinePointBinding.inflate(LayoutInflater.from(context))
        addView(mBinding.root)
        mBinding.root.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    fun setPointText(text: String) {
        mBinding.pointTv.text = text
    }
}
