/*
 * Concrete binding for the activity_device_project layout. It collects the inflated views into an
 * array, hands them to the parent constructor and runs the dirty-flag cycle the binding library
 * drives. No variables or observed fields are declared, so a rebind only clears the flag and never
 * writes to a view.
 */
package com.dorbebex.research.module.device.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.hwcardview.widget.HwCardView;
import com.hihonor.uikit.hwradiobutton.widget.HwRadioButton;
import com.hihonor.uikit.hwswitch.widget.HwSwitch;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.dorbebex.research.R;
import com.dorbebex.research.library.widget.FitInsetConstraintLayout;

public class ActivityDeviceProjectBindingImpl extends ActivityDeviceProjectBinding {

  /**
   * There are no included layouts, so mapBindings receives null here.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps each view id to its slot in the bindings array. Slot 0 is the root, so the 14 ids take
   * slots 1 to 14.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.hv_card_switch, 1);
    sViewsWithIds.put(R.id.cv_project_switch, 2);
    sViewsWithIds.put(R.id.tv_project_name, 3);
    sViewsWithIds.put(R.id.sv_project_switch, 4);
    sViewsWithIds.put(R.id.hv_project_mode, 5);
    sViewsWithIds.put(R.id.cv_project_low_mode, 6);
    sViewsWithIds.put(R.id.tv_project_low_mode, 7);
    sViewsWithIds.put(R.id.tv_project_low_desc, 8);
    sViewsWithIds.put(R.id.rv_project_low_radio, 9);
    sViewsWithIds.put(R.id.view_divider, 10);
    sViewsWithIds.put(R.id.cv_project_high_mode, 11);
    sViewsWithIds.put(R.id.tv_project_high_mode, 12);
    sViewsWithIds.put(R.id.tv_project_high_desc, 13);
    sViewsWithIds.put(R.id.rv_project_high_radio, 14);
  }

  /**
   * The root is kept privately as a FitInsetConstraintLayout rather than exposed as a public
   * field.
   */
  @NonNull
  private final FitInsetConstraintLayout mboundView0;

  /**
   * Starts with all bits set, but the constructor's invalidateAll replaces this with 0x1 before
   * any rebind runs.
   */
  private long mDirtyFlags = -1L;

  public ActivityDeviceProjectBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The array size is 15, the root plus the 14 ids in sViewsWithIds. It has to grow whenever an
    // id is added to that map.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }

  private ActivityDeviceProjectBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the parent's parameter order, not slot order. For example,
    // cv_project_high_mode was put at slot 11, so bindings[11] is passed first.
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[11]
        , (ConstraintLayout) bindings[6]
        , (ConstraintLayout) bindings[2]
        , (HwCardView) bindings[1]
        , (HwCardView) bindings[5]
        , (HwRadioButton) bindings[14]
        , (HwRadioButton) bindings[9]
        , (HwSwitch) bindings[4]
        , (HwTextView) bindings[13]
        , (HwTextView) bindings[12]
        , (HwTextView) bindings[8]
        , (HwTextView) bindings[7]
        , (HwTextView) bindings[3]
        , (View) bindings[10]
        );
    // Slot 0 holds the root. Its tag is cleared once mapBindings has read it.
    this.mboundView0 = (FitInsetConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Records this binding on the root, so later lookups through that view return this instance.
    setRootTag(root);
    // Marks the binding dirty and schedules the first rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The flag is written under the same lock that hasPendingBindings and executeBindings use to
    // read and clear it.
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
    // No variables exist, so any id is answered with true and the value is dropped.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so nothing is observed and no change can trigger a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // This only resets the flag, because there are no expressions to evaluate.
      mDirtyFlags = 0;
    }
  }
}
