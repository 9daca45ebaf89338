/*
 * Binds the LinearLayout root of R.layout.activity_privacy_description, a layout without variables
 * or watched fields, so each rebind just sets and clears a dirty flag. mapBindings gathers the
 * root into a one-slot array for the private constructor. That constructor keeps the root, records
 * this binding on it and calls invalidateAll, which raises the flag and requests a rebind.
 * executeBindings lowers the flag again, and hasPendingBindings reads it.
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
 * class ActivityPrivacyDescriptionBindingImpl.
 */
public class ActivityPrivacyDescriptionBindingImpl extends ActivityPrivacyDescriptionBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;


    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public ActivityPrivacyDescriptionBindingImpl(@Nullable DataBindingComponent components, @NonNull View view) {
        this(components, view, mapBindings(components, view, 1, sIncludes, sViewsWithIds));
    }

    private ActivityPrivacyDescriptionBindingImpl(DataBindingComponent components, View view, Object[] objects) {
        super(components, view, 0);
        this.mboundView0 = (LinearLayout)objects[0];
        // Clears the tag that mapBindings read to place this view in slot 0; setRootTag then
        // records this binding on the view.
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

        // Runs after the flag is set, so the rebind pass it asks for finds the binding pending.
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
            // True from construction until executeBindings runs, since the flag starts at -1 and
            // invalidateAll resets it to 1.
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
