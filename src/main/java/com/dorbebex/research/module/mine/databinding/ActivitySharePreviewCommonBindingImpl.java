/*
 * Implements the share-preview binding by locating thirteen views and wrapping the two includes.
 * The layout has no binding expressions, so rebinding does no view work. invalidateAll sets the
 * only flag and executeBindings just clears it, which keeps hasPendingBindings in step with the
 * rebind cycle.
 */
package com.dorbebex.research.module.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivitySharePreviewCommonBindingImpl extends ActivitySharePreviewCommonBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // All twelve non-root views are found by id; sIncludes is null because the includes in
        // slots 1 and 2 are wrapped directly in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.dorbebex.research.R.id.no_data_view, 1);
        sViewsWithIds.put(com.dorbebex.research.R.id.no_network_view, 2);
        sViewsWithIds.put(com.dorbebex.research.R.id.scroll_view, 3);
        sViewsWithIds.put(com.dorbebex.research.R.id.cv_sq, 4);
        sViewsWithIds.put(com.dorbebex.research.R.id.QRCodeIvBackGround, 5);
        sViewsWithIds.put(com.dorbebex.research.R.id.container, 6);
        sViewsWithIds.put(com.dorbebex.research.R.id.cv_sq222, 7);
        sViewsWithIds.put(com.dorbebex.research.R.id.QRCodeIv, 8);
        sViewsWithIds.put(com.dorbebex.research.R.id.text_1, 9);
        sViewsWithIds.put(com.dorbebex.research.R.id.text_3, 10);
        sViewsWithIds.put(com.dorbebex.research.R.id.text_4, 11);
        sViewsWithIds.put(com.dorbebex.research.R.id.share_rv, 12);
    }

    public ActivitySharePreviewCommonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivitySharePreviewCommonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, parentView. The include views in slots 1 and 2 are wrapped with
        // their own bind methods when mapBindings found them; otherwise null is passed.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (com.hihonor.uikit.hwcardview.widget.HwCardView) bindings[4]
            , (android.widget.FrameLayout) bindings[7]
            , bindings[1] != null ? com.dorbebex.research.library.widget.databinding.CommonEmptyLayoutBinding.bind((android.view.View) bindings[1]) : null
            , bindings[2] != null ? com.dorbebex.research.library.widget.databinding.LayoutCommonNoNetSettingBinding.bind((android.view.View) bindings[2]) : null
            , (android.widget.LinearLayout) bindings[0]
            , (com.dorbebex.research.library.widget.scrollview.HealthScrollView) bindings[3]
            , (com.dorbebex.research.library.widget.shareview.ShareView) bindings[12]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[9]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[10]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[11]
            );
        // Only the root carried a binding tag, so it is the only view cleared.
        this.parentView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the single full-invalidation flag; it keeps hasPendingBindings true
                // until executeBindings runs.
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, no field change applies here.
        return false;
    }

    @Override
    public void executeBindings() {
        // There are no expressions to bind, so the pass only clears the flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
