/*
 * Computes item spacing for a RecyclerView using GridLayoutManager from each item's row (span
 * group), column (span index) and span size. Rows are separated by yDivider, placed above or below
 * each item by the base line, while inner columns get half of xDivider on each side so neighbours
 * add up to the full gap. Outer edges of the first and last rows and of the edge columns use
 * headRect when it is set, otherwise the plain dividers. Other layout managers leave the offsets
 * untouched.
 */
package com.hihonor.club.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DynamicGridDecoration extends RecyclerView.ItemDecoration {

    // 分割线在条目上方
    public static int BaseTop = 1;
    // 分割线在条目下方
    public static int BaseBottom = -1;

    /**
     * Column gap in pixels, split in half between adjacent items.
     */
    private int xDivider = 0;

    private int yDivider = 0;

    private Paint mPaint;
    private float density;
    private boolean enableDraw = false;

    // 默认baseline为BaseTop
    private int baseLine = BaseTop;

    // 头部分割尺寸
    private Rect headRect;

    public DynamicGridDecoration(Context context) {
        this.density = context.getResources().getDisplayMetrics().density;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // 默认分割线颜色
        mPaint.setColor(Color.LTGRAY);
    }

    private int dp2px(int dpValue) {
        return (int) (density * dpValue + 0.5);
    }

    public boolean enableDraw() {
        // Needs the flag set by setDividerColor and either a headRect or a nonzero divider.
        return enableDraw && (headRect != null || xDivider > 0 || yDivider > 0);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) manager;
            int count = manager.getItemCount();
            RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
            int viewType = holder.getItemViewType();
            int position = holder.getBindingAdapterPosition();
            GridLayoutManager.SpanSizeLookup lookup = layoutManager.getSpanSizeLookup();
            int spanCount = layoutManager.getSpanCount();
            int size = lookup.getSpanSize(position);
            int spanGroup = lookup.getSpanGroupIndex(position, spanCount);
            int spanIndex = lookup.getSpanIndex(position, spanCount);
            // 上侧边距
            boolean isFirstSpan = spanGroup == 0;
            // 下侧边距
            boolean isLastSpan = spanGroup == lookup.getSpanGroupIndex(count - 1, spanCount);
            // 左侧边距
            boolean isLeftSpan = spanIndex == 0;
            // 右侧边距
            boolean isRightSpan = spanIndex + size == spanCount;

            if (isBaseTop()) {
                outRect.top = yDivider;
            } else {
                outRect.bottom = yDivider;
            }
            // 覆盖边距
            if (isFirstSpan) {
                // First and last rows replace the row gap with the headRect top or bottom, or fall
                // back to yDivider.
                outRect.top = (headRect != null) ? headRect.top : yDivider;
            }
            if (isLastSpan) {
                outRect.bottom = (headRect != null) ? headRect.bottom : yDivider;
            }
            // Example: three columns, xDivider 12 and no headRect give left/right offsets 12,6
            // then 6,6 then 6,12, so each inner gap totals 12.
            outRect.left = outRect.right = xDivider / 2;

            boolean isRTL = (parent.getContext().getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL);
            if (isLeftSpan) {
                int margin = (headRect != null) ? headRect.left : xDivider;
                // Under RTL span index 0 sits at the right, so the outer margin moves to the right
                // side.
                if (isRTL) {
                    outRect.right = margin;
                } else {
                    outRect.left = margin;
                }
            }
            if (isRightSpan) {
                int margin = (headRect != null) ? headRect.right : xDivider;
                if (isRTL) {
                    outRect.left = margin;
                } else {
                    outRect.right = margin;
                }
            }
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
    }

    public boolean isBaseTop() {
        return baseLine == BaseTop;
    }

    // ***************************** 上方为回调区域 下方为用户配置 *********************************

    /**
     * 设置分割线基线
     *
     * @param baseLine BaseTop 分割线在条目上方
     *                 BaseBottom 分割线在条目下方
     */
    public void setBaseLine(int baseLine) {
        this.baseLine = baseLine;
    }

    public void setDivider(int x, int y) {
        this.xDivider = dp2px(x);
        this.yDivider = dp2px(y);
    }

    public void setDividerColor(@ColorInt int color) {
        // The paint starts light gray; changing its color also enables drawing.
        mPaint.setColor(color);
        this.setEnableDraw(true);
    }

    public void setEnableDraw(boolean value) {
        this.enableDraw = value;
    }

    public void setHeadFootDivider(int left, int top, int right, int bottom) {
        // All four values are dp, stored as pixel insets for the grid's outer edges.
        this.headRect = new Rect(dp2px(left), dp2px(top), dp2px(right), dp2px(bottom));
    }
}
