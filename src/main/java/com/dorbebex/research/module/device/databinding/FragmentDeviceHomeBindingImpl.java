/*
 * Concrete binding for fragment_device_home. On construction it walks the inflated hierarchy once,
 * places views into a 38-slot array at the indices given by sViewsWithIds, and passes them by
 * position to the base constructor. The layout has no variables or observable fields, so the
 * rebind cycle writes no view: invalidateAll marks the binding dirty and schedules a rebind, and
 * executeBindings only clears the mark. mDirtyFlags is shared by invalidateAll, hasPendingBindings
 * and executeBindings, and each reads or writes it while synchronized on this.
 */
package com.dorbebex.research.module.device.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBottomContainer;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwsubheader.widget.HwSubHeaderTextView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurTopContainer;
import com.hihonor.uikit.phone.hwradiobutton.widget.HnRadioGroup;
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.dorbebex.research.R;
import com.dorbebex.research.library.widget.FitInsetConstraintLayout;
import com.dorbebex.research.library.widget.HnTitleBar;
import com.dorbebex.research.library.widget.databinding.CommonEmptyLayoutBinding;
import com.dorbebex.research.library.widget.databinding.LayoutCommonNoNetSettingBinding;
import com.dorbebex.research.library.widget.recyclerview.NestedRecyclerView;
import com.dorbebex.research.library.widget.scrollview.HealthNestedScrollView;
import com.dorbebex.research.library.widget.scrollview.NoScrollBanner;
import com.dorbebex.research.library.widget.scrollview.NoScrollHealthScrollView;
import com.youth.banner.indicator.CircleIndicator;

/**
 * The Impl version of device home fragment binding.
 */
public class FragmentDeviceHomeBindingImpl extends FragmentDeviceHomeBinding {

    /**
     * Null because no include is bound through the include map. no_data_view and no_network_view
     * are found by id in sViewsWithIds, and the constructor wraps them itself.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its slot in the bindings array. Slots 0 to 2 are missing here; the
     * constructor reads them from bindings[0], [1] and [2] and clears their tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Example: the view with id no_data_view lands in bindings[3], and the constructor wraps
        // it with CommonEmptyLayoutBinding.bind. Any new id needs a free slot below the size
        // passed to mapBindings.
        sViewsWithIds.put(R.id.no_data_view, 3);
        sViewsWithIds.put(R.id.no_network_view, 4);
        sViewsWithIds.put(R.id.blur_top, 5);
        sViewsWithIds.put(R.id.fl_top, 6);
        sViewsWithIds.put(R.id.ll_top, 7);
        sViewsWithIds.put(R.id.iv_blur_top_bg, 8);
        sViewsWithIds.put(R.id.cl_blur_top_bg, 9);
        sViewsWithIds.put(R.id.iv_blur_top_base_bg, 10);
        sViewsWithIds.put(R.id.toolbar, 11);
        sViewsWithIds.put(R.id.blur_bottom, 12);
        sViewsWithIds.put(R.id.scrollView, 13);
        sViewsWithIds.put(R.id.cv_device_root, 14);
        sViewsWithIds.put(R.id.iv_dev_overview, 15);
        sViewsWithIds.put(R.id.cl_bound_device, 16);
        sViewsWithIds.put(R.id.cl_popular_device, 17);
        sViewsWithIds.put(R.id.device_banner, 18);
        sViewsWithIds.put(R.id.banner_indicator, 19);
        sViewsWithIds.put(R.id.cl_device_list_content, 20);
        sViewsWithIds.put(R.id.iv_device_around_bg, 21);
        sViewsWithIds.put(R.id.iv_device, 22);
        sViewsWithIds.put(R.id.tv_connect_device_name, 23);
        sViewsWithIds.put(R.id.tv_connect_device_state, 24);
        sViewsWithIds.put(R.id.cl_connect_device_battery, 25);
        sViewsWithIds.put(R.id.pb_device_battery, 26);
        sViewsWithIds.put(R.id.tv_connect_device_battery, 27);
        sViewsWithIds.put(R.id.iv_device_battery, 28);
        sViewsWithIds.put(R.id.btn_retry_connect, 29);
        sViewsWithIds.put(R.id.rv_device_project_list, 30);
        sViewsWithIds.put(R.id.barrier_top, 31);
        sViewsWithIds.put(R.id.tv_support_project_device, 32);
        sViewsWithIds.put(R.id.layout_device_tab, 33);
        sViewsWithIds.put(R.id.rb_device_button, 34);
        sViewsWithIds.put(R.id.rb_second_device_button, 35);
        sViewsWithIds.put(R.id.barrier_bottom, 36);
        sViewsWithIds.put(R.id.viewPager_device_list, 37);
    }

    // views
    @NonNull
    private final ConstraintLayout innerLayout;

    /**
     * Starts at -1L (all bits set), so the binding counts as dirty even before the constructor's
     * invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1L;

    // Constructor
    public FragmentDeviceHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 38 is the array length: the highest slot used is 37, so 38 entries. A new slot above 37
        // would need this count raised, or indexing the array would throw.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }

    private FragmentDeviceHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast depends on the slot holding that view type; a mismatch fails with
        // ClassCastException at construction. The two includes are wrapped only when their root
        // was found; otherwise null is passed.
        super(bindingComponent, root, 0, (CircleIndicator) bindings[19],
            (Barrier) bindings[36], (View) bindings[31], (HnBlurBasePattern) bindings[0],
            (HnBlurBottomContainer) bindings[12], (HnBlurTopContainer) bindings[5], (HwButton) bindings[29],
            (ConstraintLayout) bindings[9], (ConstraintLayout) bindings[16], (ConstraintLayout) bindings[25],
            (ConstraintLayout) bindings[20], (ConstraintLayout) bindings[17], (ConstraintLayout) bindings[14],
            (NoScrollBanner) bindings[18], (NoScrollHealthScrollView) bindings[6],
            (HwImageView) bindings[10], (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[8],
            (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[15],
            (HwImageView) bindings[22], (HwImageView) bindings[21], (HwImageView) bindings[28],
            (HnRadioGroup) bindings[33], (ConstraintLayout) bindings[7],
            (bindings[3] != null) ? CommonEmptyLayoutBinding.bind((View) bindings[3]) : null,
            (bindings[4] != null) ? LayoutCommonNoNetSettingBinding.bind((View) bindings[4]) : null,
            (CircularProgressIndicator) bindings[26], (HwRadioButton) bindings[34],
            (HwRadioButton) bindings[35], (NestedRecyclerView) bindings[30],
            (HealthNestedScrollView) bindings[13], (FitInsetConstraintLayout) bindings[2],
            (HnTitleBar) bindings[11], (HwTextView) bindings[27], (HwTextView) bindings[23],
            (HwTextView) bindings[24], (HwSubHeaderTextView) bindings[32], (HwViewPager) bindings[37]);
        // blurBase (slot 0), innerLayout (slot 1) and scrollViewRoot (slot 2) carried tags only so
        // mapBindings could locate them. Clearing the tags here leaves setTag free for app code.
        this.blurBase.setTag(null);
        this.innerLayout = (ConstraintLayout) bindings[1];
        this.innerLayout.setTag(null);
        this.scrollViewRoot.setTag(null);
        // Stores this binding on the root view, so later lookups of a binding for that root return
        // this instance instead of creating a new one.
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so executeBindings runs once the views
        // are ready.
        invalidateAll();
    }

    // Instance Functions
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Called after the lock is released. requestRebind schedules executeBindings, which takes
        // the same lock.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the initial -1L, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable is stored; every variableId reports true to the caller.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so no field change ever
        // triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Only resets the flag: there are no binding expressions, so the views keep whatever
            // the layout and app code set.
            mDirtyFlags = 0;
        }
    }
}
