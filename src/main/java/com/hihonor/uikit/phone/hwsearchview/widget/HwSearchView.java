/*
 * Caps the width of the big start title in a search view so that it fits beside the other
 * children. handleBigTitleMode starts from the width in the measure spec and subtracts the search
 * plate (its layout width or minimum width, plus margins), the barcode and intelligent buttons
 * (through getOccupiedWidth), the search bar's padding and the title's own margins. Whatever
 * remains becomes the title's maximum width. The constructors pass straight to the uikit parent
 * class.
 */
package com.hihonor.uikit.phone.hwsearchview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hihonor.uikit.phone.hwsearchview.R;

public class HwSearchView extends com.hihonor.uikit.hwsearchview.widget.HwSearchView {

    public HwSearchView(@NonNull Context context) {
        super(context);
    }

    public HwSearchView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwSearchView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 获取view占用宽度
     *
     * @param viewSearchBar viewSearchBar
     * @return 占用宽度
     */
    private int getOccupiedWidth(View viewSearchBar) {
        // Null or GONE views take no space. INVISIBLE views still count, because they keep their
        // layout slot.
        if (!isViewVisible(viewSearchBar)) {
            return 0;
        }
        int occupiedWidth;
        int horizontalMargins;
        ViewGroup.LayoutParams layoutParams = viewSearchBar.getLayoutParams();
        if (layoutParams == null) {
            return 0;
        }

        // A negative width is MATCH_PARENT or WRAP_CONTENT, which carries no size, so the view is
        // measured with UNSPECIFIED specs to get its natural width. A fixed width is used as
        // given, without measuring.
        if (layoutParams.width < 0) {
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            viewSearchBar.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    heightSpec);
            occupiedWidth = viewSearchBar.getMeasuredWidth();
            horizontalMargins = getHorizontalMargins(viewSearchBar);
        } else {
            occupiedWidth = layoutParams.width;
            horizontalMargins = getHorizontalMargins(viewSearchBar);
        }

        return occupiedWidth + horizontalMargins;
    }

    /**
     * 获取view水平外边距
     *
     * @param view view
     * @return 水平外边距
     */
    private int getHorizontalMargins(View view) {
        int horizontalMargins = 0;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Only MarginLayoutParams carry margins, and any other params yield 0. Start and end
        // margins are used, so the sum is the same in right-to-left layouts.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            horizontalMargins += marginLayoutParams.getMarginStart();
            horizontalMargins += marginLayoutParams.getMarginEnd();
        }
        return horizontalMargins;
    }

    /**
     * 检查视图是否可见
     *
     * @param view view
     * @return 是否可见
     */
    private boolean isViewVisible(View view) {
        return view != null && view.getVisibility() != View.GONE;
    }

    @Override
    public void handleBigTitleMode(int widthMeasureSpec, int heightMeasureSpec) {
        TextView textView = (TextView) findViewById(R.id.hwsearchview_start_title);
        // When the title is missing or GONE there is nothing to size, and its max width is left
        // unchanged.
        if (!isViewVisible(textView)) {
            return;
        }
        // searchPlateWidth = searchPlate.width (or its minimum width) + searchPlate.marginStart + searchPlate.marginEnd
        // measureWidth = widthMeasureSpecSize - searchPlateWidth - end button widths - search bar padding
        // maxWidth = measureWidth - titleOccupiedWidth

        // Horizontal margins of the title
        int titleOccupiedWidth;
        // Width of the search plate
        int searchPlateWidth;
        // Get size of width
        int widthMeasureSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        View searchPlate = findViewById(R.id.search_plate);
        if (isViewVisible(searchPlate) && (searchPlate.getLayoutParams() != null)) {
            searchPlateWidth = searchPlate.getLayoutParams().width;
            // A zero, MATCH_PARENT or WRAP_CONTENT width falls back to the plate's minimum width.
            if (searchPlateWidth <= 0) {
                searchPlateWidth = searchPlate.getMinimumWidth();
            }
            searchPlateWidth += getHorizontalMargins(searchPlate);
        } else {
            searchPlateWidth = 0;
        }

        // Get measure width
        int measureWidth = widthMeasureSpecSize - searchPlateWidth;

        // Subtract the widths of the barcode and intelligent buttons
        View viewSearchBar = findViewById(R.id.hwsearchview_barcode_button);

        View viewIntelligent = findViewById(R.id.hwsearchview_intelligent_button);
        // Worked case: a spec width of 1080 with a plate 600 wide and 16+16 margins leaves 448.
        // Two 48-pixel buttons without margins leave 352, bar padding of 24+24 leaves 304, and
        // title margins of 16+16 give a maxWidth of 272.
        measureWidth -= getOccupiedWidth(viewSearchBar) + getOccupiedWidth(viewIntelligent);
        View startView = findViewById(R.id.hwsearchview_search_bar);
        if (isViewVisible(startView)) {
            // Subtract the padding for the search bar
            measureWidth -= startView.getPaddingEnd() + startView.getPaddingStart();
        }

        // Get horizontal margins of the title
        titleOccupiedWidth = getHorizontalMargins(textView);
        // Get maxWidth of the title
        int maxWidth = measureWidth - titleOccupiedWidth;

        // The max width is set only when it changes and is positive. A zero or negative result,
        // which happens when the other children already fill the width, leaves the previous cap in
        // place.
        if ((textView).getMaxWidth() != maxWidth && maxWidth > 0) {
            textView.setMaxWidth(maxWidth);
        }
    }
}
