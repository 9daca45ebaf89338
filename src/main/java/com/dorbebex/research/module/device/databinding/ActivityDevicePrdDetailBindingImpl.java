/*
 * Concrete binding for activity_device_prd_detail. mapBindings fills a ten-slot array in one walk
 * of the tree, with slot 0 as the root layout and slots 1 to 9 as the views listed in
 * sViewsWithIds. The private constructor casts each slot and passes them to the base class in that
 * class's parameter order, then clears the root's layout tag and stores this binding on the root.
 * Nothing is bound from variables, so one dirty bit is set by invalidateAll and cleared by
 * executeBindings without any view being updated.
 */
package com.dorbebex.research.module.device.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorbebex.research.R;

public class ActivityDevicePrdDetailBindingImpl extends ActivityDevicePrdDetailBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // The values are slot indexes into the bindings array, and each must match the cast at that
    // index in the private constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layout_scrollview, 1);
    sViewsWithIds.put(R.id.device_banner, 2);
    sViewsWithIds.put(R.id.banner_indicator, 3);
    sViewsWithIds.put(R.id.tv_tip_content, 4);
    sViewsWithIds.put(R.id.tv_device_project_label, 5);
    sViewsWithIds.put(R.id.rv_device_project_list, 6);
    sViewsWithIds.put(R.id.ll_cancel_and_save, 7);
    sViewsWithIds.put(R.id.tv_buy_device, 8);
    sViewsWithIds.put(R.id.tv_connect_device, 9);
  }
  @NonNull
  private final com.hihonor.uikit.hwlistpattern.widget.HwUrLinearLayout mboundView0;

  public ActivityDevicePrdDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // A size of 10 covers the root plus the nine views with ids, and it must exceed the highest
    // slot index, which is 9.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private ActivityDevicePrdDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // For example, bindings[3] holds banner_indicator and is passed first, because the base
    // constructor takes its views in alphabetical field order.
    super(bindingComponent, root, 0
        , (com.youth.banner.indicator.CircleIndicator) bindings[3]
        , (com.youth.banner.Banner) bindings[2]
        , (com.dorbebex.research.library.widget.scrollview.HealthNestedScrollView) bindings[1]
        , (com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout) bindings[7]
        , (com.dorbebex.research.library.widget.recyclerview.NestedRecyclerView) bindings[6]
        , (com.hihonor.uikit.hwbutton.widget.HwButton) bindings[8]
        , (com.hihonor.uikit.hwbutton.widget.HwButton) bindings[9]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        );
    this.mboundView0 = (com.hihonor.uikit.hwlistpattern.widget.HwUrLinearLayout) bindings[0];
    // The root's layout tag is cleared once mapping has used it, and setRootTag then stores this
    // binding on the root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0 is the only flag, and setting it makes hasPendingBindings return true until
        // executeBindings runs.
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
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Every variable id is reported as set, even though nothing is stored.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // batch finished
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
