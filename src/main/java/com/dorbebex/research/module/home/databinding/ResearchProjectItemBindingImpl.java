/*
 * Binds the research project item layout to typed view fields. The constructor resolves the
 * layout's views into a seven-slot array, hands them to the ResearchProjectItemBinding superclass
 * and marks the binding dirty. A ProjectBean can be supplied through setVariable or setItem. The
 * dirty-flag methods track whether a rebind is outstanding, though executeBindings only clears the
 * flags.
 */
package com.dorbebex.research.module.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbebex.research.R;

public class ResearchProjectItemBindingImpl extends ResearchProjectItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.l_route_detail_navigation, 2);
        sViewsWithIds.put(R.id.tx_project_belong, 3);
        sViewsWithIds.put(R.id.tx_project_describe, 4);
        sViewsWithIds.put(R.id.bt_layout, 5);
        sViewsWithIds.put(R.id.project_list, 6);
    }

    public ResearchProjectItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ResearchProjectItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 holds the root of the included navigation layout, so it is wrapped with
        // LayoutRouteDetailNavigationBinding.bind, and the field stays null when the layout has no
        // such include.
        super(bindingComponent, root, 0
            , (com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout) bindings[5]
            , (bindings[2] != null) ? com.dorbebex.research.module.home.databinding.LayoutRouteDetailNavigationBinding.bind((android.view.View) bindings[2]) : null
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.hihonor.uikit.hwcardview.widget.HwCardView) bindings[0]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[3]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[4]
            );
        // Clearing the tags removes the binding markers that mapBindings used to locate these two
        // views.
        this.llResearch.setTag(null);
        this.researchCard.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the only flag set here, so hasPendingBindings reports true until
                // executeBindings resets the value to zero.
                mDirtyFlags = 0x2L;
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
        // ID 2 is the item variable; any other ID leaves the binding untouched and returns false,
        // so the caller can tell it was not accepted.
        if (2 == variableId) {
            setItem((com.dorbebex.research.module.home.display.model.ProjectBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.dorbebex.research.module.home.display.model.ProjectBean Item) {
        // Stores the bean only; it neither sets a dirty bit nor requests a rebind.
        this.mItem = Item;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No expressions write to the views, so executing only marks the binding clean.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
