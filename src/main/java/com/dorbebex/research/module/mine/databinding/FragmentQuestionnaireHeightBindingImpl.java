/*
 * Binds the height questionnaire layout by mapping its six views with ids, plus the root, into a
 * seven-slot array and passing them, cast, to the superclass. The layout has no variables or
 * observable fields, so the binding work is only the bookkeeping of one dirty-flag long.
 * invalidateAll sets it and executeBindings clears it, each while holding the lock on this.
 */
package com.dorbebex.research.module.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbebex.research.R;

public class FragmentQuestionnaireHeightBindingImpl extends FragmentQuestionnaireHeightBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;

        // Slot numbers here must agree with the indices read in the private constructor; for
        // example hw_height_value is slot 2 and becomes the hwHeightValue argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scrollview, 1);
        sViewsWithIds.put(R.id.hw_height_value, 2);
        sViewsWithIds.put(R.id.hw_height_unit, 3);
        sViewsWithIds.put(R.id.vr_height_rule, 4);
        sViewsWithIds.put(R.id.hw_btn_previous, 5);
        sViewsWithIds.put(R.id.hw_btn_next, 6);
    }
    // views
    @NonNull
    private final com.hihonor.uikit.hwlistpattern.widget.HwUrLinearLayout mboundView0;

    public FragmentQuestionnaireHeightBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven is the root at slot 0 plus the six table entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentQuestionnaireHeightBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the superclass constructor, so slot 6 is passed first, as
        // hwBtnNext.
        super(bindingComponent, root, 0
            , (com.hihonor.uikit.hwbutton.widget.HwButton) bindings[6]
            , (com.hihonor.uikit.hwbutton.widget.HwButton) bindings[5]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[3]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[2]
            , (com.dorbebex.research.library.widget.scrollview.HealthScrollView) bindings[1]
            , (com.dorbebex.research.module.mine.widget.VerticalRuleView) bindings[4]
            );
        this.mboundView0 = (com.hihonor.uikit.hwlistpattern.widget.HwUrLinearLayout) bindings[0];
        // Clears the tag on the root before setRootTag records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value marks bindings as pending, and 0x1 is the only flag this
                // class uses.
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
