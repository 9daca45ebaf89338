/*
 * Connects dialog_title_and_button to its abstract binding. mapBindings fills a six-slot array
 * from the id table below and the root's binding tag, and the private constructor casts the slots
 * into the superclass fields in the order that constructor declares. No variables or observable
 * fields exist, so rebinding just clears one dirty flag.
 */
package com.dorbebex.research.library.widget.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbebex.research.R;

public class  DialogTitleAndButtonBindingImpl extends DialogTitleAndButtonBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot numbers here must match the indexes read in the private constructor. For example,
        // tvContent is stored at 4 and passed as the fifth view argument.
        sViewsWithIds.put(R.id.layout_container, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.layout_scrollview, 3);
        sViewsWithIds.put(R.id.tvContent, 4);
        sViewsWithIds.put(R.id.ly_button, 5);
    }

    public DialogTitleAndButtonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogTitleAndButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.dorbebex.research.library.widget.scrollview.HealthNestedScrollView) bindings[3]
            , (com.dorbebex.research.library.widget.dialog.base.CommonBottomButtonLayout) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[2]
            );
        this.dialogContainer.setTag(null);
        setRootTag(root);
        // Runs last so that the first rebind is requested only after every field and tag is in
        // place.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports true for any id while storing nothing.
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
            // Resets the flag so hasPendingBindings turns false; no view is touched.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
