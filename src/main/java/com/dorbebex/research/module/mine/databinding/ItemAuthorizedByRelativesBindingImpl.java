/*
 * Finds the layout's views by id, hands them to ItemAuthorizedByRelativesBinding and tracks a
 * single dirty bit. The constructor maps the view tree into five slots, tags the root and calls
 * invalidateAll, which sets the bit and schedules a rebind. The layout binds no variables, so
 * executeBindings only clears the bit.
 */
package com.dorbebex.research.module.mine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorbebex.research.R;

public class ItemAuthorizedByRelativesBindingImpl extends ItemAuthorizedByRelativesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot number; slot 0 is the root card view, which the constructor
     * reads without an entry here.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.clContainer, 1);
        sViewsWithIds.put(R.id.tvDesc, 2);
        sViewsWithIds.put(R.id.tv_title_permission, 3);
        sViewsWithIds.put(R.id.switch_item, 4);
    }
    private long mDirtyFlags = -1L;

    public ItemAuthorizedByRelativesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0 plus the four entries of sViewsWithIds. Adding an id means
        // raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemAuthorizedByRelativesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.hihonor.uikit.hwcardview.widget.HwCardView) bindings[0]
            , (com.hihonor.uikit.hwswitch.widget.HwSwitch) bindings[4]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[2]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[3]
            );
        this.hcvPermissionSettings.setTag(null);
        // Stores this binding on the root view so later lookups on the same view return it.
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
        // Returns true for any id without storing the value, since no variables are declared.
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
