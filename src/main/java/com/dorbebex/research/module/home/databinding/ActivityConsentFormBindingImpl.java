/*
 * Concrete binding for the consent form layout, created by the module mapper once the root tag
 * matches. The constructor maps the root and the id-bearing views into an array, passes them to
 * the parent's fields, then marks everything dirty. The layout declares no variables or observed
 * fields, so executeBindings only clears the dirty flag.
 */
package com.dorbebex.research.module.home.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.dorbebex.research.R;
import com.dorbebex.research.library.widget.FitInsetConstraintLayout;
import com.dorbebex.research.library.widget.HnTitleBar;

public class ActivityConsentFormBindingImpl extends ActivityConsentFormBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each value is the index a view gets in mapBindings' array; index 0 is the root, so the
        // ids start at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.text_content, 2);
        sViewsWithIds.put(R.id.button_cancel, 3);
        sViewsWithIds.put(R.id.button_agree, 4);
    }

    @NonNull
    private final FitInsetConstraintLayout mboundView0;

    /**
     * Starts at -1, so every bit reads dirty until the constructor's invalidateAll narrows it to
     * the single bit 0x1.
     */
    private long mDirtyFlags = -1;

    public ActivityConsentFormBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                          @NonNull View root) {
        // Array size 5 is the root plus the four ids in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityConsentFormBindingImpl(DataBindingComponent bindingComponent,
                                           View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not the array's. For example,
        // buttonAgree comes first yet is bindings[4], the slot R.id.button_agree was given above.
        super(bindingComponent, root, 0
              , (HwButton) bindings[4]
              , (HwButton) bindings[3]
              , (TextView) bindings[2]
              , (HnTitleBar) bindings[1]
        );
        this.mboundView0 = (FitInsetConstraintLayout) bindings[0];
        // Clears the layout marker tag that getDataBinder checked, now that the views are mapped.
        this.mboundView0.setTag(null);
        // Records this binding on the root view so later lookups by that view find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Every read and write of mDirtyFlags holds this object's lock.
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
            // There is nothing to evaluate, so clearing the flag is the whole update, and
            // hasPendingBindings then returns false.
            mDirtyFlags = 0;
        }
    }
}
