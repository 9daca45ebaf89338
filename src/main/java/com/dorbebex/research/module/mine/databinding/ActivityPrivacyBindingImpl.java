package com.dorbebex.research.module.mine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorbebex.research.R;

public class ActivityPrivacyBindingImpl extends ActivityPrivacyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(6);
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sIncludes.setIncludes(1, new String[] {"item_title", "item_title"}, new int[] {2, 3}, new int[] {R.layout.item_title, R.layout.item_title});
        sViewsWithIds.put(R.id.auth_return_content, 4);
        sViewsWithIds.put(R.id.expand_content, 5);
    }

    private long mDirtyFlags = -1L;

    public ActivityPrivacyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityPrivacyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[4]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[5]
            , (com.dorbebex.research.module.mine.databinding.ItemTitleBinding) bindings[3]
            , (com.dorbebex.research.module.mine.databinding.ItemTitleBinding) bindings[2]
            );
        // Clears the layout tag of the root, which mapBindings has read.
        ((View) bindings[0]).setTag(null);
        setContainedBinding(otherTitle);
        setContainedBinding(returnSwitchTitle);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        otherTitle.invalidateAll();
        returnSwitchTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (otherTitle.hasPendingBindings()) {
            return true;
        }
        if (returnSwitchTitle.hasPendingBindings()) {
            return true;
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
        executeBindingsOn(otherTitle);
        executeBindingsOn(returnSwitchTitle);
    }
}
