/*
 * Binds R.layout.activity_privacyagreement: a LinearLayout root, an HwColumnLinearLayout child and
 * an included layout whose view is wrapped in HnprivacystatementDomesticLayoutBinding. mapBindings
 * fills a three-slot array. The private constructor turns each slot into a field, marks the root
 * with this binding and calls invalidateAll. With no variables, rebinding only sets and clears the
 * dirty flag.
 */
package com.dorbebex.research.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.dorbebex.research.R;

/**
 * class ActivityPrivacyagreementBindingImpl.
 */
public class ActivityPrivacyagreementBindingImpl extends ActivityPrivacyagreementBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the included view is found by id, landing in slot 2; slots 0 and 1 are filled from
        // view tags that the constructor later clears.
        sViewsWithIds.put(R.id.layout_domestic, 2);
    }

    private long mDirtyFlags = -1L;

    @NonNull
    private final LinearLayout mboundView0;

    public ActivityPrivacyagreementBindingImpl(@Nullable DataBindingComponent components, @NonNull View view) {
        // The count 3 covers the root in slot 0, the column layout in slot 1 and the included view
        // in slot 2.
        this(components, view, mapBindings(components, view, 3, sIncludes, sViewsWithIds));
    }

    private ActivityPrivacyagreementBindingImpl(DataBindingComponent components, View view, Object[] objects) {
        // Wraps the included view in slot 2 with its own binding; if the layout holds no such view
        // the slot is null and null is passed on.
        super(components, view, 0,
                (HwColumnLinearLayout)objects[1],
                objects[2] != null ? HnprivacystatementDomesticLayoutBinding.bind((View) objects[2]) : null);
        // Both tagged views get their tags cleared once their slots are read, the column layout
        // here and the root just below.
        this.hwColumnLayout.setTag(null);
        this.mboundView0 = (LinearLayout)objects[0];
        this.mboundView0.setTag(null);
        this.setRootTag(view);
        invalidateAll();
    }

    /**
     * function invalidateAll.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    /**
     * function hasPendingBindings.
     *
     * @return boolean
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * function setVariable.
     *
     * @param id int
     * @param obj Object
     * @return boolean
     */
    @Override
    public boolean setVariable(int id, @Nullable Object obj) {
        boolean handled = true;
        return handled;
    }

    @Override
    public boolean onFieldChange(int i, Object o, int i1) {
        return false;
    }

    /**
     * function executeBindings.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }
}
