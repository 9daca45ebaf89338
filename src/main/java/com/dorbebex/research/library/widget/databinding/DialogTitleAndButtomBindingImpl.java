/*
 * Connects the dialog_title_and_buttom layout to its abstract binding. The public constructor lets
 * mapBindings collect nine views into slots fixed by an id table, and the private constructor
 * casts each slot to the field type the superclass expects. The binding has no variables and
 * observes no fields, so its dirty flag is the only state: invalidateAll sets it and
 * executeBindings clears it.
 */
package com.dorbebex.research.library.widget.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbebex.research.R;

public class  DialogTitleAndButtomBindingImpl extends DialogTitleAndButtomBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot 0 is absent from the table, so the root container is picked up through its binding
        // tag while every other view is found by id. The array size of 9 must cover the highest
        // slot, 8.
        sViewsWithIds.put(R.id.layout_container, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.tvSubTitle, 3);
        sViewsWithIds.put(R.id.layout_scrollview, 4);
        sViewsWithIds.put(R.id.tvContent, 5);
        sViewsWithIds.put(R.id.ly, 6);
        sViewsWithIds.put(R.id.ly_button, 7);
        sViewsWithIds.put(R.id.ly_three_button, 8);
    }

    public DialogTitleAndButtomBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DialogTitleAndButtomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.dorbebex.research.library.widget.scrollview.HealthNestedScrollView) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (com.dorbebex.research.library.widget.dialog.base.CommonBottomButtonLayout) bindings[7]
            , (com.dorbebex.research.library.widget.dialog.base.BottomButtonButtonLayout) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[2]
            );
        // Clears the binding tag used to locate the root so it does not linger on the view.
        this.dialogContainer.setTag(null);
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
            // Any nonzero value, including the all-ones start value, counts as pending.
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is bound to views, so executing only marks the binding clean.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
