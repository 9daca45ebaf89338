/*
 * Grid view that measures its height with AT_MOST and a very large limit, so it sizes itself to
 * its content and lays out all of it when placed inside a scrolling parent.
 */
package com.hihonor.membercard.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 禁止嵌套列表上下滚动
 *
 */
public class NoscrollGridView extends GridView {

    public NoscrollGridView(Context context) {
        super(context);
    }

    /**
     * override(覆盖)来调用父类的构造方法所以这个也需要写
     */
    public NoscrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 如果设置wrap_content控件会塌陷不能被绘制全部内容,我们这里用一个足够大的值来避免
        int heightSpecs = MeasureSpec.makeMeasureSpec(536870911, MeasureSpec.AT_MOST);
        // Only the height spec is replaced; the width spec from the parent passes through
        // unchanged.
        super.onMeasure(widthMeasureSpec, heightSpecs);
    }

}
