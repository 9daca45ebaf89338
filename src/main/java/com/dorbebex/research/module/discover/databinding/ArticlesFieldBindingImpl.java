/*
 * Concrete binding for articles_field. The constructor collects the layout's views into an array
 * by slot number, wraps the two included layouts in their view bindings and hands everything to
 * the abstract parent. The layout declares no variables or observed fields, so the dirty flag only
 * records whether a rebind is pending, and executeBindings just clears it.
 */
package com.dorbebex.research.module.discover.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorbebex.research.R;

public class ArticlesFieldBindingImpl extends ArticlesFieldBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slot 0 is the root and slot 1 holds the inner ConstraintLayout; these three ids fill slots 2
   * to 4, giving the 5-element array requested below.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.no_network_view, 2);
    sViewsWithIds.put(R.id.no_data_view, 3);
    sViewsWithIds.put(R.id.recyclerView, 4);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

  public ArticlesFieldBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ArticlesFieldBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each included layout is bound only when its slot is filled; an absent include leaves that
    // field null.
    super(bindingComponent, root, 0
        , (com.dorbebex.research.library.widget.FitInsetConstraintLayout) bindings[0]
        , bindings[3] != null ? com.dorbebex.research.module.discover.databinding.EmptyLayoutBinding.bind((android.view.View) bindings[3]) : null
        , bindings[2] != null ? com.dorbebex.research.module.discover.databinding.NoNetworkBinding.bind((android.view.View) bindings[2]) : null
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        );
    // Binding marker tags on the mapped views are cleared once slots are assigned; setRootTag then
    // stores this binding on the root.
    this.layoutProject.setTag(null);
    this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    // Marks everything dirty and schedules a rebind, so hasPendingBindings stays true until the
    // next executeBindings runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0 is the only flag this binding sets.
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
      // With no expressions to evaluate, executing bindings only resets the flags to 0.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
