/*
 * Concrete binding for item_field. It collects the section's views once through mapBindings and
 * hands them to the abstract parent, keeping a single dirty-flag word as its only instance state.
 * No variables or observed fields are handled here, so a rebind just clears the flags and updates
 * no view.
 */
package com.dorbebex.research.module.discover.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.dorbebex.research.R;

public class ItemFieldBindingImpl extends ItemFieldBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each child id to its slot in the bindings array. Slot 0 is not listed, which leaves
        // it for the root layout that mapBindings finds by its binding tag rather than by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_discover_field, 1);
        sViewsWithIds.put(R.id.tv_field_title, 2);
        sViewsWithIds.put(R.id.ll_more, 3);
        sViewsWithIds.put(R.id.next_icon, 4);
        sViewsWithIds.put(R.id.recyclerView, 5);
    }

    public ItemFieldBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus the five ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemFieldBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order. For example, llMore is
        // slot 3 but the third view argument, and tvFieldTitle, slot 2, comes last.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[3]
            , (HwImageView) bindings[4]
            , (RecyclerView) bindings[5]
            , (TextView) bindings[2]
            );
        // Clears the tag used to map the root layout, then setRootTag stores this binding on root
        // so later lookups on that view find it.
        this.discoverFieldLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single dirty bit and schedules a rebind. hasPendingBindings stays true
                // until executeBindings resets the word to zero.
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
        // Stores nothing and reports true for any variable id.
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
            // Clearing the flags is the whole rebind, and no view property is touched.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with all bits set, and the constructor's call to invalidateAll then narrows it to 1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
