/*
 * Binds the LinearLayout root of R.layout.activity_expand_business, a layout with no variables and
 * no watched fields, so its rebind cycle only sets and clears a dirty flag. The public constructor
 * has mapBindings put the root in a one-slot array. The private one stores it, marks the root with
 * this binding and calls invalidateAll, which sets the flag and asks for a rebind. executeBindings
 * later clears the flag, and hasPendingBindings reports whether that clear is still due.
 */
package com.dorbebex.research.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * class ActivityExpandBusinessBindingImpl.
 */
public class ActivityExpandBusinessBindingImpl extends ActivityExpandBusinessBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;


    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Starts with every bit set, so hasPendingBindings is true until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ActivityExpandBusinessBindingImpl(@Nullable DataBindingComponent components, @NonNull View view) {
        this(components, view, mapBindings(components, view, 1, sIncludes, sViewsWithIds));
    }

    private ActivityExpandBusinessBindingImpl(DataBindingComponent components, View view, Object[] objects) {
        super(components, view, 0);
        this.mboundView0 = (LinearLayout)objects[0];
        this.mboundView0.setTag(null);
        this.setRootTag(view);
        invalidateAll();
    }

    /**
     * function invalidateAll.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    /**
     * function hasPendingBindings.
     *
     * @return boolean
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * function setVariable.
     *
     * @param id int
     * @param obj Object
     * @return boolean
     */
    @Override
    public boolean setVariable(int id, @Nullable Object obj) {
        // Accepts any id and keeps nothing, as this layout declares no variables.
        boolean handled = true;
        return handled;
    }

    @Override
    public boolean onFieldChange(int i, Object o, int i1) {
        return false;
    }

    /**
     * function executeBindings.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }
}
