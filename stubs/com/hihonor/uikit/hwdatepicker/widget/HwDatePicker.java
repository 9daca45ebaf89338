/*
 * Stand-in for the vendor UI kit (com.hihonor.uikit, not served): the kit's date picker, the
 * platform DatePicker with the kit's change listener (which also hands over the picked date) and
 * date limits.
 */
package com.hihonor.uikit.hwdatepicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;

import java.util.GregorianCalendar;

public class HwDatePicker extends DatePicker {
    private int spinnersSelectorPaintColor;

    public HwDatePicker(Context context) {
        super(context);
    }

    public HwDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwDatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnDateChangedListener {
        void onDateChanged(HwDatePicker view, int year, int monthOfYear, int dayOfMonth, GregorianCalendar date);
    }

    /** Shows the date (month from 0) and reports each change to listener. */
    public void init(int year, int monthOfYear, int dayOfMonth, OnDateChangedListener listener) {
        super.init(year, monthOfYear, dayOfMonth, listener == null ? null
                : (view, y, m, d) -> listener.onDateChanged(this, y, m, d, new GregorianCalendar(y, m, d)));
    }

    /** Limits the selectable dates to the range from min to max. */
    public void updateDateLimit(GregorianCalendar min, GregorianCalendar max) {
        setMinDate(min.getTimeInMillis());
        setMaxDate(max.getTimeInMillis());
    }

    public void setSpinnersSelectorPaintColor(int color) {
        spinnersSelectorPaintColor = color;
        invalidate();
    }
}
