/*
 * Concrete binding for home_project_item. The title, description and button ids get slots 1 to 3,
 * and mapBindings fills a 4-slot array whose slot 0 is the root LinearLayoutCompat. The
 * constructor passes the children to the parent in its parameter order. setVariable sends the item
 * id to setItem, which keeps only the reference. executeBindings changes no views. mDirtyFlags is
 * shared by invalidateAll, hasPendingBindings and executeBindings under a lock on this.
 */
package com.dorbebex.research.module.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbebex.research.R;

public class HomeProjectItemBindingImpl extends HomeProjectItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each value is an array index; tx_project_title maps to 1, so bindings[1] becomes
        // txProjectTitle even though it is the last argument below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tx_project_title, 1);
        sViewsWithIds.put(R.id.tx_project_describe, 2);
        sViewsWithIds.put(R.id.btn_add, 3);
    }
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public HomeProjectItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots are the three mapped ids plus the root at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private HomeProjectItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's order (button, description, title). A wrong index throws
        // ClassCastException at construction.
        super(bindingComponent, root, 0
            , (com.hihonor.uikit.hwbutton.widget.HwButton) bindings[3]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[2]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[1]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Clears the tag that mapBindings used to find the root.
        this.mboundView0.setTag(null);
        // Lets bind or getBinding on the root return this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is nonzero, so the binding counts as pending until executeBindings runs.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the binding id of the "item" variable
        if (2 == variableId) {
            // Null is accepted; any non-ProjectBean value throws ClassCastException.
            setItem((com.dorbebex.research.module.home.display.model.ProjectBean) variable);
        }
        else {
            // Any other id is reported as not handled.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.dorbebex.research.module.home.display.model.ProjectBean Item) {
        // Stores the reference read by getItem; it schedules no rebind.
        this.mItem = Item;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No expressions to apply; resetting the flags is the whole pass.
            mDirtyFlags = 0;
        }
    }

    /**
     * Overwritten by invalidateAll during construction, since the initializer runs right after
     * super returns.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
