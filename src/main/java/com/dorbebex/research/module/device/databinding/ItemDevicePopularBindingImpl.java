/*
 * Concrete binding for the popular item: mapBindings fills a six-slot array from the layout, and
 * the private constructor hands those slots to the base fields. A single dirty flag tracks whether
 * a rebind is pending. With no variables or observed fields, executeBindings only clears that
 * flag.
 */
package com.dorbebex.research.module.device.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.dorbebex.research.R;

public class ItemDevicePopularBindingImpl extends ItemDevicePopularBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These slot numbers match the indices cast in the private constructor. Slot 0 is the
        // root, so mapBindings is told to allocate 6 slots.
        sViewsWithIds.put(R.id.iv_device_around_bg, 1);
        sViewsWithIds.put(R.id.iv_device, 2);
        sViewsWithIds.put(R.id.tv_connect_device_name, 3);
        sViewsWithIds.put(R.id.tv_connect_device_state, 4);
        sViewsWithIds.put(R.id.btn_connect_device, 5);
    }

    public ItemDevicePopularBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemDevicePopularBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root in slot 0 also becomes clDeviceListContent, so that field is the same object as
        // the root view.
        super(bindingComponent, root, 0
            , (HwButton) bindings[5]
            , (ConstraintLayout) bindings[0]
            , (HwImageView) bindings[2]
            , (HwImageView) bindings[1]
            , (HwTextView) bindings[3]
            , (HwTextView) bindings[4]
            );
        // Clears the root's plain tag; setRootTag then records this binding on the root view.
        this.clDeviceListContent.setTag(null);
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
        // Returns true for any variable id without storing the value, so no variable ever triggers
        // a rebind.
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
    /**
     * All bits are set at first. invalidateAll in the constructor sets it to 1, and
     * executeBindings sets it to 0, after which hasPendingBindings returns false.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
