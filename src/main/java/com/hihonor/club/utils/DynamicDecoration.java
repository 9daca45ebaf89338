/*
 * Spaces and paints dividers between the items of a RecyclerView laid out by a
 * LinearLayoutManager. getItemOffsets reserves each item's gap, and onDraw fills the same gaps
 * with colored rectangles through drawRect, drawTop and drawBottom. A default size, color and
 * padding apply to every view type unless the per-type maps override them, and head and foot sizes
 * replace the gap at the first and last positions. The base line decides whether the gap sits
 * before or after each item, and the orientation cached in getItemOffsets is what drawing reads.
 */
package com.hihonor.club.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

public class DynamicDecoration extends RecyclerView.ItemDecoration {

    // 分割线在条目上方
    public static int BaseTop = 1;
    // 分割线在条目下方
    public static int BaseBottom = -1;

    /**
     * Default gap in pixels for view types with no entry in dividerMap; setDivider converts from
     * dp, setDividerPx stores the value as is.
     */
    private int divider = 0;
    /**
     * Head and foot gaps in pixels, used instead of the normal gap before the first item and after
     * the last.
     */
    private int headDivider = 0;
    private int footDivider = 0;
    private ArrayMap<Integer, Integer> dividerMap = new ArrayMap<>();

    /**
     * Default ARGB color, 0 until set, which is fully transparent.
     */
    private int color = 0;
    private ArrayMap<Integer, Integer> colorMap = new ArrayMap<>();

    /**
     * Pixel insets that shorten a vertical list's divider across its width; drawRect picks which
     * side each value narrows.
     */
    private Pair<Integer, Integer> padding = new Pair<>(0, 0);
    private ArrayMap<Integer, Pair<Integer, Integer>> paddingMap = new ArrayMap<>();

    private Paint mPaint;
    private float density;
    private boolean enableDraw = false;
    /**
     * Refreshed from the LinearLayoutManager on each getItemOffsets call; stays vertical for other
     * layout managers.
     */
    private int orientation = OrientationHelper.VERTICAL;

    // 默认baseline为BaseTop
    private int baseLine = BaseTop;

    public DynamicDecoration(Context context) {
        this.density = context.getResources().getDisplayMetrics().density;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    /**
     * Adds 0.5 before truncating, so at density 2.75, 3dp gives 8.25 + 0.5 = 8.75, which becomes
     * 8.
     */
    private int dp2px(int dpValue) {
        return (int) (density * dpValue + 0.5);
    }

    private int getViewTypeColor(int viewType) {
        return colorMap.getOrDefault(viewType, color);
    }

    private int getViewTypeDivider(int viewType) {
        return dividerMap.getOrDefault(viewType, divider);
    }

    private Pair<Integer, Integer> getViewTypePadding(int viewType) {
        return paddingMap.getOrDefault(viewType, padding);
    }

    public boolean enableDraw() {
        // Drawing needs both the flag set by the color setters and some nonzero size; a dividerMap
        // holding only zero sizes still counts.
        return enableDraw && (headDivider > 0 || footDivider > 0 || divider > 0 || !dividerMap.isEmpty());
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            orientation = ((LinearLayoutManager) manager).getOrientation();
        }
        int count = (manager == null) ? 0 : manager.getItemCount();
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        int viewType = holder.getItemViewType();
        // A position of NO_POSITION (-1) lands in the non-first branch; with no layout manager
        // count is 0, so -1 also matches the last-item check and gets the foot gap.
        int position = holder.getBindingAdapterPosition();
        if (isVertical()) {
            // Trace with head 8, gap 4, foot 12 and three items: BaseTop gives top 8, top 4, then
            // top 4 with bottom 12; BaseBottom gives 8 above and 4 below the first, 4 below the
            // second, and 12 below the last.
            if (position == 0) {
                outRect.top = headDivider;
                if (!isBaseTop()) {
                    outRect.bottom = getViewTypeDivider(viewType);
                }
            } else {
                if (isBaseTop()) {
                    outRect.top = getViewTypeDivider(viewType);
                } else {
                    outRect.bottom = getViewTypeDivider(viewType);
                }
            }
            // Checked after the other rules so a lone item gets both head and foot gaps and the
            // foot overrides a trailing normal gap.
            if (position == count - 1) {
                outRect.bottom = footDivider;
            }
        } else {
            // Direction comes from the parent's configuration here; under RTL the first item
            // starts at the right, so head and leading gaps go on the right edge and trailing and
            // foot gaps on the left.
            boolean isRTL = (parent.getContext().getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL);
            if (isRTL) {
                if (position == 0) {
                    outRect.right = headDivider;
                    if (!isBaseTop()) {
                        outRect.left = getViewTypeDivider(viewType);
                    }
                } else {
                    if (isBaseTop()) {
                        outRect.right = getViewTypeDivider(viewType);
                    } else {
                        outRect.left = getViewTypeDivider(viewType);
                    }
                }
                if (position == count - 1) {
                    outRect.left = footDivider;
                }
            } else {
                if (position == 0) {
                    outRect.left = headDivider;
                    if (!isBaseTop()) {
                        outRect.right = getViewTypeDivider(viewType);
                    }
                } else {
                    if (isBaseTop()) {
                        outRect.left = getViewTypeDivider(viewType);
                    } else {
                        outRect.right = getViewTypeDivider(viewType);
                    }
                }
                if (position == count - 1) {
                    outRect.right = footDivider;
                }
            }
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (enableDraw()) {
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                drawRect(c, parent, parent.getChildAt(i));
            }
        }
    }

    public boolean isBaseTop() {
        return baseLine == BaseTop;
    }

    public boolean isVertical() {
        return OrientationHelper.VERTICAL == orientation;
    }

    private void drawRect(Canvas canvas, RecyclerView parent, View view) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int count = (manager == null) ? 0 : manager.getItemCount();
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        int viewType = holder.getItemViewType();
        int position = holder.getBindingAdapterPosition();
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        // The rectangle spans the list's cross axis inside its padding; drawTop or drawBottom then
        // fills in its main-axis edges.
        Rect glassRect = new Rect();
        if (isVertical()) {
            glassRect.left = parent.getPaddingLeft();
            glassRect.right = parent.getWidth() - parent.getPaddingRight();
            if (position >= 0 && position < count) {
                Pair<Integer, Integer> p = getViewTypePadding(viewType);
                // This flag holds when the view's direction is LTR, and then padding.first narrows
                // the left edge and padding.second the right; otherwise they swap.
                boolean isRTL = view.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR;
                // 左移
                glassRect.left += isRTL ? p.first : p.second;
                // 右移
                glassRect.right -= isRTL ? p.second : p.first;
            }
        } else {
            glassRect.top = parent.getPaddingTop();
            glassRect.bottom = parent.getHeight() - parent.getPaddingBottom();
        }
        if (isBaseTop()) {
            // With BaseTop the first item's gap is head space and is not painted; with BaseBottom
            // the last item's foot space is likewise skipped.
            if (position > 0) {
                drawTop(viewType, view, glassRect, lp);
                drawRect(viewType, canvas, glassRect);
            }
        } else {
            if (position < count - 1) {
                drawBottom(viewType, view, glassRect, lp);
                drawRect(viewType, canvas, glassRect);
            }
        }
    }

    /**
     * Places the strip just before the item's leading edge, sized like the gap getItemOffsets
     * reserved; translation is added so the divider follows animated items.
     */
    private void drawTop(int viewType, View view, Rect glassRect, RecyclerView.LayoutParams lp) {
        int divider = getViewTypeDivider(viewType);
        if (isVertical()) {
            // Example: top 100, margin 0, translation 0 and a 4px gap give a rectangle from 96 to
            // 100.
            glassRect.top = Math.round(view.getTranslationY()) + view.getTop() + lp.topMargin - divider;
            glassRect.bottom = Math.round(view.getTranslationY()) + view.getTop() + lp.topMargin;
        } else {
            // Horizontal case: an LTR view gets the strip left of its left edge, any other view
            // gets it right of its right edge.
            boolean isRTL = view.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR;
            if (isRTL) {
                glassRect.left = Math.round(view.getTranslationX()) + view.getLeft() + lp.leftMargin - divider;
                glassRect.right = Math.round(view.getTranslationX()) + view.getLeft() + lp.leftMargin;
            } else {
                glassRect.left = Math.round(view.getTranslationX()) + view.getRight() + lp.rightMargin;
                glassRect.right = Math.round(view.getTranslationX()) + view.getRight() + lp.rightMargin + divider;
            }
        }
    }

    /**
     * Counterpart of drawTop for BaseBottom: the strip starts at the item's trailing edge, so a
     * bottom of 200 with a 4px gap fills 200 to 204.
     */
    private void drawBottom(int viewType, View view, Rect glassRect, RecyclerView.LayoutParams lp) {
        int divider = getViewTypeDivider(viewType);
        if (isVertical()) {
            glassRect.top = Math.round(view.getTranslationY()) + view.getBottom() + lp.bottomMargin;
            glassRect.bottom = Math.round(view.getTranslationY()) + view.getBottom() + lp.bottomMargin + divider;
        } else {
            boolean isRTL = view.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR;
            if (isRTL) {
                glassRect.left = Math.round(view.getTranslationX()) + view.getRight() + lp.rightMargin;
                glassRect.right = Math.round(view.getTranslationX()) + view.getRight() + lp.rightMargin + divider;
            } else {
                glassRect.left = Math.round(view.getTranslationX()) + view.getLeft() + lp.leftMargin - divider;
                glassRect.right = Math.round(view.getTranslationX()) + view.getLeft() + lp.leftMargin;
            }
        }
    }

    private void drawRect(int viewType, Canvas canvas, Rect rect) {
        // The paint is shared, so its color is reset for each item to that item's view type color.
        mPaint.setColor(getViewTypeColor(viewType));
        canvas.drawRect(rect, mPaint);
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

    public void setDivider(int value) {
        this.divider = dp2px(value);
    }

    public void setDividerPx(int value) {
        this.divider = value;
    }

    public void setDividerColor(@ColorInt int color) {
        this.color = color;
        this.setEnableDraw(true);
    }

    /**
     * Both values are in dp; start becomes padding.first and top becomes padding.second.
     */
    public void setDividerPadding(int start, int top) {
        this.padding = new Pair<>(dp2px(start), dp2px(top));
    }

    public void setEnableDraw(boolean value) {
        this.enableDraw = value;
    }

    public void setHeadFootDivider(int top, int bottom) {
        this.headDivider = dp2px(top);
        this.footDivider = dp2px(bottom);
    }

    public void setViewTypeDivider(int viewType, int value) {
        this.dividerMap.put(viewType, dp2px(value));
    }

    /**
     * Other view types keep the default color, which stays transparent if setDividerColor was
     * never called.
     */
    public void setViewTypeDividerColor(int viewType, @ColorInt int color) {
        this.colorMap.put(viewType, color);
        this.setEnableDraw(true);
    }

    public void setViewTypeDividerPadding(int viewType, int start, int top) {
        this.paddingMap.put(viewType, new Pair<>(dp2px(start), dp2px(top)));
    }
}
