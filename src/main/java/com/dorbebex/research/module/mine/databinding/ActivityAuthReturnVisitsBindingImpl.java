/*
 * Concrete binding for the auth return visits layout. It maps the inflated tree into four slots
 * and hands the root, the recycler and the two included-layout bindings to the abstract parent.
 * Beyond that it only tracks one dirty flag, because the layout declares no variables or
 * observable fields, and executeBindings clears that flag without touching any view.
 */
package com.dorbebex.research.module.mine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorbebex.research.R;
import com.dorbebex.research.library.widget.FitInsetConstraintLayout;
import com.dorbebex.research.library.widget.databinding.CommonEmptyLayoutBinding;
import com.dorbebex.research.library.widget.databinding.LayoutCommonNoNetSettingBinding;
import com.dorbebex.research.library.widget.fitinset.FitInsetRecyclerView;

/**
 * binding
 *
 */
public class ActivityAuthReturnVisitsBindingImpl extends ActivityAuthReturnVisitsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // mapBindings finds views by these ids and stores each in the given slot. Slot 0 is
        // reserved for the root, so the size passed below is the highest index plus one: 3 + 1 =
        // 4.
        sViewsWithIds.put(R.id.no_data, 1);
        sViewsWithIds.put(R.id.no_network, 2);
        sViewsWithIds.put(R.id.auth_return_rv, 3);
    }

    private long mDirtyFlags = -1L;

    /**
     * Constructor
     *
     * @param bindingComponent component
     * @param view view
     */
    public ActivityAuthReturnVisitsBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                               @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, sIncludes,
                sViewsWithIds));
    }

    private ActivityAuthReturnVisitsBindingImpl(DataBindingComponent bindingComponent, View view,
                                                Object[] bindings) {
        // Slots 1 and 2 hold the root views of included layouts, so each is wrapped by that
        // include's own bind; an empty slot yields null instead.
        super(bindingComponent, view, 0, (FitInsetRecyclerView) bindings[3],
                (FitInsetConstraintLayout) bindings[0], bindings[1] != null ? CommonEmptyLayoutBinding.bind((View) bindings[1]) : null, bindings[2] != null ? LayoutCommonNoNetSettingBinding.bind((View) bindings[2]) : null);
        // Clears the root's layout tag now that it has been mapped. setRootTag then stores this
        // binding on the root view so DataBindingUtil.getBinding can find it.
        this.hnBlurPattern.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

}
