/*
 * Binds the gender questionnaire layout to the typed view fields of its superclass. A static table
 * gives each view with an id a slot, mapBindings fills a ten-entry array from the root view, and
 * the private constructor casts the slots into the superclass fields. Slot 0 holds the root linear
 * layout, and slots 1 to 9 follow the table. One long of dirty flags, guarded by synchronizing on
 * this, records whether a rebind is pending: invalidateAll sets it and executeBindings clears it,
 * since the layout has no variables or observed fields.
 */
package com.dorbebex.research.module.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbebex.research.R;

public class FragmentQuestionnaireGenderBindingImpl extends FragmentQuestionnaireGenderBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so mapBindings receives null for them.
        sIncludes = null;

        // Maps view ids to array slots, and each slot must match an index cast in the private
        // constructor; for example hw_btn_next goes to slot 9, which becomes the first button
        // argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scrollview, 1);
        sViewsWithIds.put(R.id.layout_gender_male, 2);
        sViewsWithIds.put(R.id.iv_gender_male, 3);
        sViewsWithIds.put(R.id.tv_gender_male, 4);
        sViewsWithIds.put(R.id.layout_gender_female_sex, 5);
        sViewsWithIds.put(R.id.iv_gender_female_sex, 6);
        sViewsWithIds.put(R.id.tv_gender_female_sex, 7);
        sViewsWithIds.put(R.id.hw_btn_previous, 8);
        sViewsWithIds.put(R.id.hw_btn_next, 9);
    }
    // views
    @NonNull
    private final com.hihonor.uikit.hwlistpattern.widget.HwUrLinearLayout mboundView0;

    public FragmentQuestionnaireGenderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 10 is the root slot plus the nine table entries, so adding an id to the table
        // also means raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentQuestionnaireGenderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order, and 0 means no
        // observable fields are tracked.
        super(bindingComponent, root, 0
            , (com.hihonor.uikit.hwbutton.widget.HwButton) bindings[9]
            , (com.hihonor.uikit.hwbutton.widget.HwButton) bindings[8]
            , (com.hihonor.uikit.hwimageview.widget.HwImageView) bindings[6]
            , (com.hihonor.uikit.hwimageview.widget.HwImageView) bindings[3]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[2]
            , (com.dorbebex.research.library.widget.scrollview.HealthScrollView) bindings[1]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[7]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[4]
            );
        this.mboundView0 = (com.hihonor.uikit.hwlistpattern.widget.HwUrLinearLayout) bindings[0];
        // Clears the tag on the root view before setRootTag records this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves a flag set and asks for a rebind, so hasPendingBindings reports true until
        // executeBindings runs.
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
