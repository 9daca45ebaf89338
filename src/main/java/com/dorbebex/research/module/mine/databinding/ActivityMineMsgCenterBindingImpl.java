/*
 * Binds the message-center screen. mapBindings fills a twelve-slot array from the root, and the
 * private constructor casts each slot into a superclass field, wrapping each included layout in
 * its own binding, then marks itself dirty. invalidateAll, hasPendingBindings and executeBindings
 * share mDirtyFlags under the object's lock. Executing only clears the flag, since there are no
 * variables or observed fields to apply.
 */
package com.dorbebex.research.module.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbebex.research.R;

public class ActivityMineMsgCenterBindingImpl extends ActivityMineMsgCenterBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 0 and 1 go to the tagged root ConstraintLayout and the inner LinearLayoutCompat,
        // so id-mapped views start at slot 2, and ten ids plus those two give the 12 passed to
        // mapBindings.
        sViewsWithIds.put(R.id.no_data_view, 2);
        sViewsWithIds.put(R.id.no_network_view, 3);
        sViewsWithIds.put(R.id.item_sys, 4);
        sViewsWithIds.put(R.id.item_ask, 5);
        sViewsWithIds.put(R.id.item_friend, 6);
        sViewsWithIds.put(R.id.layout_title, 7);
        sViewsWithIds.put(R.id.layout_pullToRefresh_device, 8);
        sViewsWithIds.put(R.id.cv_course_wrapper, 9);
        sViewsWithIds.put(R.id.line1, 10);
        sViewsWithIds.put(R.id.line2, 11);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat rootLayout;

    public ActivityMineMsgCenterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityMineMsgCenterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // An included layout becomes a child binding only when its slot is non-null. For example,
        // item_sys maps to slot 4, which is bound with CardItemMineMsgCenterBinding and passed as
        // itemSys, while a missing view leaves that field null.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.hihonor.uikit.hwcardview.widget.HwCardView) bindings[9]
            , bindings[5] != null ? com.dorbebex.research.module.mine.databinding.CardItemMineMsgCenterBinding.bind((android.view.View) bindings[5]) : null
            , bindings[6] != null ? com.dorbebex.research.module.mine.databinding.CardItemMineMsgCenterBinding.bind((android.view.View) bindings[6]) : null
            , bindings[4] != null ? com.dorbebex.research.module.mine.databinding.CardItemMineMsgCenterBinding.bind((android.view.View) bindings[4]) : null
            , (com.dorbebex.research.library.widget.refreshlayout.HnPullToRefreshLayout) bindings[8]
            , (com.dorbebex.research.library.widget.HnTitleBar) bindings[7]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[11]
            , bindings[2] != null ? com.dorbebex.research.library.widget.databinding.CommonEmptyLayoutBinding.bind((android.view.View) bindings[2]) : null
            , bindings[3] != null ? com.dorbebex.research.library.widget.databinding.LayoutCommonNoNetSettingBinding.bind((android.view.View) bindings[3]) : null
            );
        this.conParent.setTag(null);
        this.rootLayout = (androidx.appcompat.widget.LinearLayoutCompat) bindings[1];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after the fields are set, replacing the all-ones initial flags with 0x1 and
        // requesting the first rebind.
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



    /**
     * Returns false because localFieldCount is 0 and nothing is observed, so no field change
     * triggers a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    /**
     * Stores nothing and reports any variable id as accepted.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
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
