/*
 * Binds the recommend-to-friend screen. mapBindings fills fifteen slots from the root blur pattern
 * view, and the private constructor casts them into the superclass fields, wrapping the
 * empty-state and no-network includes in their own bindings. After clearing view tags it calls
 * invalidateAll, so hasPendingBindings reports true until executeBindings clears mDirtyFlags. No
 * variables are stored and no fields are observed, so a rebind changes no view.
 */
package com.dorbebex.research.module.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbebex.research.R;

public class ActivityMineRecommendToFriendBindingImpl extends ActivityMineRecommendToFriendBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids map to slots 2 through 14, slot 0 is the root HnBlurBasePattern and slot 1 the
        // FrameLayout, giving the 15 slots requested from mapBindings.
        sViewsWithIds.put(R.id.no_data_view, 2);
        sViewsWithIds.put(R.id.no_network_view, 3);
        sViewsWithIds.put(R.id.hn_blur_top_pattern, 4);
        sViewsWithIds.put(R.id.code_scrollview, 5);
        sViewsWithIds.put(R.id.cl_main, 6);
        sViewsWithIds.put(R.id.tv_tip, 7);
        sViewsWithIds.put(R.id.tv_step_first, 8);
        sViewsWithIds.put(R.id.cv_sq, 9);
        sViewsWithIds.put(R.id.iv_sq, 10);
        sViewsWithIds.put(R.id.hn_blur_bottom_pattern, 11);
        sViewsWithIds.put(R.id.tv_step_sec, 12);
        sViewsWithIds.put(R.id.bt_layout, 13);
        sViewsWithIds.put(R.id.bt_step_sec, 14);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    public ActivityMineRecommendToFriendBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityMineRecommendToFriendBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: btLayout takes slot 13
        // and btStepSec slot 14, so a new view needs both a map entry and a matching position
        // here.
        super(bindingComponent, root, 0
            , (com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout) bindings[13]
            , (com.hihonor.uikit.hwbutton.widget.HwButton) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (com.dorbebex.research.library.widget.scrollview.HealthScrollView) bindings[5]
            , (com.hihonor.uikit.hwcardview.widget.HwCardView) bindings[9]
            , (com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBottomContainer) bindings[11]
            , (com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern) bindings[0]
            , (com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurTopContainer) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , bindings[2] != null ? com.dorbebex.research.library.widget.databinding.CommonEmptyLayoutBinding.bind((android.view.View) bindings[2]) : null
            , bindings[3] != null ? com.dorbebex.research.library.widget.databinding.LayoutCommonNoNetSettingBinding.bind((android.view.View) bindings[3]) : null
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[7]
            );
        // Only the two tagged views are untagged here, and setRootTag then records this binding on
        // the root view.
        this.hnBlurPattern.setTag(null);
        this.rootLayout = (android.widget.FrameLayout) bindings[1];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps this write visible to hasPendingBindings and executeBindings on other
        // threads. 0x1 is the single dirty bit, and requestRebind schedules executeBindings.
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    public void executeBindings() {
        // Clearing the flag is the whole rebind, and after it hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
