/*
 * Turns a view's layout params, its measured size and its optional padding into a coil Size.
 * computeSize resolves width and then height by the same rules, and a null on either axis makes
 * the whole result null.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import coil.size.Dimension;
import coil.size.Size;

/**
 * 被布局
 */
public interface LayoutSizedView<T extends View> extends SizeResolver {
    /**
     * 是否包含padding
     *
     * @return true包含
     */
    boolean includesPadding();

    /**
     * 返回被布局对象
     */
    T getView();

    /**
     * Builds a Size from layout params and the current size. Returns null if either dimension is
     * unknown.
     */
    final class LayoutSizes {
        public static <T extends View> Size computeSize(LayoutSizedView<T> view) {
            // Missing layout params count as MATCH_PARENT, whose value is -1, so the layout-width
            // step goes negative and the measured width decides.
            int layoutWidth = view.getView().getLayoutParams() == null
                ? ViewGroup.LayoutParams.MATCH_PARENT
                : view.getView().getLayoutParams().width;
            int viewWidth = view.getView().getWidth();
            // Padding is subtracted only when includesPadding() is true; otherwise drag is 0 and
            // the full size is used.
            int layoutHorizontalDrag =
                view.includesPadding()
                    ? view.getView().getPaddingLeft() + view.getView().getPaddingRight()
                    : 0;
            Dimension widthSizeFromLayout = computeWidthSize(
                layoutHorizontalDrag, layoutWidth, viewWidth);
            // Returns before reading the height, so an unknown width skips all the height work.
            if (widthSizeFromLayout == null) {
                return null;
            }
            int layoutHeight =
                view.getView().getLayoutParams() == null
                    ? ViewGroup.LayoutParams.MATCH_PARENT
                    : view.getView().getLayoutParams().height;
            int viewHeight = view.getView().getHeight();
            int layoutVerticalDrag =
                view.includesPadding()
                    ? view.getView().getPaddingTop() + view.getView().getPaddingBottom()
                    : 0;
            Dimension heightSizeFromLayout = computeHeightSize(
                layoutVerticalDrag, layoutHeight, viewHeight);
            if (heightSizeFromLayout == null) {
                return null;
            }
            return new Size(widthSizeFromLayout, heightSizeFromLayout);
        }

        /**
         * WRAP_CONTENT gives Dimension.Undefined. Otherwise the layout width minus padding is used, then
         * the measured width minus padding. For example, 300 with 16 + 16 padding gives 268. A
         * non-positive result gives null.
         */
        private static Dimension computeWidthSize(int drag, int layoutWidth, int viewWidth) {
            if (layoutWidth == ViewGroup.LayoutParams.WRAP_CONTENT) {
                return Dimension.Undefined.INSTANCE;
            }
            // For MATCH_PARENT (-1) with non-negative padding this difference is at most -1, so
            // the measured width is used instead.
            int dp = layoutWidth - drag;
            if (dp > 0) {
                return new Dimension.Pixels(dp);
            }
            dp = viewWidth - drag;
            if (dp > 0) {
                return new Dimension.Pixels(dp);
            }
            return null;
        }

        /**
         * Applies the width helper's rules to height. For example, MATCH_PARENT (-1) with 8 + 8
         * padding gives -17, and a measured height of 0 then gives -16, so the result is null.
         */
        private static Dimension computeHeightSize(int drag, int layoutHeight, int viewHeight) {
            if (layoutHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
                return Dimension.Undefined.INSTANCE;
            }
            int dp = layoutHeight - drag;
            if (dp > 0) {
                return new Dimension.Pixels(dp);
            }
            dp = viewHeight - drag;
            if (dp > 0) {
                return new Dimension.Pixels(dp);
            }
            return null;
        }
    }

}
