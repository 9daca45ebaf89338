/*
 * Stand-in for the vendor UI kit (com.hihonor.uikit, not served): the kit's button, an AppCompat
 * button with a waiting state and text that shrinks to fit.
 */
package com.hihonor.uikit.hwbutton.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.TextViewCompat;

public class HwButton extends AppCompatButton {
    private CharSequence textBeforeWaiting;
    private float minAutoTextSizePx;
    private float autoTextStepPx;

    public HwButton(Context context) {
        super(context);
    }

    public HwButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * While waiting the button shows waitingText and takes no clicks; leaving the waiting state
     * brings back the text it had before.
     */
    public void setWaitingEnable(boolean waiting, String waitingText) {
        if (waiting) {
            if (textBeforeWaiting == null) {
                textBeforeWaiting = getText();
            }
            if (waitingText != null) {
                setText(waitingText);
            }
        } else if (textBeforeWaiting != null) {
            setText(textBeforeWaiting);
            textBeforeWaiting = null;
        }
        setEnabled(!waiting);
    }

    /** Lets the text shrink in steps of step, down to minSize (both in the given unit), to fit. */
    public void setAutoTextInfo(int minSize, int step, int unit) {
        minAutoTextSizePx = TypedValue.applyDimension(unit, minSize, getResources().getDisplayMetrics());
        autoTextStepPx = Math.max(1f, TypedValue.applyDimension(unit, step, getResources().getDisplayMetrics()));
        applyAutoSize(getTextSize());
    }

    /** Sets the largest text size; with setAutoTextInfo the text still shrinks to fit. */
    public void setAutoTextSize(int unit, float size) {
        float sizePx = TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
        if (minAutoTextSizePx > 0f) {
            applyAutoSize(sizePx);
        } else {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
        }
    }

    private void applyAutoSize(float maxSizePx) {
        float max = Math.max(maxSizePx, minAutoTextSizePx + autoTextStepPx);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, Math.round(minAutoTextSizePx),
                Math.round(max), Math.round(autoTextStepPx), TypedValue.COMPLEX_UNIT_PX);
    }
}
