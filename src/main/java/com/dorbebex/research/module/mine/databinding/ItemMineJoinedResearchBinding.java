/*
 * Exposes nine views of the item_mine_joined_research layout: an image view, a card view, two
 * linear layouts, two constraint layouts and three text views. It offers static factories to
 * inflate that layout or attach to a view already inflated from it. The factories without a
 * component argument add DataBindingUtil's default component and call the deprecated overloads.
 * Those pass the layout id to the ViewDataBinding helpers and cast the result to this type. The
 * fields are final and set only in the constructor.
 */
package com.dorbebex.research.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorbebex.research.R;

public abstract class ItemMineJoinedResearchBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivResearchImage;

  /**
   * Holds a CardView, not an image view, so only ViewGroup and CardView methods apply.
   */
  @NonNull
  public final CardView ivResearchImage2;

  @NonNull
  public final LinearLayout llLayout;

  @NonNull
  public final LinearLayout llLayout2;

  @NonNull
  public final ConstraintLayout llText;

  @NonNull
  public final ConstraintLayout parentest;

  @NonNull
  public final TextView tvJoinedLabel;

  @NonNull
  public final TextView tvLickToSeeMore;

  @NonNull
  public final TextView tvResearchName;

  /**
   * Each argument is stored under the field of the same name, so a subclass must pass the views in
   * this order.
   */
  public ItemMineJoinedResearchBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivResearchImage, CardView ivResearchImage2,
      LinearLayout llLayout, LinearLayout llLayout2, ConstraintLayout llText,
      ConstraintLayout parentest, TextView tvJoinedLabel, TextView tvLickToSeeMore,
      TextView tvResearchName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivResearchImage = ivResearchImage;
    this.ivResearchImage2 = ivResearchImage2;
    this.llLayout = llLayout;
    this.llLayout2 = llLayout2;
    this.llText = llText;
    this.parentest = parentest;
    this.tvJoinedLabel = tvJoinedLabel;
    this.tvLickToSeeMore = tvLickToSeeMore;
    this.tvResearchName = tvResearchName;
  }

  public static ItemMineJoinedResearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemMineJoinedResearchBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup viewGroup, boolean attachToParent) {
    // attachToParent decides whether the new view is also added to viewGroup.
    return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMineJoinedResearchBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemMineJoinedResearchBinding)bind(component, view, R.layout.item_mine_joined_research);
  }

  @Deprecated
  @NonNull
  public static ItemMineJoinedResearchBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
    // The layout id fixed here picks which layout is inflated, and the cast expects the binding
    // built for it to be of this type.
    return (ItemMineJoinedResearchBinding)inflateInternal(layoutInflater, R.layout.item_mine_joined_research, viewGroup, attachToParent, component);
  }

  @NonNull
  public static ItemMineJoinedResearchBinding inflate(@NonNull LayoutInflater layoutInflater) {
    return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMineJoinedResearchBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable Object component) {
    // With a null parent and false, the view is returned unattached and without parent layout
    // params.
    return (ItemMineJoinedResearchBinding)inflateInternal(layoutInflater, R.layout.item_mine_joined_research, null, false, component);
  }
}
