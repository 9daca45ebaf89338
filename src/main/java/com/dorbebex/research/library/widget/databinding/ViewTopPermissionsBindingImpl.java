/*
 * Concrete binding for view_top_permissions: mapBindings scans the root into a two-slot array,
 * with slot 0 holding the root container and slot 1 the view that sViewsWithIds assigns to index
 * 1. The layout has no variables or observed fields, so setVariable accepts anything without
 * storing it and onFieldChange reports no change. executeBindings only clears the dirty flag that
 * invalidateAll sets, and hasPendingBindings reads that flag.
 */
package com.dorbebex.research.library.widget.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.dorbebex.research.R;
import com.dorbebex.research.library.widget.FitInsetConstraintLayout;

public class ViewTopPermissionsBindingImpl extends ViewTopPermissionsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps R.id.rvList to slot 1 of the bindings array, which the private constructor casts to
        // HwRecyclerView.
        sViewsWithIds.put(R.id.rvList, 1);
    }

    /**
     * Starts with every bit set so a pending binding is reported even before the constructor calls
     * invalidateAll, which narrows it to bit 0x1.
     */
    private long mDirtyFlags = -1L;

    public ViewTopPermissionsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ViewTopPermissionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.dorbebex.research.library.widget.FitInsetConstraintLayout) bindings[0]
            , (com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView) bindings[1]
            );
        // Clears the container's tag before setRootTag stores this binding on the root view.
        this.llTipsParent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means executeBindings has not run since the last invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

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
