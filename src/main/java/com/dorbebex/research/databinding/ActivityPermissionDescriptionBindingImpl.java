/*
 * Binds the LinearLayout root of R.layout.activity_permission_description, which has no variables
 * and no watched fields, so rebinding only moves a dirty flag. The public constructor collects the
 * root with mapBindings. The private one keeps the root, tags it with this binding and calls
 * invalidateAll to set the flag and ask for a rebind. executeBindings then resets the flag, which
 * is what hasPendingBindings checks.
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
 * class ActivityPermissionDescriptionBindingImpl.
 */
public class ActivityPermissionDescriptionBindingImpl extends ActivityPermissionDescriptionBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;


    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public ActivityPermissionDescriptionBindingImpl(@Nullable DataBindingComponent components, @NonNull View view) {
        // The count 1 sizes the array for the root alone; sViewsWithIds is null because no child
        // is looked up by id.
        this(components, view, mapBindings(components, view, 1, sIncludes, sViewsWithIds));
    }

    private ActivityPermissionDescriptionBindingImpl(DataBindingComponent components, View view, Object[] objects) {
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
            // Done under the binding's own lock, the same lock hasPendingBindings and
            // executeBindings take to read and reset the flag.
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
        boolean handled = true;
        return handled;
    }

    @Override
    public boolean onFieldChange(int i, Object o, int i1) {
        // Reports no change; the zero passed to super as the count means this binding watches no
        // fields.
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
