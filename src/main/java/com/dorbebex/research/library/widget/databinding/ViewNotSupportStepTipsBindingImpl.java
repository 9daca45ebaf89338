/*
 * Concrete binding for the step tips layout, with no variables or expressions. The static table
 * gives eight views binding slots 1 to 8 by id, with slot 0 being the LinearLayout root.
 * mapBindings fills a nine-slot array, which the constructor hands to the parent in its parameter
 * order. Construction clears the root tag, tags the root with this binding and calls
 * invalidateAll; executeBindings only resets mDirtyFlags.
 */
package com.dorbebex.research.library.widget.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorbebex.research.R;

/**
 * Describe: 设置步数提示View 的 DataBinding
 */
public class ViewNotSupportStepTipsBindingImpl extends ViewNotSupportStepTipsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers must match the bindings indices read in the constructor. For example,
        // tv_yes_permission_tip goes into slot 6, and bindings[6] is the last argument, which
        // becomes tvYesPermissionTip.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_not_support_step_tips, 1);
        sViewsWithIds.put(R.id.iv_step_tips_close, 2);
        sViewsWithIds.put(R.id.cl_permission_tip, 3);
        sViewsWithIds.put(R.id.tv_content_permission_title, 4);
        sViewsWithIds.put(R.id.tv_content_permission_tip, 5);
        sViewsWithIds.put(R.id.tv_yes_permission_tip, 6);
        sViewsWithIds.put(R.id.tv_no_permission_tip, 7);
        sViewsWithIds.put(R.id.tv_not_prompt_tip, 8);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    private long mDirtyFlags = -1L;
    public ViewNotSupportStepTipsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the slot count: the root plus the eight ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ViewNotSupportStepTipsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero is the number of observed local fields, which matches onFieldChange never
        // reporting a change.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            );
        // The root must be a LinearLayout or this cast throws ClassCastException. Its tag is
        // cleared before setRootTag stores this binding on it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        // Setting only bit 0x1 marks one pending pass; requestRebind schedules executeBindings,
        // which resets the flag to 0.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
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
}
