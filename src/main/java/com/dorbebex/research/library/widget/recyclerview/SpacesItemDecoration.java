/*
 * Adds spacing around RecyclerView items: getItemOffsets switches on the mode constant fixed at
 * construction and writes mSpace into some sides of outRect. The simple modes set one or two
 * sides; the edge modes compare the adapter position with the item count to pad the first or last
 * item; SPACE_FOR_ALL dispatches on the layout manager type to staggered, grid or linear helpers.
 * The grid helpers split mSpace across columns so each item's left plus right stays the same in
 * every column, up to integer rounding, and swap the two sides in right-to-left layouts.
 * includeEdge is the only mutable state and is read on each offset pass.
 */
package com.dorbebex.research.library.widget.recyclerview;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.Locale;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    //左上右下         对应常量为 1、2、3、4
    //左和右之和       对应常量为 7
    //上和下之和       对应常量为 8
    //水平方向         对应常量为 5
    //竖直方向         对应常量为 6
    //横向网格布局     对应常量为 11
    //四个方向都设置   对应常量为 9
    //开始和结束       对应常量为 10
    public static final int SPACE_FOR_ALL = 9;
    public static final int SPACE_FOR_LEFT = 1;
    public static final int SPACE_FOR_TOP = 2;
    public static final int SPACE_FOR_RIGHT = 3;
    public static final int SPACE_FOR_BOTTOM = 4;
    public static final int SPACE_FOR_HORIZONTAL = 5;
    public static final int SPACE_FOR_VERTICAL = 6;
    public static final int SPACE_FOR_LEFT_RIGHT = 7;
    public static final int SPACE_FOR_TOP_BOTTOM = 8;
    public static final int SPACE_FOR_START_END = 10; // 首尾间隙
    public static final int SPACE_FOR_HORIZONTAL_GRID = 11;// 横向网格布局

    private final int mSpaceOrientation;
    private final int mSpace;
    /**
     * Decides whether the outer edges of the grid or list also get spacing; changeable later
     * through setIncludeEdge.
     */
    private boolean includeEdge; // 是否有边界，默认没有

    public SpacesItemDecoration(int spaceOrientation, int space) {
        this(spaceOrientation, space, false);
    }

    public SpacesItemDecoration(int spaceOrientation, int space, boolean includeEdge) {
        this.mSpaceOrientation = spaceOrientation;
        this.mSpace = space;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Mode values outside the constants fall to default and leave outRect as passed in.
        switch (mSpaceOrientation) {
            case SPACE_FOR_ALL:
                setOutRectSpace(parent.getLayoutManager(), parent.getChildAdapterPosition(view), outRect, isRTL(view));
                break;
            case SPACE_FOR_LEFT:
                outRect.left = mSpace;
                break;
            case SPACE_FOR_TOP:
                outRect.top = mSpace;
                break;
            case SPACE_FOR_BOTTOM:
                outRect.bottom = mSpace;
                break;
            case SPACE_FOR_RIGHT:
                outRect.right = mSpace;
                break;
            case SPACE_FOR_HORIZONTAL:
                // Every item gets left spacing and only the last adapter item also gets right
                // spacing, so n items produce n+1 equal gaps.
                outRect.left = mSpace;
                // 最后一个格子右边添加一个间距
                if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                    outRect.right = mSpace;
                }
                break;
            case SPACE_FOR_VERTICAL:
                outRect.top = mSpace;
                // Same pattern vertically: top on every item, bottom only on the last, giving n+1
                // gaps for n items.
                if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                    outRect.bottom = mSpace;
                }
                break;
            case SPACE_FOR_LEFT_RIGHT:
                outRect.left = outRect.right = mSpace;
                break;
            case SPACE_FOR_TOP_BOTTOM:
                outRect.top = outRect.bottom = mSpace;
                break;
            case SPACE_FOR_START_END:
                // Only a horizontal LinearLayoutManager gets offsets here; GridLayoutManager also
                // passes this test because it extends LinearLayoutManager, and vertical lists get
                // none.
                if (parent.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
                    if (layoutManager.getOrientation() == RecyclerView.HORIZONTAL) {
                        // The first item gets leading space and the last item trailing space,
                        // mirrored to right and left in RTL; a single item is both first and last
                        // and gets both.
                        if (parent.getChildAdapterPosition(view) == 0) {
                            if (isRTL(view)) {
                                outRect.right = mSpace;
                            } else {
                                outRect.left = mSpace;
                            }
                        }
                        if (parent.getChildAdapterPosition(view) == parent.getLayoutManager().getItemCount() - 1) {
                            if (isRTL(view)) {
                                outRect.left = mSpace;
                            } else {
                                outRect.right = mSpace;
                            }
                        }
                    }
                }
                break;
            case SPACE_FOR_HORIZONTAL_GRID:
                if (parent.getLayoutManager() instanceof GridLayoutManager) {
                    setGLMOutRectForHorizontal(outRect, (GridLayoutManager) parent.getLayoutManager(), parent.getChildAdapterPosition(view), isRTL(view));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 是否为RTL模式
     *
     * @param view
     * @return true是
     */
    private boolean isRTL(View view) {
        // Treats the item as RTL when either the view's layout direction or the default locale's
        // direction is RTL, so the locale alone can flip the sides.
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL
                || TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * 设置四周的间距
     *
     * @param layoutManager
     * @param position
     * @param outRect
     */
    private void setOutRectSpace(RecyclerView.LayoutManager layoutManager, int position, Rect outRect, boolean isRTL) {
        // GridLayoutManager must be tested before LinearLayoutManager because it is a subclass and
        // would otherwise take the linear path; other layout managers get no offsets.
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            setOutRect(outRect, staggeredGridLayoutManager.getSpanCount(), position);
        } else if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            setGLMOutRect(outRect, gridLayoutManager, position, isRTL);
        } else if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            setLLMOutRect(outRect, linearLayoutManager, position);
            // setLLMOutRect puts the extra first-item gap on the left, so swapping moves it to the
            // leading right side for horizontal RTL lists.
            if (isRTL && linearLayoutManager.getOrientation() == RecyclerView.HORIZONTAL) {
                int left = outRect.left;
                outRect.left = outRect.right;
                outRect.right = left;
            }
        }
    }

    private void setOutRect(Rect outRect, int spanCount, int position) {
        // The column is derived from the position alone, which matches the real column only when
        // every item fills one span in order.
        int column = position % spanCount; // 列号

        // With mSpace 30 over 3 columns and includeEdge, columns 0, 1 and 2 get left/right of
        // 30/10, 20/20 and 10/30, so outer edges and inner gaps are all 30 and each item gives up
        // 40.
        if (includeEdge) {
            // 左间距 = mSpace - column * mSpace / spanCount
            // 右间距 = (column + 1) * mSpace / spanCount
            outRect.left = mSpace - column * mSpace / spanCount;
            outRect.right = (column + 1) * mSpace / spanCount;

            // Only the first row gets top spacing while every item gets bottom spacing, so rows
            // end up mSpace apart.
            if (position < spanCount) { // top edge
                outRect.top = mSpace;
            }
            outRect.bottom = mSpace; // item bottom
        } else {
            // Without edges, mSpace 30 over 3 columns gives 0/20, 10/10 and 20/0, so inner gaps
            // are 30, outer edges are 0 and each item gives up 20.
            outRect.left = column * mSpace / spanCount;
            outRect.right = mSpace - (column + 1) * mSpace / spanCount;
            // Rows after the first get top spacing, which separates rows without any outer top or
            // bottom border.
            if (position >= spanCount) {
                outRect.top = mSpace; // item top
            }
        }
    }

    private void setGLMOutRect(Rect outRect, GridLayoutManager gridLayoutManager, int position, boolean isRTL) {
        int gridSpan = gridLayoutManager.getSpanCount();     // 总列数
        int gridSize = gridLayoutManager.getSpanSizeLookup().getSpanSize(position); // 当前项占列数
        int itemSpanIndex = gridLayoutManager.getSpanSizeLookup().getSpanIndex(position, gridSpan); // 在当前行的序号
        // The span group index is the row number in a vertical grid; index 0 marks the first row
        // for top spacing.
        int itemPositionInColumn = gridLayoutManager.getSpanSizeLookup().getSpanGroupIndex(position, gridSpan);// 在 Group 中的序号，序号从 0 开始

        // Full-width items get only edge padding, single-span items use the column formula, and
        // items of any other span size get no offsets at all.
        if (gridSize == gridSpan) {
            outRect.left = includeEdge ? mSpace : 0;
            outRect.right = includeEdge ? mSpace : 0;
            // A full-width item gets top space in the first row when edges are included, and
            // otherwise only when it is below the first row.
            outRect.top = includeEdge ? (itemPositionInColumn <= 0 ? mSpace : 0) : (itemPositionInColumn > 0 ? mSpace : 0);  //是否有top
            // 有边界时设置 bottom
            outRect.bottom = includeEdge ? mSpace : 0; // item bottom
        } else if (gridSize == 1) {
            setOutRect(outRect, gridSpan, itemSpanIndex, itemPositionInColumn, isRTL);
        }
    }

    /**
     * Uses the same column arithmetic as the three-argument overload, but takes the column from
     * the span lookup's span index and the row from its group index rather than from the raw
     * position.
     */
    private void setOutRect(Rect outRect, int spanCount, int itemSpanIndex, int itemPositionInColumn, boolean isRTL) {
        if (includeEdge) {
            int left = mSpace - itemSpanIndex * mSpace / spanCount;
            int right = (itemSpanIndex + 1) * mSpace / spanCount;
            // Swapping the pair gives column 0 its edge spacing on the right side in RTL.
            if (isRTL) {
                outRect.left = right;
                outRect.right = left;
            } else {
                outRect.left = left;
                outRect.right = right;
            }
            if (itemPositionInColumn <= 0) { // top edge
                outRect.top = mSpace;
            }
            outRect.bottom = mSpace; // item bottom
        } else {
            int left = itemSpanIndex * mSpace / spanCount;
            int right = mSpace - (itemSpanIndex + 1) * mSpace / spanCount;
            if (isRTL) {
                outRect.left = right;
                outRect.right = left;
            } else {
                outRect.left = left;
                outRect.right = right;
            }
            if (itemPositionInColumn > 0) {
                outRect.top = mSpace; // item top
            }
        }
    }

    private void setLLMOutRect(Rect outRect, LinearLayoutManager linearLayoutManager, int position) {
        boolean isVertical = linearLayoutManager.getOrientation() == LinearLayout.VERTICAL;
        if (isVertical) {
            outRect.left = mSpace;
            outRect.right = mSpace;
            // Vertical lists pad both sides and the bottom of every item and the top only of
            // position 0, so gaps between items stay mSpace instead of doubling; a position of -1
            // also counts as first.
            outRect.top = position <= 0 ? mSpace : 0;
            outRect.bottom = mSpace;
        } else {
            outRect.top = mSpace;
            outRect.bottom = mSpace;
            // Horizontal lists mirror that rule: top and bottom on every item, right on every
            // item, left only at position 0.
            outRect.left = position <= 0 ? mSpace : 0;
            outRect.right = mSpace;
        }
    }

    /**
     * Applies the column formula to the span index but sets only left and right, leaving top and
     * bottom as passed in; non-grid managers are filtered out by the caller.
     */
    private void setGLMOutRectForHorizontal(Rect outRect, GridLayoutManager gridLayoutManager, int position, boolean isRTL) {
        int gridSpan = gridLayoutManager.getSpanCount();     // 总列数
        int gridSize = gridLayoutManager.getSpanSizeLookup().getSpanSize(position); // 当前项占列数
        int itemSpanIndex = gridLayoutManager.getSpanSizeLookup().getSpanIndex(position, gridSpan); // 在当前行的序号
        if (gridSize == gridSpan) {
            outRect.left = includeEdge ? mSpace : 0;
            outRect.right = includeEdge ? mSpace : 0;
        } else if (gridSize == 1) {
            int left;
            int right;
            if (includeEdge) {
                left = mSpace - itemSpanIndex * mSpace / gridSpan;
                right = (itemSpanIndex + 1) * mSpace / gridSpan;
            } else {
                left = itemSpanIndex * mSpace / gridSpan;
                right = mSpace - (itemSpanIndex + 1) * mSpace / gridSpan;
            }
            if (isRTL) {
                outRect.left = right;
                outRect.right = left;
            } else {
                outRect.left = left;
                outRect.right = right;
            }
        }
    }

    /**
     * Takes effect the next time the RecyclerView asks for item offsets; nothing here triggers a
     * new layout pass.
     */
    public void setIncludeEdge(boolean includeEdge) {
        this.includeEdge = includeEdge;
    }
}
