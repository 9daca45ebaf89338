/*
 * Implements the about screen binding. A sixteen-slot array of views and included layouts is
 * filled from the root and passed to the ActivityAboutBinding constructor, and the remaining
 * included bindings are kept as private fields. The three included line bindings are children of
 * this binding, so invalidation, pending checks, lifecycle owner changes and execution are all
 * forwarded to them. openSourceDiv is also observed as local field 0, and a change it reports sets
 * dirty bit 0x1. The layout declares no data variables, so executeBindings only clears its own
 * flags and runs the children.
 */
package com.dorbebex.research.module.mine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.dorbebex.research.R;
import com.dorbebex.research.library.widget.FitInsetConstraintLayout;

public class ActivityAboutBindingImpl extends ActivityAboutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Sixteen slots hold the root, the ID-mapped views and four includes; slot 2 is the container
    // that holds three copies of the same line layout, placed in slots 4, 5 and 6.
    sIncludes = new ViewDataBinding.IncludedLayouts(16);
    sIncludes.setIncludes(2, 
        new String[] {"view_hwlistpattern_bottom_line2", "view_hwlistpattern_bottom_line2", "view_hwlistpattern_bottom_line2"},
        new int[] {4, 5, 6},
        new int[] {R.layout.view_hwlistpattern_bottom_line2, R.layout.view_hwlistpattern_bottom_line2, R.layout.view_hwlistpattern_bottom_line2});
    sViewsWithIds = new SparseIntArray();
    // Views found by ID take slots 7 to 15; slots 0 to 3 are located through binding tags.
    sViewsWithIds.put(R.id.content_layout, 7);
    sViewsWithIds.put(R.id.image_logo, 8);
    sViewsWithIds.put(R.id.tvVersion, 9);
    sViewsWithIds.put(R.id.demo_version, 10);
    sViewsWithIds.put(R.id.cv_agreement_wrapper, 11);
    sViewsWithIds.put(R.id.open_source_license, 12);
    sViewsWithIds.put(R.id.protocol_updated_agreement, 13);
    sViewsWithIds.put(R.id.privacy_agreement, 14);
    sViewsWithIds.put(R.id.stop_service, 15);
  }

  @Nullable
  private final AboutBottomLayoutBinding mboundView1;

  @Nullable
  private final ViewHwlistpatternBottomLine2Binding mboundView2;

  @Nullable
  private final ViewHwlistpatternBottomLine2Binding mboundView21;

  @NonNull
  private final FitInsetConstraintLayout mboundView0;

  public ActivityAboutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }

  private ActivityAboutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 1 reserves the single observed field, which is used for openSourceDiv
    // in slot 4; slots 5 and 6 are kept as private fields.
    super(bindingComponent, root, 1
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.LinearLayout) bindings[7]
        , (com.hihonor.uikit.hwcardview.widget.HwCardView) bindings[11]
        , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[10]
        , (android.widget.ImageView) bindings[8]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[1]
        , (com.dorbebex.research.module.mine.databinding.ViewHwlistpatternBottomLine2Binding) bindings[4]
        , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[12]
        , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[14]
        , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[13]
        , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[15]
        , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[9]
        );
    this.agreementList.setTag(null);
    this.llBottom.setTag(null);
    this.mboundView0 = (com.dorbebex.research.library.widget.FitInsetConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Slot 3 is a plain view-binding include, so it is wrapped with AboutBottomLayoutBinding.bind
    // instead of being cast, and it is null when the include is absent.
    this.mboundView1 = (bindings[3] != null) ? com.dorbebex.research.module.mine.databinding.AboutBottomLayoutBinding.bind((android.view.View) bindings[3]) : null;
    this.mboundView2 = (com.dorbebex.research.module.mine.databinding.ViewHwlistpatternBottomLine2Binding) bindings[5];
    // Registering each include as a contained binding makes its rebind requests go through this
    // binding.
    setContainedBinding(this.mboundView2);
    this.mboundView21 = (com.dorbebex.research.module.mine.databinding.ViewHwlistpatternBottomLine2Binding) bindings[6];
    setContainedBinding(this.mboundView21);
    setContainedBinding(this.openSourceDiv);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 0x2 marks a full rebind; the children are invalidated as well, so that executeBindings
      // finds their work pending too.
      mDirtyFlags = 0x2L;
    }
    openSourceDiv.invalidateAll();
    mboundView2.invalidateAll();
    mboundView21.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // A clean parent can still have pending work in any of the three included bindings, so each is
    // checked in turn.
    if (openSourceDiv.hasPendingBindings()) {
      return true;
    }
    if (mboundView2.hasPendingBindings()) {
      return true;
    }
    if (mboundView21.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variables are declared, so every ID is reported as set without anything being stored.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the same owner to each include so that the nested bindings follow this binding's
    // lifecycle.
    openSourceDiv.setLifecycleOwner(lifecycleOwner);
    mboundView2.setLifecycleOwner(lifecycleOwner);
    mboundView21.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local field 0, openSourceDiv, is registered; any other index returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeOpenSourceDiv((com.dorbebex.research.module.mine.databinding.ViewHwlistpatternBottomLine2Binding) object, fieldId);
    }
    return false;
  }

  private boolean onChangeOpenSourceDiv(
      com.dorbebex.research.module.mine.databinding.ViewHwlistpatternBottomLine2Binding OpenSourceDiv,
      int fieldId) {
    switch (fieldId) {
      // Field ID 0 is the catch-all change notice from the nested binding; it sets bit 0x1 and
      // returns true so that a rebind is requested.
      case 0: {
        synchronized (this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      // The flags are cleared before the children run, so a change that arrives during execution
      // sets a fresh bit.
      mDirtyFlags = 0;
    }
    executeBindingsOn(openSourceDiv);
    executeBindingsOn(mboundView2);
    executeBindingsOn(mboundView21);
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): openSourceDiv
      flag 1 (0x2L): null
  flag mapping end*/
}
