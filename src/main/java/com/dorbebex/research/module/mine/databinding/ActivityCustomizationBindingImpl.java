/*
 * Concrete binding for the customization layout, whose whole tree is a single
 * FragmentContainerView. Mapping therefore yields one slot, and that slot is both the root and the
 * parent's fragmentContainer field. No variables or observable fields exist, so invalidateAll,
 * hasPendingBindings and executeBindings only set, test and clear the dirty flag under the
 * instance lock.
 */
package com.dorbebex.research.module.mine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

/**
 * binding
 *
 */
public class ActivityCustomizationBindingImpl extends ActivityCustomizationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts at -1L, with all bits set, so the binding counts as pending until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    /**
     * Constructor
     *
     * @param bindingComponent component
     * @param view view
     */
    public ActivityCustomizationBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                            @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 1, sIncludes,
                sViewsWithIds));
    }

    private ActivityCustomizationBindingImpl(DataBindingComponent bindingComponent, View view,
                                             Object[] bindings) {
        super(bindingComponent, view, 0, (FragmentContainerView) bindings[0]
        );
        this.fragmentContainer.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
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

    /**
     * Accepts every variable id and value without storing anything, so this layout never reports
     * an unknown variable.
     */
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

    /**
     * Always returns false because localFieldCount is 0: no observable is ever registered, so no
     * field change can mark the binding dirty.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

}
