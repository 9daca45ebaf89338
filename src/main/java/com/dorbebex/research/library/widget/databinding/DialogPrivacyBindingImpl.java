/*
 * Pulls the ten id-bearing views of the privacy dialog out of its LinearLayout root and passes
 * them to the base binding. The public constructor asks mapBindings for an eleven-slot array, and
 * the private constructor casts each slot to its field type. The layout has no variables, so the
 * dirty flag only records that a rebind was requested and later cleared.
 */
package com.dorbebex.research.library.widget.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorbebex.research.R;

public class DialogPrivacyBindingImpl extends DialogPrivacyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow the tree walk: the container is 1, the scroll view 4, and the divider 9,
        // which sits between the cancel button at 8 and the save button at 10.
        sViewsWithIds.put(R.id.layout_content, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.tvSubTitle, 3);
        sViewsWithIds.put(R.id.layout_scrollview, 4);
        sViewsWithIds.put(R.id.tvContent, 5);
        sViewsWithIds.put(R.id.tvDesc, 6);
        sViewsWithIds.put(R.id.ll_cancel_and_save, 7);
        sViewsWithIds.put(R.id.tv_cancel, 8);
        sViewsWithIds.put(R.id.view_line, 9);
        sViewsWithIds.put(R.id.tv_save, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogPrivacyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots hold the root at index 0 plus ten ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private DialogPrivacyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are picked to match the base parameter order, for example bindings[3], tvSubTitle,
        // goes before bindings[2], tvTitle.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (com.dorbebex.research.library.widget.scrollview.HealthNestedScrollView) bindings[4]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[7]
            , (com.hihonor.uikit.hwbutton.widget.HwButton) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (com.hihonor.uikit.hwbutton.widget.HwButton) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout marker; setRootTag then links the root view to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts the binding with bit 0 set and a rebind scheduled.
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void executeBindings() {
        // Only clears the flag, so hasPendingBindings returns false until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0x0L;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
