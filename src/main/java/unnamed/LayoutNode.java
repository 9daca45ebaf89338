/*
 * Declares the operations of a node in a layout tree: adding, replacing, detaching and looking up
 * children, setting the parent, style, size, position and visibility, reading measured and
 * calculated values, and tracking whether layout must run again. Child operations take the node
 * type T, while the lookups return LayoutChild. Implementers decide how these calls interact.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.ArrayList;

/**
 * T is bounded by the raw LayoutNode type, so methods such as addChildAt and setParent take the
 * implementing node type.
 */
public interface LayoutNode<T extends LayoutNode> {
    LayoutChild detachChildAt(int index);

    void setMeasureFunction(MeasureFunction measureFunction);

    void addChildAt(T child, int index);

    void applyStyle(Style style);

    ArrayList getChildren();

    LayoutChild getChildAt(int index);

    int getOrder();

    Style getStyle();

    int getOffsetX();

    int getPaddingTop();

    void setData(Object data);

    void setAlignment(int alignment);

    void setFlexGrow(float flexGrow);

    void setPosition(float x, float y);

    float getRotation();

    boolean isVisible();

    void setVisible(boolean visible);

    boolean hitTest(float rawX, float rawY, BoundsRect bounds, NativeViewHierarchyOptimizer optimizer);

    void removeAllChildren();

    void removeFromParent();

    void setName(String name);

    void setDisplay(int display);

    void setWidth(float width);

    void setMeasuredDimension(int width, int height);

    int getHeight();

    /**
     * The parent, first child and last child getters may return null, and setParent accepts null.
     */
    @Nullable
    LayoutChild getParent();

    @Nullable
    LayoutChild getFirstChild();

    @Nullable
    LayoutChild getLastChild();

    void setParent(@Nullable T parent);

    int getChildIndexValue();

    Integer getWidthMeasureSpec();

    Integer getHeightMeasureSpec();

    void onAttach();

    float getFlexGrowValue();

    void clearLayout();

    String getViewType();

    void setLayoutListener(NativeViewHierarchyOptimizer listener);

    void replaceChildAt(T child, int index);

    int getBorderWidth();

    int indexOfChild(T child);

    boolean hasNewLayout();

    void invalidateLayout();

    void dispose();

    boolean isDirty();

    boolean isLayoutRequired();

    int getLayoutDirection();

    boolean containsChild(T child);

    int getChildCount();

    int getCalculatedWidth();
}
