/*
 * Concrete binding for the app upgrade layout. The layout has no variables and no observable
 * fields, so the binding's only work is managing one dirty flag. The constructor maps the view
 * tree into a one-slot array whose only entry is the root ConstraintLayout. It then calls
 * invalidateAll, which marks the binding dirty and requests a rebind. executeBindings later just
 * clears the flag without touching any view, so hasPendingBindings turns false after the first
 * pass.
 */
package com.dorbebex.research.module.mine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * binding
 *
 */
public class ActivityAppUpgradeBindingImpl extends ActivityAppUpgradeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * -1L sets every bit, so hasPendingBindings already reports true before the constructor
     * reaches invalidateAll.
     */
    private long mDirtyFlags = -1L;

    /**
     * Constructor
     *
     * @param bindingComponent component
     * @param view view
     */
    public ActivityAppUpgradeBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                         @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view,
                1, sIncludes, sViewsWithIds));
    }

    private ActivityAppUpgradeBindingImpl(DataBindingComponent bindingComponent,
                                          View view, Object[] bindings) {
        super(bindingComponent, view, 0);
        // Slot 0 from mapBindings is the root view. The array has size 1 because sIncludes and
        // sViewsWithIds are null, so no other view is mapped.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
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
