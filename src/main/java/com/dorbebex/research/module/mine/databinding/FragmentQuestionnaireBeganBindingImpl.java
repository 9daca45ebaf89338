/*
 * Concrete binding for the start screen. mapBindings walks the tree once and fills a three-slot
 * array, from which the constructor passes the scroll view and button to the parent and keeps the
 * root itself. The layout has no includes, variables or observed fields. The dirty-flag cycle
 * therefore only records that a rebind was requested and clears that record when bindings run.
 */
package com.dorbebex.research.module.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentQuestionnaireBeganBindingImpl extends FragmentQuestionnaireBeganBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts in this screen.
        sIncludes = null;
        // Ids map to slots 1 and 2; slot 0 is the root, found by its tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.dorbebex.research.R.id.blur_scrollview, 1);
        sViewsWithIds.put(com.dorbebex.research.R.id.hw_btn_start_custom, 2);
    }
    @NonNull
    private final com.hihonor.uikit.hwlistpattern.widget.HwUrLinearLayout mboundView0;

    public FragmentQuestionnaireBeganBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentQuestionnaireBeganBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 observed local fields is why onFieldChange returns false for every input.
        super(bindingComponent, root, 0
            , (com.dorbebex.research.library.widget.scrollview.HealthScrollView) bindings[1]
            , (com.hihonor.uikit.hwbutton.widget.HwButton) bindings[2]
            );
        this.mboundView0 = (com.hihonor.uikit.hwlistpattern.widget.HwUrLinearLayout) bindings[0];
        // The root drops its binding tag once it has been located.
        this.mboundView0.setTag(null);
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
        return false;
    }

    @Override
    public void executeBindings() {
        // Nothing to evaluate, so clearing the flags is the whole pass; hasPendingBindings reports
        // false until invalidateAll runs again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
