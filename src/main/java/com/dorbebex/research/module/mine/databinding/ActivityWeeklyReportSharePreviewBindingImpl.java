/*
 * Concrete binding for the weekly report share preview. mapBindings fills a 7-slot array from the
 * view id table. Slots 1 and 2 are wrapped in the bindings of their included layouts, slots 3 to 6
 * are cast to their view types, and slot 0 is the HwUrLinearLayout root. No variables or
 * observables are bound, so the dirty flag alone drives invalidateAll, hasPendingBindings and
 * executeBindings, and executeBindings only clears it.
 */
package com.dorbebex.research.module.mine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.hwcardview.widget.HwCardView;
import com.hihonor.uikit.hwlistpattern.widget.HwUrLinearLayout;
import com.dorbebex.research.R;
import com.dorbebex.research.library.widget.databinding.CommonEmptyLayoutBinding;
import com.dorbebex.research.library.widget.databinding.LayoutCommonNoNetSettingBinding;
import com.dorbebex.research.library.widget.scrollview.HealthScrollView;
import com.dorbebex.research.library.widget.shareview.ShareView;

/**
 * 周报分享预览
 */
public class ActivityWeeklyReportSharePreviewBindingImpl extends ActivityWeeklyReportSharePreviewBinding {
    /**
     * Null: the included layouts are found by id through sViewsWithIds and wrapped in the
     * constructor instead.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @NonNull
    private final HwUrLinearLayout mboundView0;

    /**
     * Returns true for any id without storing the value.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * -1 leaves every bit set, so a rebind is pending from construction until executeBindings sets
     * the flag to zero.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot numbers must match the constructor's indexes: for example, no_data_view lands in
        // slot 1 and is wrapped by CommonEmptyLayoutBinding.bind.
        sViewsWithIds.put(R.id.no_data_view, 1);
        sViewsWithIds.put(R.id.no_network_view, 2);
        sViewsWithIds.put(R.id.scroll_view, 3);
        sViewsWithIds.put(R.id.share_card, 4);
        sViewsWithIds.put(R.id.share_content, 5);
        sViewsWithIds.put(R.id.share_rv, 6);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings, which here only clears the flag.
        requestRebind();
    }
    public ActivityWeeklyReportSharePreviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root at 0 plus six id-mapped views at 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityWeeklyReportSharePreviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // If an included layout is absent from the inflated tree, its slot stays null and the
        // matching field receives null instead of a binding.
        super(bindingComponent, root, 0
            , bindings[1] != null ? CommonEmptyLayoutBinding.bind((View) bindings[1]) : null
            , bindings[2] != null ? LayoutCommonNoNetSettingBinding.bind((View) bindings[2]) : null
            , (HealthScrollView) bindings[3]
            , (HwCardView) bindings[4]
            , (AppCompatImageView) bindings[5]
            , (ShareView) bindings[6]
            );
        // The root is cast to HwUrLinearLayout, so a root element of another type makes
        // construction throw ClassCastException.
        this.mboundView0 = (HwUrLinearLayout) bindings[0];
        // The tag is cleared after mapping, then setRootTag attaches this binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until the first executeBindings, because the flag starts at -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No observed fields, so changes never request a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
