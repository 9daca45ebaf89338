/*
 * Concrete binding for the message center layout. It maps the root column layout and four
 * id-tagged views into a five-slot array and passes them to the parent. After that it keeps only a
 * dirty flag, since the layout has no variables or observable fields. invalidateAll sets the flag,
 * hasPendingBindings reads it and executeBindings clears it, each under the instance lock.
 */
package com.dorbebex.research.module.mine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.library.widget.permission.NotSupportStepTipView;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnFrameLayout;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.dorbebex.research.R;
import com.dorbebex.research.library.widget.refreshlayout.NestedPullToRefreshLayout;

/**
 * binding
 *
 */
public class ActivityMessageCenterBindingImpl extends ActivityMessageCenterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each id gets a fixed slot. mapBindings fills slots 1 to 4 from these and slot 0 with the
        // root, hence the size 5 below.
        sViewsWithIds.put(R.id.pullToRefreshLayout, 1);
        sViewsWithIds.put(R.id.hwColumnFrameLayout, 2);
        sViewsWithIds.put(R.id.not_support_step_tip, 3);
        sViewsWithIds.put(R.id.rlv_message_type, 4);
    }

    private long mDirtyFlags = -1L;

    /**
     * Constructor
     *
     * @param bindingComponent component
     * @param view             view
     */
    public ActivityMessageCenterBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, sIncludes,
                sViewsWithIds));
    }

    private ActivityMessageCenterBindingImpl(DataBindingComponent bindingComponent, View view,
                                             Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order. The pull-to-refresh
        // layout from slot 1 goes fourth and the column frame from slot 2 goes second, so changing
        // the slots above means updating these casts.
        super(bindingComponent, view, 0, (HwColumnLinearLayout) bindings[0],
                (HwColumnFrameLayout) bindings[2],
                (NotSupportStepTipView) bindings[3], (NestedPullToRefreshLayout) bindings[1],
                (HwRecyclerView) bindings[4]);
        this.banner.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // requestRebind schedules executeBindings for a later frame instead of running it here;
        // executePendingBindings forces it to run early.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

}
