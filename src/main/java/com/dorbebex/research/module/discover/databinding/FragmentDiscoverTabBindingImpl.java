/*
 * Concrete binding for fragment_discover_tab. The constructor maps the layout's views into a
 * seven-slot array, binds the two includes when present, and passes the views to the abstract
 * parent in its parameter order. There are no variables or observed fields, so the dirty flag only
 * tracks a pending rebind.
 */
package com.dorbebex.research.module.discover.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorbebex.research.R;

public class FragmentDiscoverTabBindingImpl extends FragmentDiscoverTabBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slot 0 is the root, and the six ids fill slots 1 to 6, which is why mapBindings is asked for 7
   * entries; for example, tb_discover lands in slot 3 and becomes tbDiscover.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.no_network_view, 1);
    sViewsWithIds.put(R.id.no_data_view, 2);
    sViewsWithIds.put(R.id.tb_discover, 3);
    sViewsWithIds.put(R.id.cl_discover, 4);
    sViewsWithIds.put(R.id.hot_route_indicator, 5);
    sViewsWithIds.put(R.id.recyclerView, 6);
  }

  public FragmentDiscoverTabBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private FragmentDiscoverTabBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order differs from parameter order, so each argument picks its slot explicitly; for
    // example, slot 4 (cl_discover) is passed first.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        , (com.dorbebex.research.module.discover.view.DiscoverBannerView) bindings[5]
        , (com.dorbebex.research.library.widget.FitInsetConstraintLayout) bindings[0]
        , bindings[2] != null ? com.dorbebex.research.module.discover.databinding.EmptyLayoutBinding.bind((android.view.View) bindings[2]) : null
        , bindings[1] != null ? com.dorbebex.research.module.discover.databinding.NoNetworkBinding.bind((android.view.View) bindings[1]) : null
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        , (androidx.appcompat.widget.Toolbar) bindings[3]
        );
    // The root's binding marker tag is cleared before setRootTag stores this binding on it.
    this.layoutProject.setTag(null);
    setRootTag(root);
    // Sets the single flag bit and requests a rebind, so hasPendingBindings reports true until
    // executeBindings runs.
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
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Resetting to 0 makes hasPendingBindings return false until invalidateAll sets the flag
      // again.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
