/*
 * A FrameLayout that clips its children to a rounded shape, uses that same shape as its outline,
 * and draws a divider along its top edge when either blur controller asks for one. On each layout
 * it tells the first blur controller which mask colour to use: the card colour when it has no
 * visible content, and the toolbar colour otherwise. Its background setters defer to a
 * YoYoBesideHelper, which forces a transparent background while active. setBlurControllers must
 * run before the first layout or draw, because both of those read blurController without a null
 * check.
 */
package com.hihonor.uikit.hnblurbasepattern.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import com.hihonor.uikit.hnblurbasepattern.R;
import com.hihonor.uikit.hncurvatureround.widget.HnCurvatureRoundUtils;

/**
 * a container view of bottom drawer to draw blur effect.
 */
public class HnBlurBottomContainer extends FrameLayout {

    private static final int ZERO_VALUE = 0;

    /**
     * Colour 0 is fully transparent, so this background shows nothing.
     */
    protected final Drawable mTransparentBackground = new ColorDrawable(ZERO_VALUE);

    private HnBlurController blurController;

    private HnBlurController otherBlurController;

    private int cardBackgroundColor;

    private int toolbarBackgroundColor;

    private Path clipPath = new Path();

    private RectF clipRect = new RectF();

    private float bottomCornerRadius;

    private Drawable divider;

    private Rect dividerBounds = new Rect();

    /**
     * Field initializers run after the FrameLayout constructor, so this captures any background
     * applied from XML attributes. The constructor then supplies the toolbar colour only when none
     * was set.
     */
    private Drawable originalBackground = getBackground();

    private YoYoBesideHelper yoYoBesideHelper;

    /**
     * The get clipPath.
     *
     * @param container the container that needed to get clipPath
     * @return clipPath the set clipPath
     */
    public static Path getClipPath(HnBlurBottomContainer container) {
        return container.clipPath;
    }

    public HnBlurBottomContainer(Context context) {
        this(context, null);
    }

    public HnBlurBottomContainer(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.hnBlurBasePatternStyle);
    }

    public HnBlurBottomContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (originalBackground == null) {
            originalBackground = new ColorDrawable(getResources().getColor(R.color.magic_toolbar_bg));
            setBackground(originalBackground);
        }
        setClickable(true);
        cardBackgroundColor = getResources().getColor(R.color.magic_color_bg_cardview);
        toolbarBackgroundColor = getResources().getColor(R.color.magic_toolbar_bg);
        yoYoBesideHelper = new YoYoBesideHelper(context);
    }

    @SuppressLint("NewApi")
    @Override
    public void dispatchDraw(Canvas canvas) {
        // The save/restore pair keeps the clip from affecting whatever the parent draws after this
        // view.
        canvas.save();
        clipPath.reset();
        // A zero radius skips both the clip and the outline setup.
        if (Float.compare(bottomCornerRadius, ZERO_VALUE) != 0) {
            // The first four entries get the radius and the last four get zero.
            // HnCurvatureRoundUtils builds clipPath from these radii, the view size and the
            // widget's round type.
            float[] radius = new float[8];
            radius[0] = bottomCornerRadius;
            radius[1] = bottomCornerRadius;
            radius[2] = bottomCornerRadius;
            radius[3] = bottomCornerRadius;
            radius[4] = ZERO_VALUE;
            radius[5] = ZERO_VALUE;
            radius[6] = ZERO_VALUE;
            radius[7] = ZERO_VALUE;
            int measureWidth = getMeasuredWidth();
            int measureHeight = getMeasuredHeight();
            clipRect.set(ZERO_VALUE, ZERO_VALUE, measureWidth, measureHeight);
            HnCurvatureRoundUtils.clipCanvasWithType(getContext(), canvas, clipPath,
                    HnCurvatureRoundUtils.getWidgetsRoundType(this), clipRect, radius);
            // The outline reads clipPath through getClipPath when it is queried, so it follows the
            // path rebuilt on the latest draw. setClipToOutline then clips the view's rendering to
            // that same shape.
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setPath(getClipPath(HnBlurBottomContainer.this));
                }
            });
            setClipToOutline(true);
        }
        super.dispatchDraw(canvas);
        // With one controller only its flag counts; with two, a request from either one is enough.
        if (otherBlurController == null) {
            if (blurController.isDrawBottomDivider()) {
                drawDivider(canvas);
            }
        } else {
            if (blurController.isDrawBottomDivider() || otherBlurController.isDrawBottomDivider()) {
                drawDivider(canvas);
            }
        }
        canvas.restore();
    }

    /**
     * The widget name of this container.
     *
     * @return HnBlurBottomContainer.class.getName()
     */
    public String getHonorWidgetName() {
        return HnBlurBottomContainer.class.getName();
    }

    protected int mCountableBlurState = 0;

    protected Drawable mBlurredBackground = new ColorDrawable(ZERO_VALUE);

    public Drawable getOriginalBackground() {
        return originalBackground;
    }

    /**
     * Use to get YoYoBesideHelper
     *
     * @return YoYoBesideHelper
     */
    public YoYoBesideHelper getYoYoBesideHelper() {
        return yoYoBesideHelper;
    }

    /**
     * Invalidate the area of the divider.
     */
    public void invalidateDivider() {
        // Only the strip from the top down to the divider's intrinsic height is redrawn, so
        // divider must be set before this is called.
        invalidate(ZERO_VALUE, ZERO_VALUE, getMeasuredWidth(), divider.getIntrinsicHeight());
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A height equal to the vertical padding means the content area is empty, so that case
        // takes the card colour just as having no children does.
        if (getChildCount() == 0) {
            blurController.setBottomBlurMaskColor(cardBackgroundColor, false);
        } else {
            if (getHeight() != getPaddingTop() + getPaddingBottom()) {
                blurController.setBottomBlurMaskColor(toolbarBackgroundColor, false);
            } else {
                blurController.setBottomBlurMaskColor(cardBackgroundColor, false);
            }
        }
        yoYoBesideHelper.updateLayout(this);
    }

    @Override
    public void setBackground(Drawable background) {
        // The null check matters because the View constructor can call setBackground before this
        // class's fields, including yoYoBesideHelper, are initialized.
        if (yoYoBesideHelper != null && yoYoBesideHelper.isActive()) {
            super.setBackground(mTransparentBackground);
        } else {
            super.setBackground(background);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        if (yoYoBesideHelper != null && yoYoBesideHelper.isActive()) {
            super.setBackground(mTransparentBackground);
        } else {
            super.setBackgroundColor(color);
        }
    }

    /**
     * Sets the blur controllers that decide whether the bottom divider is drawn.
     *
     * @param blurControllerFirst  blurControllerFirst.
     * @param blurControllerSecond blurControllerSecond.
     */
    public void setBlurControllers(HnBlurController blurControllerFirst,
                                   HnBlurController blurControllerSecond) {
        blurController = blurControllerFirst;
        otherBlurController = blurControllerSecond;
    }

    /**
     * Sets set bottom corner radius.
     *
     * @param radius radius.
     */
    public void setBottomCornerRadius(float radius) {
        bottomCornerRadius = radius;
    }

    /**
     * Sets drawable.
     *
     * @param drawable the divider's drawable.
     */
    public void setDivider(Drawable drawable) {
        divider = drawable;
    }

    public void setOriginalBackground(Drawable background) {
        originalBackground = background;
    }

    /**
     * Draw Divider.
     *
     * @param canvas canvas.
     */
    private void drawDivider(Canvas canvas) {
        if (divider != null) {
            // With width 1080 and radius 24.5, truncation to int gives left 24 and right 1055, so
            // the divider stops short of the rounded corners. A top of 0 places it at the upper
            // edge.
            dividerBounds.left = (int) bottomCornerRadius;
            dividerBounds.right = (int) (getRight() - getLeft() - bottomCornerRadius);
            dividerBounds.top = ZERO_VALUE;
            dividerBounds.bottom = divider.getIntrinsicHeight();
            divider.setBounds(dividerBounds);
            divider.draw(canvas);
        }
    }
}
