/*
 * Supplies the appearance animation for list items: one ObjectAnimator that takes a view's alpha
 * from startAlpha to 1.
 */
package unnamed

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import com.chad.library.adapter.base.animation.BaseAnimation

/**
 * 渐显动画器
 * 透明度从起始值线性变为完全不透明
 */
class FadeInAnimator : BaseAnimation {

    /**
     * 起始透明度 - 0表示完全透明
     */
    val startAlpha = 0f

    /**
     * 创建渐显动画
     * 
     * @param view 动画目标视图
     * @return 动画数组
     */
    override fun animators(view: View): Array<Animator> {
        val alphaAnim = ObjectAnimator.ofFloat(view, "alpha", startAlpha, 1.0f).apply {
            // Linear interpolation over 300 ms makes alpha rise evenly, reaching about 0.5 at 150
            // ms when starting from 0.
            duration = 300L
            interpolator = LinearInterpolator()
        }
        
        return arrayOf(alphaAnim)
    }
}
