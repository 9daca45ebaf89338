package com.dorbebex.research.module.mine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorbebex.research.R;

public class LayoutMineUserResearchInfoBindingImpl extends LayoutMineUserResearchInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ll_second, 1);
        sViewsWithIds.put(R.id.ll_third, 2);
        sViewsWithIds.put(R.id.tv_first, 3);
        sViewsWithIds.put(R.id.tv_first_desc, 4);
        sViewsWithIds.put(R.id.tv_second, 5);
        sViewsWithIds.put(R.id.tv_second_desc, 6);
        sViewsWithIds.put(R.id.tv_third, 7);
        sViewsWithIds.put(R.id.tv_third_desc, 8);
    }

    private long mDirtyFlags = -1L;

    public LayoutMineUserResearchInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private LayoutMineUserResearchInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[3]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[4]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[5]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[6]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[7]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[8]
            );
        // Clears the layout tag of the root, which mapBindings has read.
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
