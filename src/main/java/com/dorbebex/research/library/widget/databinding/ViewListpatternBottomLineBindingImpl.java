/*
 * Concrete binding for the bottom-line layout, with no variables and no expressions. Construction
 * maps the single view into slot 0 and hands it to the parent as line, then tags the roots with
 * this binding and marks it dirty. executeBindings only clears the dirty flag, so
 * hasPendingBindings turns false after the first pass.
 */
package com.dorbebex.research.library.widget.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ViewListpatternBottomLineBindingImpl extends ViewListpatternBottomLineBinding  {

    /**
     * Both tables are null: there are no included layouts and no views registered by id, so
     * mapBindings fills its one slot without them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Starts with all bits set, so the binding reports pending work until invalidateAll narrows
     * the flags to 0x1 and executeBindings clears them.
     */
    private long mDirtyFlags = -1L;
    public ViewListpatternBottomLineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 1, sIncludes, sViewsWithIds));
    }
    private ViewListpatternBottomLineBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], 0
            , (android.view.View) bindings[0]
            );
        // Clears the tag that mapBindings used to locate the view, so the view no longer carries
        // it.
        this.line.setTag(null);
        setRootTag(roots);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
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
