/*
 * Concrete binding for the adapter_item_device_bound layout. It collects the inflated views into
 * an array, passes them up to the parent's fields and keeps the dirty flag that the binding
 * library checks and clears. There are no variables or observed fields, so rebinding never changes
 * a view.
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

import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.dorbebex.research.R;

public class AdapterItemDeviceBoundBindingImpl extends AdapterItemDeviceBoundBinding {

  /**
   * There are no included layouts, so mapBindings gets null.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps view ids to array slots 1 to 8. Slot 0 is left for the root.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_device, 1);
    sViewsWithIds.put(R.id.tv_layout, 2);
    sViewsWithIds.put(R.id.tv_device_name, 3);
    sViewsWithIds.put(R.id.ll_device_info, 4);
    sViewsWithIds.put(R.id.tv_connect_status, 5);
    sViewsWithIds.put(R.id.tv_re_connect, 6);
    sViewsWithIds.put(R.id.iv_device_battery, 7);
    sViewsWithIds.put(R.id.tv_device_battery, 8);
  }

  /**
   * All bits start set, and invalidateAll in the constructor replaces this with 0x1.
   */
  private long mDirtyFlags = -1L;

  public AdapterItemDeviceBoundBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The array size is 9, the root plus the 8 mapped ids. It must change with the map.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private AdapterItemDeviceBoundBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the parent's parameter order. For example, iv_device_battery sits at slot 7
    // but is the second view passed, and the root at slot 0 becomes llMain.
    super(bindingComponent, root, 0
        , (AppCompatImageView) bindings[1]
        , (HwImageView) bindings[7]
        , (ConstraintLayout) bindings[4]
        , (ConstraintLayout) bindings[0]
        , (HwTextView) bindings[5]
        , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[8]
        , (AppCompatTextView) bindings[3]
        , (ConstraintLayout) bindings[2]
        , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[6]
        );
    // llMain is the root, so its tag is the one cleared after mapping.
    this.llMain.setTag(null);
    // Records this binding on the root so later lookups find this instance.
    setRootTag(root);
    // Marks the binding dirty and schedules the first rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Written under the lock that the check and clear methods also take.
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True from construction or invalidateAll until executeBindings resets the flag.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No variables exist, so any id gets true and the value is not kept.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed with a local field count of 0, so this never requests a rebind.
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
