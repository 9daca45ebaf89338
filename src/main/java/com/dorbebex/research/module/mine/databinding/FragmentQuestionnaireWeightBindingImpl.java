/*
 * Binds the weight questionnaire layout. A static id table and mapBindings produce a nine-slot
 * array of views, which the private constructor casts and hands to the superclass in its parameter
 * order. The root linear layout at slot 0 is kept in a private field of this class. One dirty-flag
 * long, locked on this, is the whole binding state: it starts with every bit set, invalidateAll
 * sets it to 0x1, and executeBindings resets it to zero.
 */
package com.dorbebex.research.module.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbebex.research.R;

public class FragmentQuestionnaireWeightBindingImpl extends FragmentQuestionnaireWeightBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;

        // The eight views with ids get slots 1 to 8; hr_weight_rule sits at slot 4 yet is the
        // first constructor argument, so slot order and argument order differ.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scrollview, 1);
        sViewsWithIds.put(R.id.hw_weight_value, 2);
        sViewsWithIds.put(R.id.hw_weight_unit, 3);
        sViewsWithIds.put(R.id.hr_weight_rule, 4);
        sViewsWithIds.put(R.id.left_view, 5);
        sViewsWithIds.put(R.id.right_view, 6);
        sViewsWithIds.put(R.id.hw_btn_previous, 7);
        sViewsWithIds.put(R.id.hw_btn_next, 8);
    }
    // views
    @NonNull
    private final com.hihonor.uikit.hwlistpattern.widget.HwUrLinearLayout mboundView0;

    public FragmentQuestionnaireWeightBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root at 0 plus the eight table entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentQuestionnaireWeightBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index must name the slot whose view type matches the cast; swapping two indices
        // would fail the cast or wire the wrong view.
        super(bindingComponent, root, 0
            , (com.dorbebex.research.module.mine.widget.RulesView) bindings[4]
            , (com.hihonor.uikit.hwbutton.widget.HwButton) bindings[8]
            , (com.hihonor.uikit.hwbutton.widget.HwButton) bindings[7]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[3]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[2]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[6]
            , (com.dorbebex.research.library.widget.scrollview.HealthScrollView) bindings[1]
            );
        // Slot 0 is cast to the root linear layout type and kept here, because the superclass has
        // no field for it.
        this.mboundView0 = (com.hihonor.uikit.hwlistpattern.widget.HwUrLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single flag is enough because the layout has nothing else to invalidate.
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
            // Clearing the flags is the only binding work, since there are no expressions to
            // evaluate; hasPendingBindings then returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
