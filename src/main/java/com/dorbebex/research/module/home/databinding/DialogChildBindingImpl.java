/*
 * Concrete binding for the child dialog, constructed by the module mapper. It maps five view
 * slots, with the root LinearLayout in slot 0, and fills the parent's fields. It then clears the
 * root's layout tag, registers itself on the root and requests a first bind. That bind does
 * nothing beyond clearing the dirty flag.
 */
package com.dorbebex.research.module.home.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.dorbebex.research.R;

public class DialogChildBindingImpl extends DialogChildBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot numbers for mapBindings; space_bottom gets 4, matching the cast of bindings[4] in
        // the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_content, 1);
        sViewsWithIds.put(R.id.tv_cancel, 2);
        sViewsWithIds.put(R.id.tv_confirm, 3);
        sViewsWithIds.put(R.id.space_bottom, 4);
    }

    /**
     * Dirty bits: -1 at first, 0x1 after invalidateAll, 0 after executeBindings.
     */
    private long mDirtyFlags = -1;

    public DialogChildBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                  @NonNull View root) {
        // Five slots: the root at 0 plus the four ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DialogChildBindingImpl(DataBindingComponent bindingComponent, View root,
                                   Object[] bindings) {
        super(bindingComponent, root, 0
              , (LinearLayout) bindings[0]
              , (View) bindings[4]
              , (HwButton) bindings[2]
              , (HwButton) bindings[3]
              , (HwTextView) bindings[1]
        );
        // dialogContainer is the root (bindings[0]), so this clears the layout tag getDataBinder
        // matched.
        this.dialogContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Written under the same lock that hasPendingBindings and executeBindings take.
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The parent was given a local field count of 0, so there are no observed fields whose
        // changes could trigger a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
