/*
 * Implements the QR scanning screen binding by resolving the layout's views into a ten-slot array
 * and passing them to ActivityAddMemberByScanningQrCodeBinding. It observes no fields and declares
 * no variables, so the only state it holds is a single dirty bit. The constructor sets that bit,
 * and executeBindings clears it without touching any view.
 */
package com.dorbebex.research.module.mine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorbebex.research.R;

public class ActivityAddMemberByScanningQrCodeBindingImpl extends ActivityAddMemberByScanningQrCodeBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slots 1 to 9 come from IDs; slot 0 is the parentLayout root, located through its binding
    // tag.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.previewView, 1);
    sViewsWithIds.put(R.id.viewfinderView, 2);
    sViewsWithIds.put(R.id.scan_tv, 3);
    sViewsWithIds.put(R.id.ll_center, 4);
    sViewsWithIds.put(R.id.ll_open_light, 5);
    sViewsWithIds.put(R.id.iv_open_light, 6);
    sViewsWithIds.put(R.id.tv_open_light, 7);
    sViewsWithIds.put(R.id.toolbar, 8);
    sViewsWithIds.put(R.id.select_from_gallery, 9);
  }

  public ActivityAddMemberByScanningQrCodeBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Ten slots hold the root plus the nine ID-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private ActivityAddMemberByScanningQrCodeBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // A local field count of 0 means nothing in this layout is observed, so onFieldChange always
    // returns false.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
        , (android.view.View) bindings[4]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.camera.view.PreviewView) bindings[1]
        , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[3]
        , (com.hihonor.uikit.hwbutton.widget.HwButton) bindings[9]
        , (com.dorbebex.research.library.widget.HnTitleBar) bindings[8]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
        , (com.king.zxing.ViewfinderView) bindings[2]
        );
    this.parentLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x1 is the only flag this binding defines; it stays set until executeBindings runs.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variables are declared, so any ID is reported as set and then ignored.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      // Nothing is bound to the views, so executing only clears the flag.
      mDirtyFlags = 0;
    }
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
}
