/*
 * Extends the platform HwRecyclerView so that over-scroll and physical fling can be switched on
 * from XML attributes. Every constructor leads into the three-argument one, which reads both flags
 * from the styled attributes and applies them to the superclass. Both flags default to off when an
 * attribute is absent.
 */
package com.hihonor.membercard.location.interaction;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

import unnamed.AttrStyleable;

public class McHonorHwRecycleView extends HwRecyclerView {

    private boolean enableOverScroll;
    private boolean enablePhysicalFling;

    public McHonorHwRecycleView(@NonNull Context context) {
        this(context, null);
    }

    public McHonorHwRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // A zero defStyleAttr means no theme default style contributes values.
        this(context, attrs, 0);
    }

    public McHonorHwRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViewType(context, attrs, defStyleAttr);
    }

    private void initScrollState(boolean enableOverScroll, boolean enablePhysicalFling) {
        super.enableOverScroll(enableOverScroll);
        super.enablePhysicalFling(enablePhysicalFling);
    }

    private void initViewType(Context context, AttributeSet attrs, int defStyle_attr) {
        // index 0: over scroll, index 1: physical fling
        TypedArray ta = context.obtainStyledAttributes(attrs, AttrStyleable.RECYCLE_VIEW_ATTRS, defStyle_attr, 0);
        this.enableOverScroll = ta.getBoolean(0, false);
        this.enablePhysicalFling = ta.getBoolean(1, false);
        // The TypedArray goes back to its pool once both booleans are copied into fields, before
        // they are applied.
        ta.recycle();
        initScrollState(this.enableOverScroll, this.enablePhysicalFling);
    }
}
