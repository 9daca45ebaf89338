/*
 * Concrete binding for item_route_banner. It resolves the banner's six views in one mapBindings
 * pass, passes them to the parent, and then tracks only a dirty-flag word. Nothing is observed or
 * bound, so executeBindings merely clears that word.
 */
package com.dorbebex.research.module.discover.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.dorbebex.research.R;

public class ItemRouteBannerBindingImpl extends ItemRouteBannerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids map to array slots 1 to 5. Slot 0 stays free for the root layout, which mapBindings
        // locates by its binding tag.
        sViewsWithIds.put(R.id.route_banner_bg, 1);
        sViewsWithIds.put(R.id.banner_gradient_overlay, 2);
        sViewsWithIds.put(R.id.banner_main_des, 3);
        sViewsWithIds.put(R.id.route_best_record_desc, 4);
        sViewsWithIds.put(R.id.route_best_record_field, 5);
    }

    public ItemRouteBannerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has six slots, one for the root and one for each listed id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemRouteBannerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent expects views in its own parameter order. For example, routeBannerBg is slot
        // 1 but the third argument, and sportRouteBannerLayout, slot 0, is passed last.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[2]
            , (HwTextView) bindings[3]
            , (ShapeableImageView) bindings[1]
            , (HwTextView) bindings[4]
            , (TextView) bindings[5]
            , (ConstraintLayout) bindings[0]
            );
        // The root's mapping tag is cleared after use, and setRootTag then attaches this binding
        // to root for later lookups.
        this.sportRouteBannerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This sets one dirty bit and requests a rebind, leaving hasPendingBindings true
                // until the flags are cleared.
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
        // No variable is stored, yet true is returned for every id.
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
            // Resetting to zero ends the pending state without changing any view.
            mDirtyFlags = 0;
        }
    }
    /**
     * Initially all ones, this is reduced to 1 by the invalidateAll call in the constructor.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
