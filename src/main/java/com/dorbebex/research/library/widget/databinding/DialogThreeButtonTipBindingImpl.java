/*
 * Binds the three-button tip dialog layout to its base binding class. The constructor collects six
 * views into an array through mapBindings, hands the included button row, spacer and two text
 * views to the superclass, and clears the binding tags on the two containers. No variables or
 * observable fields are bound, so a rebind only resets a single dirty flag.
 */
package com.dorbebex.research.library.widget.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbebex.research.R;

public class  DialogThreeButtonTipBindingImpl extends DialogThreeButtonTipBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Ids map to fixed slots in the bindings array. Slots 0 and 1 are absent here, so
        // mapBindings fills them from the layout's binding tags instead.
        sViewsWithIds.put(R.id.ly_three_button, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.tvTip, 4);
        sViewsWithIds.put(R.id.space_bottom, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public DialogThreeButtonTipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogThreeButtonTipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 holds the root of an included layout. When it is present it is wrapped with
        // ThreeButtonLayoutBinding.bind; otherwise the field stays null.
        super(bindingComponent, root, 0
            , bindings[2] != null ? ThreeButtonLayoutBinding.bind((android.view.View) bindings[2]) : null
            , (android.view.View) bindings[5]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and schedules the first rebind, so hasPendingBindings reports true
        // until executeBindings runs.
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
