/*
 * Concrete binding for the icon-and-text layout: it maps the layout's views into an array and
 * hands them to the parent's fields. Pending work is tracked in one dirty-flag word, which
 * invalidateAll, hasPendingBindings and executeBindings share under the instance lock. setItem
 * only stores the item, and executeBindings writes nothing to the views.
 */
package com.dorbebex.research.module.home.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.dorbebex.research.R;
import com.dorbebex.research.module.home.display.model.ProjectBean;

public class IncludeIconTextLayoutBindingImpl extends IncludeIconTextLayoutBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  /**
   * Starts with every bit set; the constructor's invalidateAll then narrows it to 2, and zero
   * means nothing is pending.
   */
  private long mDirtyFlags = -1L;
  static {
    sIncludes = null;
    // Maps each child id to its slot in the array built by mapBindings; slot 0 holds the root, so
    // the array has 4 entries.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.img, 1);
    sViewsWithIds.put(R.id.tx_project_title, 2);
    sViewsWithIds.put(R.id.tx_project_describe, 3);
  }

  public IncludeIconTextLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private IncludeIconTextLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero observed fields; slot 3 is passed as txProjectDescribe and slot 2 as txProjectTitle,
    // matching the id table above.
    super(bindingComponent, root,  0
        , (LinearLayout) bindings[0]
        , (HwImageView) bindings[1]
        , (HwTextView) bindings[3]
        , (HwTextView) bindings[2]
        );
    this.cvProject.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 2L;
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 2 is accepted; any other id returns false and leaves the item unchanged.
    if (2 == variableId) {
      setItem((ProjectBean) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setItem(@Nullable ProjectBean Item) {
    this.mItem = Item;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
