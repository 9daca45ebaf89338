/*
 * Fills in DialogNoTitleSingleBottomBinding for a layout with no binding variables. mapBindings
 * collects the views into a four-slot array: slot 0 is the root, which is also the dialogContainer
 * field, and slots 1 to 3 are the ids registered in the static table. The private constructor
 * casts those slots into the superclass fields, then sets the dirty flag and requests a rebind.
 * executeBindings has nothing to bind and only clears the flag.
 */
package com.dorbebex.research.module.mine.databinding;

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

public class DialogNoTitleSingleBottomBindingImpl extends DialogNoTitleSingleBottomBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // The numbers are the slots the constructor reads back, so each put must stay in step with
        // its matching cast.
        sparseIntArray.put(R.id.tv_content, 1);
        sViewsWithIds.put(R.id.bt_content, 2);
        sViewsWithIds.put(R.id.space_bottom, 3);
    }

    public DialogNoTitleSingleBottomBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // 4 is the slot count: the root at index 0 plus three registered ids.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private DialogNoTitleSingleBottomBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // dialogContainer takes slot 0 because that is where mapBindings stores the root view, so
        // no separate root field is kept.
        super(dataBindingComponent, view, 0, (HwButton) objArr[2], (LinearLayout) objArr[0], (View) objArr[3], (HwTextView) objArr[1]);
        this.mDirtyFlags = -1;
        this.dialogContainer.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, @Nullable Object obj) {
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
