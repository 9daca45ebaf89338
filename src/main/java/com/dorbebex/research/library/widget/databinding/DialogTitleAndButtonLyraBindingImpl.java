/*
 * Connects dialog_title_and_button_lyra to its abstract binding by collecting six views with
 * mapBindings, casting each slot to the superclass field type, and clearing the root's binding
 * tag. The slot table matches the plain title-and-button binding; only the button bar type
 * differs. With no variables and no observed fields, its only state is one dirty flag.
 */
package com.dorbebex.research.library.widget.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbebex.research.R;

public class  DialogTitleAndButtonLyraBindingImpl extends DialogTitleAndButtonLyraBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layout_container, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.layout_scrollview, 3);
        sViewsWithIds.put(R.id.tvContent, 4);
        sViewsWithIds.put(R.id.ly_button, 5);
    }

    public DialogTitleAndButtonLyraBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // An array length of 6 covers slots 0 to 5. Slot 0, missing from the id table, is the root
        // found by its tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogTitleAndButtonLyraBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast of slot 5 to CommonBottomButtonLyraLayout throws ClassCastException if the
        // inflated view has another class.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.dorbebex.research.library.widget.scrollview.HealthNestedScrollView) bindings[3]
            , (com.dorbebex.research.library.widget.dialog.base.CommonBottomButtonLyraLayout) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[2]
            );
        this.dialogContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-ones value with a single bit, which still reads as
                // pending until executeBindings runs.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever triggers a rebind.
        return false;
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
