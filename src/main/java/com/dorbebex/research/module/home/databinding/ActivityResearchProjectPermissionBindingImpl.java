/*
 * Concrete binding for the permission screen, built by the module mapper when the root tag
 * matches. Nine slots are mapped from the view tree and passed to the parent, with the root
 * LinearLayout in slot 0. With no variables or observed fields, its rebind cycle only sets and
 * clears one dirty flag.
 */
package com.dorbebex.research.module.home.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.dorbebex.research.R;

public class ActivityResearchProjectPermissionBindingImpl extends ActivityResearchProjectPermissionBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 8 in mapBindings' array; slot 0 is left for the tagged root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.privacystatement_app_icon, 1);
        sViewsWithIds.put(R.id.privacystatement_welcome, 2);
        sViewsWithIds.put(R.id.privacystatement_app_name, 3);
        sViewsWithIds.put(R.id.privacystatement_app_info, 4);
        sViewsWithIds.put(R.id.privacystatement_form, 5);
        sViewsWithIds.put(R.id.privacystatement_buttons, 6);
        sViewsWithIds.put(R.id.privacystatement_negative_button, 7);
        sViewsWithIds.put(R.id.privacystatement_positive_button, 8);
    }

    /**
     * -1 marks all bits dirty until invalidateAll sets the single bit 0x1.
     */
    private long mDirtyFlags = -1;

    public ActivityResearchProjectPermissionBindingImpl(
            @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: the root plus eight ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ActivityResearchProjectPermissionBindingImpl(DataBindingComponent bindingComponent,
                                                         View root, Object[] bindings) {
        // Unpacked in the parent's parameter order, so the indices jump around. For example,
        // privacystatementAppInfo is bindings[4] because R.id.privacystatement_app_info was put at
        // 4.
        super(bindingComponent, root, 0
              , (ImageView) bindings[1]
              , (HwTextView) bindings[4]
              , (HwTextView) bindings[3]
              , (LinearLayout) bindings[6]
              , (HwTextView) bindings[5]
              , (LinearLayout) bindings[0]
              , (HwButton) bindings[7]
              , (HwButton) bindings[8]
              , (HwTextView) bindings[2]
        );
        // The root is a public field here, so its layout marker tag is cleared through that field
        // rather than a private copy.
        this.privacystatementLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks for a first pass through executeBindings.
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
            // Any nonzero value, including the initial -1, counts as pending.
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only resets the flag; there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
}
