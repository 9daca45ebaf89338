/*
 * Concrete binding for fragment_device_product_list. The constructor gathers four views by slot
 * (the root in slot 0, then no_data_view, no_network_view and the list), wraps the two includes
 * and passes everything to the base constructor. The layout has no variables, so invalidateAll,
 * hasPendingBindings and executeBindings only set, test and clear mDirtyFlags under a lock on
 * this.
 */
package com.dorbebex.research.module.device.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorbebex.research.R;
import com.dorbebex.research.library.widget.databinding.CommonEmptyLayoutBinding;
import com.dorbebex.research.library.widget.databinding.LayoutCommonNoNetSettingBinding;
import com.dorbebex.research.library.widget.recyclerview.NestedRecyclerView;

/**
 * The Impl version of device product list fragment binding.
 */
public class FragmentDeviceProductListBindingImpl extends FragmentDeviceProductListBinding {

    /**
     * Null: the two includes are found by id and wrapped in the constructor.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot 0 is absent because the root is found through its tag; the ids fill slots 1 to 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.no_data_view, 1);
        sViewsWithIds.put(R.id.no_network_view, 2);
        sViewsWithIds.put(R.id.rv_device_product_list, 3);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * -1L means dirty until the constructor's invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1L;

    // Constructor
    public FragmentDeviceProductListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root plus three ids, highest index 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentDeviceProductListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each include is wrapped only if its root was found; otherwise null reaches the base
        // field.
        super(bindingComponent, root, 0, (bindings[1] != null) ? CommonEmptyLayoutBinding.bind((View) bindings[1]) : null, (bindings[2] != null) ? LayoutCommonNoNetSettingBinding.bind((View) bindings[2]) : null, (NestedRecyclerView) bindings[3]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The root's tag served only to locate it and is cleared for app use.
        this.rootLayout.setTag(null);
        // Lets a later lookup of the root's binding return this instance.
        setRootTag(root);
        invalidateAll();
    }

    // Instance Functions
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Runs after the lock is released; it schedules executeBindings.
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
        // Stores nothing; any id reports true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this never asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // There are no expressions to apply; only the dirty flag is cleared.
            mDirtyFlags = 0;
        }
    }
}
