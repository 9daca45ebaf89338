/*
 * Concrete binding for the adapter_item_device_bound_much layout. It gathers the inflated views
 * into an array for the parent constructor and keeps the dirty flag the binding library checks and
 * clears. No variables are declared, so no rebind touches a view.
 */
package com.dorbebex.research.module.device.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.dorbebex.research.R;

public class AdapterItemDeviceBoundMuchBindingImpl extends AdapterItemDeviceBoundMuchBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Slots 1 to 7 for the mapped ids. Slot 0 stays for the root.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_device_name, 1);
    sViewsWithIds.put(R.id.iv_device, 2);
    sViewsWithIds.put(R.id.ll_device_info, 3);
    sViewsWithIds.put(R.id.tv_connect_status, 4);
    sViewsWithIds.put(R.id.tv_re_connect, 5);
    sViewsWithIds.put(R.id.iv_device_battery, 6);
    sViewsWithIds.put(R.id.tv_device_battery, 7);
  }

  /**
   * All bits start set, and the constructor's invalidateAll makes this 0x1.
   */
  private long mDirtyFlags = -1L;

  public AdapterItemDeviceBoundMuchBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The array size is 8, the root plus 7 ids. It has to grow with the map.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private AdapterItemDeviceBoundMuchBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Parent parameter order decides the argument order. For example, tv_device_name was put at
    // slot 1 but is the seventh view passed.
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[0]
        , (AppCompatImageView) bindings[2]
        , (AppCompatImageView) bindings[6]
        , (ConstraintLayout) bindings[3]
        , (HwTextView) bindings[4]
        , (AppCompatTextView) bindings[7]
        , (AppCompatTextView) bindings[1]
        , (AppCompatTextView) bindings[5]
        );
    // clEntirety is the root at slot 0, and its tag is cleared after mapping.
    this.clEntirety.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules the first rebind.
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
      // True until executeBindings resets the flag.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // There are no variables, so any id is answered with true.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so no change is ever reported.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // This only clears the flag, with no view updates.
      mDirtyFlags = 0;
    }
  }
}
