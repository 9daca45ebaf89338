/*
 * Binds the return-visit authorization item layout, whose root view is the card. The root
 * therefore fills slot 0 and is passed as hcvAuthForReturnVisits rather than held in a separate
 * field. Three more views take slots 1 to 3 through the static id table. Binding state is one
 * dirty-flag long, locked on this, that invalidateAll sets and executeBindings clears, because
 * there are no variables or observed fields.
 */
package com.dorbebex.research.module.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbebex.research.R;

public class ItemAuthReturnVisitsBindingImpl extends ItemAuthReturnVisitsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;

        // Three ids map to slots 1 to 3, and each must match the index cast in the private
        // constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cl_heart_rate_deceleration, 1);
        sViewsWithIds.put(R.id.name_item, 2);
        sViewsWithIds.put(R.id.switch_item, 3);
    }

    public ItemAuthReturnVisitsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root card at 0 plus the three table entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemAuthReturnVisitsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.hihonor.uikit.hwcardview.widget.HwCardView) bindings[0]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[2]
            , (com.hihonor.uikit.hwswitch.widget.HwSwitch) bindings[3]
            );
        // The root card is reached through the superclass field, since slot 0 was passed as
        // hcvAuthForReturnVisits.
        this.hcvAuthForReturnVisits.setTag(null);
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
        // Returns true for any id without storing the value, because nothing in this class reads a
        // variable.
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
