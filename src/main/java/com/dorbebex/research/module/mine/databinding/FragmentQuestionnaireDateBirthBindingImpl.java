/*
 * Concrete binding for the birth-date step. It fills a six-slot array in one tree walk, hands five
 * of the slots to the parent as typed views and keeps the root from slot 0. There are no includes,
 * variables or observed fields, so invalidation only sets a single flag and executing bindings
 * only clears it.
 */
package com.dorbebex.research.module.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentQuestionnaireDateBirthBindingImpl extends FragmentQuestionnaireDateBirthBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids are numbered in layout order. For example, R.id.hw_btn_next sits in slot 5, which
        // the constructor passes as the second view argument, so it becomes hwBtnNext.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.dorbebex.research.R.id.scrollview, 1);
        sViewsWithIds.put(com.dorbebex.research.R.id.content, 2);
        sViewsWithIds.put(com.dorbebex.research.R.id.hwdatepicker_select_birth, 3);
        sViewsWithIds.put(com.dorbebex.research.R.id.hw_btn_previous, 4);
        sViewsWithIds.put(com.dorbebex.research.R.id.hw_btn_next, 5);
    }
    @NonNull
    private final com.hihonor.uikit.hwlistpattern.widget.HwUrLinearLayout mboundView0;

    public FragmentQuestionnaireDateBirthBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 is the five id slots plus the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentQuestionnaireDateBirthBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the observed-field count; nothing here is watched for changes.
        super(bindingComponent, root, 0
            , (com.hihonor.uikit.hwlistpattern.widget.HwUrLinearLayout) bindings[2]
            , (com.hihonor.uikit.hwbutton.widget.HwButton) bindings[5]
            , (com.hihonor.uikit.hwbutton.widget.HwButton) bindings[4]
            , (com.hihonor.uikit.hwdatepicker.widget.HwDatePicker) bindings[3]
            , (com.dorbebex.research.library.widget.scrollview.HealthScrollView) bindings[1]
            );
        this.mboundView0 = (com.hihonor.uikit.hwlistpattern.widget.HwUrLinearLayout) bindings[0];
        // Clears the root's binding tag once the root has been found.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Overwrites any pending flags with the single invalidate flag, then schedules a rebind.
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
